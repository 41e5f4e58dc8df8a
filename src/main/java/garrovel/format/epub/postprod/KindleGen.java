package garrovel.format.epub.postprod;

import java.io.File;

import garrovel.common.Log;

import unnamed.FileRef;
import unnamed.ProcessRunner;

/** Converts an EPUB with KindleGen */
public class KindleGen
{
	public static
	String[] candidatePaths =
	{
		"D:/example/workspace/ex/kindlegen.exe",
		"/usr/local/bin/kindlegen"
	};

	/** Call KindleGen via its local path if possible, or "kindlegen" */
	public static String
	convertToMobi(File epub)
	{
		// The first path that exists wins, so the order of candidatePaths sets the preference; an
		// empty result falls back to "kindlegen" on the search path.
		String command = FileRef.firstExistingPath(candidatePaths);
		FileRef epubRef = FileRef.wrap(epub);
		// The tool and the path are passed as separate arguments, so a space stays inside its own.
		command = command.isEmpty() ? "kindlegen" : command;

		Log.debug(KindleGen.class,".convert - "+command+" "+epubRef.path());
		return ProcessRunner.run(command, epubRef.path());
	}

	public static void
	convertSample(String... args)
	{
		convertToMobi(FileRef.of("D:/example/workspace/ex/example_gwt/dbs19.epub"));
	}
}
