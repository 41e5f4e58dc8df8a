package unnamed;

import java.io.File;

/**
 * The file a PDF document is read from.
 */
public class DocumentSource
{
	/**
	 * The file may be unreadable; Document4 then logs a warning and has no pages.
	 */
	public final File file;

	public DocumentSource(File file)
	{
		this.file = file;
	}
}
