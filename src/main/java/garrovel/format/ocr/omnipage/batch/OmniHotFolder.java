/*
 * Hot folder that takes directories, images or zip archives and produces one OCD file per item.
 * doProcess claims an item by creating its marker, so an item is taken once. process clears the
 * OCR and temp folders and gathers the item's images into temp, moving or extracting them. filter
 * then optionally rewrites each image as a paper-filtered TIFF and moves all images into the OCR
 * folder. process then waits for one XML per moved image and converts that folder into the done
 * file.
 */
package garrovel.format.ocr.omnipage.batch;

import garrovel.app.App;
import garrovel.common.Log;
import garrovel.common.Level2;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.Decimals;
import garrovel.common.interfaces.Unjammable;
import garrovel.format.ocr.omnipage.OmniOcdConverter;
import garrovel.projects.fedlex.preprocessing.FedlexFilter;
import garrovel.projects.fedlex.preprocessing.TiffWriter;

import unnamed.Archive;
import unnamed.ArchiveFile;
import unnamed.FileRef;
import unnamed.CommandLine;
import unnamed.AppContext;
import unnamed.HotMarker;
import unnamed.HotFolder;

public class OmniHotFolder extends HotFolder implements Unjammable
{
	public static final String[] ZIPS = new String[] {".zip", ".ZIP"};

	public static FileRef DEBUG_PDF;

	public static final String NAME = "NuanceHot";

	private String paperFormat;

	private String hotDirectoryName = "./hot/";
	
	/**
	 * Read from the filter-paper option; when true, every image is rewritten through the paper
	 * filter before OCR.
	 */
	private boolean filterPaper = false;
	
	/**
	 * Resolution and page size are used when writing TIFFs, including the blank page that replaces
	 * an image whose filtering fails.
	 */
	private int resolution = 300;
	
	private int pageWidth = 1676;
	
	private int pageHeight = 2467;

	static
	{
		App.Need();
		DEBUG_PDF = null;
	}

	public OmniHotFolder(boolean start, CommandLine cmdLine)
	{
		super(NAME);
		// Command-line options are copied into props before paper_format and filter-paper are read
		// from them.
		props.putAll(cmdLine.options);
		paperFormat = props.get("paper_format");
		filterPaper = props.bool("filter-paper", false);
		
		init(cmdLine, ".pdf", ".");
		
		// The polling delay comes from hot_delay, defaulting to 5.
		if (start) start(props.integer("hot_delay", 5));
	}

	@Override
	public synchronized void cycle()
	{
		super.cycle();

		Log.debug(this, ".cycle - " + this + " " + AppContext.instance().status());
	}

	@Override
	public synchronized boolean doProcess(FileRef file)
	{
		HotMarker marker = hotFile(file);
		Log.debug(this, ".doProcess - " + file.name());
		// Accepts only unmarked directories, images or zips; the result of creating the marker
		// decides whether the item is taken.
		if (!marker.exists() && (file.isDirectory() || file.endsWithAny(ImageBatchProcessor.IMAGE_EXTENSIONS) || file.endsWithAny(ZIPS)))
		{
			return marker.create();
		}
		return false;
	}

	public FileRef ocrFolder()
	{
		return myFile(hotDirectoryName, true);
	}

	public FileRef tmpFolder()
	{
		// The temp folder sits inside the OCR folder.
		return myFile(hotDirectoryName + "tmp/", true);
	}

	@Override
	public void process(FileRef pdf01)
	{
		Log.info(this, ".process - " + pdf01);

		FileRef input = ocrFolder();
		// Both folders are emptied so only this item's images and XML are counted.
		input.clearDirectory();
		
		FileRef tmp = tmpFolder();
		tmp.clearDirectory();
		
		
		if (pdf01.isDirectory())
		{
			// A directory's images are collected recursively and moved into temp, then the
			// directory is deleted.
			for(FileRef child: pdf01.collectFiles(true, ImageBatchProcessor.IMAGE_EXTENSIONS))
			{
				child.moveTo(tmp);
			}
			pdf01.delete();
		}
		else if (pdf01.endsWithAny(ImageBatchProcessor.IMAGE_EXTENSIONS))
		{
			pdf01.moveTo(tmp);
		}
		else if (pdf01.endsWithAny(ZIPS))
		{
			// The zip's files are extracted flat into tmp by name; the zip stays, its marker keeps it
			// from being taken again.
			Archive archive = new Archive(pdf01);
			for(ArchiveFile af: archive.entries(true))
			{
				af.extractTo(new FileRef(tmp, af.getFileName()));
			}
			archive.close();
		}
		
		// The number of images moved to the OCR folder is the XML count to wait for.
		ImageBatchProcessor.waitUntilOcrDone(input, filter(tmp, input), null);
		OmniOcdConverter.convertFiles(input, doneFile(), props);
	}
	
	
	public int filter(FileRef tmp, FileRef ocr)
	{
		if(filterPaper)
		{
			for(FileRef f: tmp.filesWith(ImageBatchProcessor.IMAGE_EXTENSIONS))
			{
				try
				{
					// Each image is rewritten in place as a paper-filtered TIFF at the set
					// resolution.
					TiffWriter.forImage(new FedlexFilter(f.name()).paperFilter(filterPaper).filter(f).bitmap(10)).writeFile(f, resolution);
				}
				catch(Exception e)
				{
					e.printStackTrace();
					// On failure the image becomes a blank page of pageWidth by pageHeight, so the
					// image count, and with it the expected XML count, stays the same.
					TiffWriter.forImage(new ArgbBitmap(pageWidth, pageHeight, 10).image()).writeFile(f, resolution);
				}
			}
			Decimals.pause(1.0);
		}
		
		// Listed after filtering so the moved files are the rewritten ones.
		FileRef[] images = tmp.filesWith(ImageBatchProcessor.IMAGE_EXTENSIONS).files();



		for(FileRef f: images)
		{
			f.moveTo(ocr);
		}	
		
		return images.length;
	}


	public static boolean IsDebugging()
	{
		return DEBUG_PDF != null;
	}

	public static void Hot(String... args)
	{
		Log.setLevel(Level2.DEBUG);
		CommandLine cmdLine = new CommandLine(args);

		if (args.length == 0)
		{
			// Without arguments a fixed default root is used as the hot folder.
			cmdLine.addPositionalIfNotEmpty("H:/");
		}

		boolean start = true;

		// Passing start as true makes the constructor start polling right away.
		OmniHotFolder p = new OmniHotFolder(start, cmdLine);
	}

	public static void main(String... args)
	{
		Hot(args);
	}
}
