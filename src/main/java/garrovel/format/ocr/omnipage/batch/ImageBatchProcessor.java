/*
 * Scans a root folder and runs each item through an external OCR step watched through a hot
 * folder. processFile picks the output path, stages archives and single images in a cleared temp
 * folder, then calls processFiles. processFiles copies the images, filtered when a filter applies,
 * into the hot folder, waits for one XML per image, and converts the XML into an OCD file. Each
 * item adds a CSV row with its image count, its XML count and their difference. Directories whose
 * wait times out are recorded in timedOut.
 */
package garrovel.format.ocr.omnipage.batch;

import java.io.File;
import java.nio.file.Path;

import garrovel.app.App;
import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.PropertyMap;
import garrovel.common.collection.StringFilter;
import garrovel.common.collection.ExtensionFilter;
import garrovel.format.ocr.omnipage.OmniOcdConverter;
import garrovel.imapro.filters.oldFilters.ImageFilter;
import garrovel.imapro.image.ProImage;
import garrovel.projects.fedlex.preprocessing.RuleFilter;

import unnamed.Archive;
import unnamed.ArchiveFile;
import unnamed.CsvTable;
import unnamed.FileRef;
import unnamed.FileScanner;

public class ImageBatchProcessor  extends FileScanner implements NuanceProgressListener
{
	public static final String[] IMAGE_EXTENSIONS = new String[] {".tif", ".TIF", ".tiff", ".TIFF", ".png", ".jpg"};

	/**
	 * Names of hot directories whose wait for XML output hit the time limit.
	 */
	public static StringFilter timedOut = new StringFilter();
	
	private ImageFilter imageFilter = null;

	private NuanceProgressListener progressListener = null;

	private boolean skipExisting = false;
	
	
	/**
	 * Minutes without any change in the XML count before waiting stops; the timer restarts on each
	 * change, so the total wait can be longer.
	 */
	public static final double MAX_MINUTES_PER_PAGE = 10.0d;

	static
	{
		App.Need();
	}

	public ImageBatchProcessor(String rootFolder)
	{
		super(rootFolder);
		setSorted(true);

		withExtensions(IMAGE_EXTENSIONS);
		
		// Defaults to this instance, whose progress callbacks do nothing.
		progressListener = this;

		logSink =  new CsvTable("File", "Images", "Xml", "Diff");
	}
	
	@Override
	public void nuanceDocumentProgress(FileRef[] batch, int i, int size)
	{
	}

	@Override
	public void nuancePageProgress(int i, int size)
	{
	}

	@Override
	public void processBatch(FileRef[] files, int i, int size)
	{
		if(progressListener != null)
		{
			progressListener.nuanceDocumentProgress(files, i, size);
		}
	}

	@Override
	public void finish()
	{
	}
	
	public ImageBatchProcessor setProgressListener(NuanceProgressListener progressListener)
	{
		this.progressListener = progressListener;
		return this;
	}

	public ImageBatchProcessor setImageFilter(ImageFilter imageFilter)
	{
		this.imageFilter = imageFilter;
		return this;
	}



	@Override
	public void processFile(FileRef imageFile)
	{
		// output file logic
		FileRef outputFile = null;

		if (recursive && keepAll)
		{
			outputFile = imageFile.rebase(getTodoFile(), getDoneFile()).withExtension(".ocd");
		}
		else
		{
			outputFile = getDoneFile().child(imageFile.name() + ".ocd");
		}
		// When skipExisting is set, an existing output leaves the item unprocessed and without a
		// log row.
		if (skipExisting && outputFile.exists())
		{
			Log.debug(this, ".process - skipped: " + outputFile.path());
			return;
		}
		
		FileRef workTempFolder = getTmpFile();
		// Cleared so files from the previous item are not counted again.
		workTempFolder.clearDirectory();
		
		if(Archive.isArchive(imageFile))
		{
			Archive archive = new Archive(imageFile);
			for(ArchiveFile af: archive.entries(true))
			{
				FileRef target = new FileRef(workTempFolder, af.entryName());
				// Entries whose normalized path leaves the temp folder, such as "../x.tif", are
				// skipped.
				if (!isWithin(workTempFolder, target))
				{
					Log.warn(this, ".process - archive entry outside of temp folder skipped: " + af.entryName());
					continue;
				}
				af.extractTo(target);
			}
			archive.close();
			// After extraction the temp folder stands in for the archive as the item to collect
			// images from.
			imageFile = workTempFolder;
		}
		else
		{
			if (imageFile.endsWithAny(IMAGE_EXTENSIONS))
			{
				imageFile.copyTo(new FileRef(workTempFolder, imageFile.name()));
			}
			else
			{
				//input dir for non filtered pdf
				imageFile = imageFile;
			}
		}
		
		ExtensionFilter images = imageFile.collectFiles(true, IMAGE_EXTENSIONS);
		// Blocks until the OCR output is complete or times out, then converts it; the return value
		// is the XML count found.
		int expected = ImageBatchProcessor.processFiles(images, imageFilter, getHotFile(), outputFile, this, progressListener);

		logSink.addRow(outputFile.name(), images.size()+"", expected+"", (images.size() - expected)+"");
	}

	private static boolean isWithin(File base, File target)
	{
		Path basePath = base.toPath().toAbsolutePath().normalize();
		Path targetPath = target.toPath().toAbsolutePath().normalize();
		// The base folder itself is excluded, so only paths strictly inside it pass.
		return targetPath.startsWith(basePath) && !targetPath.equals(basePath);
	}


	public static int processFolder(ExtensionFilter childImages, FileRef inDir, FileRef outFile, PropertyMap props, NuanceProgressListener progressListener)
	{
		return processFiles(childImages, null, inDir, outFile, props, progressListener);
	}

	public static int processFiles(ExtensionFilter childImages, ImageFilter imageFilter2, FileRef inDir, FileRef outFile, PropertyMap props, NuanceProgressListener progressListener)
	{
		ExtensionFilter images = applyFilter(childImages, imageFilter2, inDir);
		// Waits for as many XML files as there are input images, whether or not the filter
		// produced output.
		ImageBatchProcessor.waitUntilOcrDone(inDir, childImages.size(), progressListener);

		// Counted after waiting; an input that is not a directory counts as 1.
		int expected = inDir.isDirectory() ? inDir.children(".xml").length : 1;

		/*
		 * The XML conversion process is independent of the NUANCE SERVER based
		 * OCR process, all the XML needed is available as soon as the OCR process
		 * of the whole document has finished.
		 */
		OmniOcdConverter.createConverter(inDir, props).indexImages(childImages, images).writeDocument(outFile.withExtension(".ocd"));

		return expected;
	}

	public static ExtensionFilter applyFilter(ExtensionFilter childImages, ImageFilter imageFilter2, FileRef inDir)
	{
		// The hot folder is emptied first so XML from an earlier job is not counted.
		inDir.clearDirectory();
		Utils.sleepSeconds(1.0);

		ExtensionFilter images = new ExtensionFilter();
		for (FileRef image : childImages)
		{
			FileRef imageF = new FileRef(inDir, image.name());

			ProImage proImage = imageFilter2 == null ? null : imageFilter2.filter(image);

			// Without a filter, or when it did not apply or its write failed, the original is
			// copied; only a written, non-layer filtered image enters the returned list.
			if ((proImage == null || !imageFilter2.applied()) || !proImage.write(imageF))
			{
				image.copyTo(imageF);
			}
			else if(!imageFilter2.isLayer())
			{
				images.add(imageF);
			}

		}
		return images;
	}

	public static void waitUntilDone(FileRef inDir)
	{
		// -1 makes the wait count the images in the folder itself.
		ImageBatchProcessor.waitUntilOcrDone(inDir, -1, null);
	}

	public static void waitUntilOcrDone(FileRef inDir, int expectedTotal, NuanceProgressListener progressListener)
	{
		boolean waitingState = true;
		int status = -1, pollSeconds = 1;

		if(expectedTotal < 0)
		{
			expectedTotal = inDir.children(IMAGE_EXTENSIONS).length;
		}


		// Larger jobs poll less often: over 1000 images every 10 s, over 100 every 5 s, over 10
		// every 2 s, else every 1 s.
		if (expectedTotal > 1000)
		{
			pollSeconds = 10;
		}
		else if (expectedTotal > 100)
		{
			pollSeconds = 5;
		}
		else if (expectedTotal > 10)
		{
			pollSeconds = 2;
		}

		long waitStart = Utils.currentTimeMillis();
		while (waitingState)
		{
			Utils.sleepSeconds(pollSeconds);

			int value = inDir.children(".xml").length;
			// Progress is reported and the timeout restarted only when the count changes.
			if(value != status)
			{
				status = value;
				if(progressListener != null)
				{
					progressListener.nuancePageProgress(status, expectedTotal);
				}
				waitStart = Utils.currentTimeMillis();
			}

			// Stops only on an exact match; more XML than expected keeps waiting until the
			// timeout.
			waitingState = status != expectedTotal;

			// break out
			if (Utils.elapsedMinutes(waitStart) > MAX_MINUTES_PER_PAGE)
			{
				Log.warn(ImageBatchProcessor.class, ".WaitUntilOCRDone - job not completed due to max time per page elapsed (" + MAX_MINUTES_PER_PAGE + "minutes): " + inDir);
				timedOut.add(inDir.name());
				waitingState = false;
			}
		}

		Utils.sleepSeconds(1.0);
	}

	/**
	 * High level helper method to wait for an OCR job to be finished and
	 * convert its output, optionally clearing the input folder afterwards.
	 */
	public static void runOcr(FileRef inDir_img, FileRef outFile_xml, PropertyMap properties, boolean deleteInput)
	{
		ImageBatchProcessor.waitUntilOcrDone(inDir_img, -1, null);
		OmniOcdConverter.createConverter(inDir_img, properties).writeDocument(outFile_xml);

		if (deleteInput)
		{
			// Cleared only after conversion, which still reads the folder's XML and images.
			inDir_img.clearDirectory();
		}
	}

	public static void runBatch(String... args)
	{
		// Ignores its arguments and runs over fixed folders with the rule filter.
		ImageBatchProcessor batch = new ImageBatchProcessor("H:/").setImageFilter(new RuleFilter());
		batch.setRoot("D:/fedlex/BundesarchivIT/");
		batch.withFlaggedExtensions(false, "^", ".png").setSorted(true).run();
	}
}
