package garrovel.ocd.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import unnamed.FileRef;

/**
 * The resources of the OCD programs: the welcome document they open first.
 */
public class RS_OCD
{
	public static final String WELCOME = "Welcome.ocd";

	public static FileRef WelcomeFile()
	{
		return WelcomeFile(RS_OCD.class);
	}

	/**
	 * The welcome document of the program: its own Welcome.ocd beside its class, else the one of
	 * this package. A document inside a jar is copied to the temporary folder first.
	 */
	public static FileRef WelcomeFile(Class<?> program)
	{
		URL url = program.getResource(WELCOME);
		// The package's own document when the program has none.
		if (url == null) url = RS_OCD.class.getResource(WELCOME);
		if (url == null) return null;
		try
		{
			// A document on disk is used where it lies.
			if (url.getProtocol().equals("file")) return FileRef.wrap(new File(url.toURI()));
			// The program's name keeps the copies of different programs apart. Each call copies
			// again over the last one.
			File copy = new File(System.getProperty("java.io.tmpdir"), program.getSimpleName() + "-" + WELCOME);
			try (InputStream in = url.openStream())
			{
				Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return FileRef.wrap(copy);
		}
		catch (IOException | java.net.URISyntaxException e)
		{
			// A failure gives null, as a missing document does.
			return null;
		}
	}
}
