package garrovel.format.epub.postprod;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KindleGenTest
{
	@TempDir
	Path dir;

	@Test
	void aSpaceInTheToolOrTheEpubPathStaysInsideItsArgument() throws Exception
	{
		// stands in for kindlegen: prints each argument it gets on a line of its own
		File tool = Files.createDirectories(dir.resolve("kindle gen")).resolve("kindlegen").toFile();
		Files.writeString(tool.toPath(), "#!/bin/sh\nfor a in \"$@\"; do echo \"[$a]\"; done\n");
		tool.setExecutable(true);
		String[] paths = KindleGen.candidatePaths;
		KindleGen.candidatePaths = new String[] {tool.getPath()};
		try
		{
			File epub = dir.resolve("my book.epub").toFile();
			assertEquals("[" + epub.getPath() + "]\n", KindleGen.convertToMobi(epub));
		}
		finally
		{
			KindleGen.candidatePaths = paths;
		}
	}
}
