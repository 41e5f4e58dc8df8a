/*
 * Builds a new OCD document from image files, one page per readable image, in a background
 * FxWorker task. taskWork writes each page as soon as it is built and frees it, then writes the
 * navigation, metadata, ocd.xml and manifest. taskDone then loads the result into the environment.
 * PROCESSOR is the entry point; it receives one file plus any others.
 */
package garrovel.ocd.format.writer;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import garrovel.common.Log;
import garrovel.common.fx.task.FxWorker;
import garrovel.common.fx.task.Taskable;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxFinalEnvironment;
import garrovel.insight.interfaces.FxFileProcessor;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;

import unnamed.FileRef;

/**
 * Makes an OCD document of images, one page an image shown as its background, a page unit a
 * pixel (the image tools read the regions framed on the page as pixels), written beside the
 * first image, then opens it.
 */
public class Image2OCDFx extends FxFinalEnvironment implements Taskable<FileRef[], FileRef>
{
	public static FxFileProcessor PROCESSOR = (env, file, files) -> {
		// When the first file is not an image, PROCESSOR returns false and starts no task.
		if (!isImage(file)) return false;
		// The first file is placed ahead of the others so that files[0] names the output document.
		FileRef[] all = new FileRef[files.length + 1];
		all[0] = file;
		System.arraycopy(files, 0, all, 1, files.length);
		new Image2OCDFx(env, all);
		return true;
	};

	static boolean isImage(FileRef file)
	{
		String n = file.getName().toLowerCase();
		// The match is made on the lowercased name, so "scan.JPEG", "a.tif" and "a.tiff" all pass.
		return n.matches(".*\\.(png|jpe?g|tiff?|bmp|gif)$");
	}

	public Image2OCDFx(FxEnvironment env, FileRef[] files)
	{
		super(env);
		new FxWorker<>(true, this, files);
	}

	@Override
	public FileRef taskWork(FileRef[] files)
	{
		// The document goes beside the first file with its extension changed to .ocd, even if that
		// image later turns out to be unreadable.
		FileRef out = files[0].withExtension(".ocd");
		OCDDocument doc = new OCDDocument();
		OCDWriter writer = new OCDWriter(doc, out).create();
		writer.writeHeader();
		int n = 0;
		for (FileRef f : files)
		{
			if (!isImage(f)) continue;
			try
			{
				BufferedImage img = ImageIO.read(f);
				// ImageIO returns null for a file it has no reader for, and such a file is skipped
				// without a warning.
				if (img == null) continue;
				// n counts only pages actually added, so page names stay numbered 1, 2, 3 with no
				// gaps when a file is skipped.
				OCDPage page = doc.addPage(garrovel.ocd.OCD.PageFilename(++n));
				page.setSize(img.getWidth(), img.getHeight());
				page.setSizeViewBoxesAndClip();
				OCDImage image = new OCDImage(page.content());
				// The image is stored as a JPEG at quality 0.9 under its base name, so "scan.png"
				// becomes "scan.jpg".
				image.setImage(f.getName().replaceAll("\\.[^.]*$", "") + ".jpg", img, 0.9);
				// The identity transform maps one pixel to one page unit, which matches the page
				// size set from the pixel dimensions.
				image.setTransform(1, 0, 0, 1, 0, 0);
				image.setRole("background");
				image.setClipID("c0");
				page.content().add(image);
				writer.writeEntry(page, true);
				page.freeFromMemory();
			}
			catch (IOException e)
			{
				Log.warn(this, ".taskWork - cannot read " + f + ": " + e);
			}
		}
		doc.nav().populatePagesTOC();
		doc.metadata().complete();
		writer.writeEntry(doc.metadata());
		writer.writeEntry(doc.nav());
		writer.writeEntry(doc);
		writer.writeEntry(doc.manifest());
		// When no page was written, close(false) drops the temporary file and null tells taskDone
		// there is nothing to open.
		writer.close(n > 0);
		return n > 0 ? out : null;
	}

	@Override
	public void taskDone(FileRef ocd)
	{
		if (ocd != null) env.load(ocd);
	}
}
