package garrovel.format.ocr.omnipage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import garrovel.common.Log;
import garrovel.format.ocr.omnipage.object.OmniDocument;
import garrovel.format.ocr.omnipage.object.OmniEntry;
import garrovel.format.ocr.omnipage.object.OmniImageEntry;

/**
 * Writes an OmniPage document: a file ending in .xml gets the XML alone, any other file a zip
 * archive of the XML under its entry path and the scan images. The file is written beside the
 * target first, since the document may still read its images from the target.
 */
public class OmniWriter
{
	public final OmniDocument document;
	public final File file;
	public boolean written = false;

	public OmniWriter(OmniDocument document, File file)
	{
		this.document = document;
		this.file = file;
	}

	/**
	 * @param flush drop each image's bytes from memory once written
	 * @param tracker told of each written entry; may be null
	 */
	public static OmniWriter write(OmniDocument document, File file, boolean flush, WriteTracker tracker)
	{
		OmniWriter writer = new OmniWriter(document, file);
		// The temporary file sits beside the target, so the final move stays in the same
		// directory.
		File temp = new File(file.getAbsolutePath() + ".tmp");
		try(OutputStream out = new FileOutputStream(temp))
		{
			// The extension check ignores case, so ".XML" also writes bare XML.
			if(file.getName().toLowerCase().endsWith(".xml"))
			{
				document.writeEntry(out);
				if(tracker != null)
					tracker.written(document);
			}
			else
			{
				// Closing the file stream in try-with-resources closes the file. finish() writes
				// the zip's central directory first.
				ZipOutputStream zip = new ZipOutputStream(out);
				writer.put(zip, document, tracker);
				// With flush, each image's bytes are dropped right after it is written, so few
				// images are held at once.
				for(OmniImageEntry image : document.imager)
				{
					writer.put(zip, image, tracker);
					if(flush)
						image.freeMemory();
				}
				zip.finish();
			}
		}
		catch(IOException | RuntimeException e)
		{
			Log.warn(OmniWriter.class, ".write - " + file + ": " + e);
			temp.delete();
			return writer;
		}
		// The document is closed before the move, since it may still be reading its images from
		// the target.
		document.close();
		try
		{
			Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			// The document takes the new path only after the move succeeded.
			document.setFilePath(file.getPath());
			writer.written = true;
		}
		catch(IOException e)
		{
			Log.warn(OmniWriter.class, ".write - " + file + ": " + e);
		}
		return writer;
	}

	private void put(ZipOutputStream zip, OmniEntry entry, WriteTracker tracker) throws IOException
	{
		zip.putNextEntry(new ZipEntry(entry.entryPath()));
		entry.writeEntry(zip);
		zip.closeEntry();
		// Each entry is marked unmodified as soon as its own bytes are in the zip.
		entry.setModified(false);
		if(tracker != null)
			tracker.written(entry);
	}
}
