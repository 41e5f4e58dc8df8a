/*
 * Converts OCR XML output, from one file or a directory of them, into a single OCD document that
 * is written entry by entry. setInput or setInputPath records the input, lists a directory's .xml
 * files and indexes the images beside them by lower-cased name. writeDocument then reads each XML
 * document page by page. For each page it builds an OCD page with its matching background image,
 * normalizes it, writes it and frees it. It then writes fonts, addons, metadata, styles,
 * navigation, the document and finally the manifest. After a successful write, input, clips and
 * output are set to null, so one instance serves one writeDocument call.
 */
package garrovel.format.ocr.omnipage;

import java.io.File;
import java.util.Map;

import garrovel.app.App;
import garrovel.common.Log;
import garrovel.common.collection.PropertyMap;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.KeyList;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.format.ocr.omnipage.batch.ImageBatchProcessor;
import garrovel.format.ocr.omnipage.object.OmniDocument;
import garrovel.format.ocr.omnipage.object.OmniPage;
import garrovel.ocd.analysis.DexterProps;
import garrovel.ocd.analysis.text.Normalizer;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDClip;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.addons.OCDAddon;
import garrovel.ocd.object.font.SVGFont;
import garrovel.ocd.object.nav.OCDNavigation;

import unnamed.XmlTreeModel;
import unnamed.FileRef;
import unnamed.CommandLine;
import unnamed.FileConverter;

public class OmniOcdConverter extends FileConverter
{
	public static boolean verbose = false;
	
	/**
	 * When above zero, pages past this count are still read and counted but are neither converted
	 * nor written; zero or less converts every page.
	 */
	public static int debugPageLimit = -1;

	/** Opens a window with the tree of each OmniPage document read. */
	public static boolean showTree = false;

	public int pageTotal = 0;

	/**
	 * Cleared and then set to null at the end of writeDocument.
	 */
	public ItemList<OCDClip> clips = new ItemList<>();

	public BaseValueList<Integer> pageNumbers = new BaseValueList<>();

	/**
	 * Maps lower-cased image file names to files; indexImages fills it and writeDocument looks up
	 * each page's source name in it.
	 */
	public BaseValueList<FileRef> imagesByName = new BaseValueList<>();

	/**
	 * Page-local counters and context, reset before every page; omni2ocd receives this converter,
	 * so the page code can reach it through this field.
	 */
	public transient PageState pageState = new PageState();

	public DexterProps dexterProps = new DexterProps();

	public boolean ignoreErrors = false;

	public float fontSize = 10;

	public String fontName = "Helvetica";

	/**
	 * Passed whole to the normalizer for every page; dropBackground decides whether page images
	 * are loaded at all.
	 */
	public ConverterOptions options = new ConverterOptions();

	public FileRef inputFile = null;

	static
	{
		App.Need();
	}

	public OmniOcdConverter()
	{
		// The inherited output starts as an empty OCDDocument that writeDocument fills and then
		// clears.
		output = new OCDDocument();
		// Set before the caller's map is merged, so a map entry for font_round_size overrides this
		// default.
		options.put("font_round_size", "true");
	}

	public OmniOcdConverter(Map<String, String> map)
	{
		this();
		// A null map keeps only the default options.
		if (map != null)
		{
			options.putAll(map);
		}
	}

	public OmniOcdConverter indexImages(ExtensionFilter... imageFilters)
	{
		for (ExtensionFilter imageFilter : imageFilters)
		{
			for (FileRef file : imageFilter)
			{
				// Keys are lower-cased so the per-page lookup, which also lower-cases, ignores
				// case differences in file names.
				imagesByName.put(file.name().toLowerCase(), file);
			}
		}
		return this;
	}

	public FileRef inputDirectory()
	{
		// inputFile starts null, so setInput must have run before this is called.
		return inputFile.isDirectory() ? inputFile : inputFile.parent();
	}

	public OmniOcdConverter setInputPath(String inDir_xml)
	{
		return setInput(FileRef.fromPath(inDir_xml));
	}

	public OmniOcdConverter setInput(File input)
	{
		inputFile = FileRef.fromFile(input);
		// A directory contributes its .xml children; a single file is kept whatever its extension,
		// and writeDocument skips entries that are not .xml or .omni.
		this.input = inputFile.isDirectory() ? inputFile.children(".xml") : new FileRef[] {inputFile};
		// Images are looked for only in the directory that holds the XML input.
		indexImages(inputDirectory().filesWith(ImageBatchProcessor.IMAGE_EXTENSIONS));
		return this;
	}

	public OmniOcdConverter setXmlFiles(FileRef[] files)
	{
		// Replaces only the input list; inputFile and the image index are left as they were.
		input = files;
		return this;
	}

	public OCDDocument convertPath(String in_xml)
	{
		return writeDocument(FileRef.fromPath(in_xml));
	}

	public OCDDocument writeDocument(File output)
	{
		// Only logs the count mismatch; conversion goes on regardless.
		if (imagesByName.size() != ((FileRef[]) input).length)
		{
			Log.warn(this, ".write - more images than xml files found: images=" + imagesByName.size() + ", xml=" + ((FileRef[]) input).length);
		}

		// A null output derives the path from the first input entry, e.g. a.xml becomes a.ocd;
		// this needs at least one input entry.
		FileRef outputFile = output == null ? ((FileRef[]) input)[0].withExtension(".ocd") : FileRef.fromFile(output);

		OCDDocument ocd = (OCDDocument)this.output;
		try
		{
			progressTracker.begin();
			OCDWriter ocdWriter = new OCDWriter(ocd, outputFile.asFile(false)).create();
			ocdWriter.writeHeader();

			// With several input files each file counts as one page for progress; with a single
			// file the total comes from its page count at the first document, e.g. one XML of 12
			// pages gives 12.
			int nOxPages = ((FileRef[]) input).length > 1 ? ((FileRef[]) input).length : 0;

			int pageIdx = 0;
			for (int i = 0; i < ((FileRef[]) input).length; i++)
			{
				FileRef inputFile = ((FileRef[]) input)[i];
				if (inputFile.hasExtension(".xml", ".omni"))
				{
					OmniDocument oxDoc = new OmniDocument(inputFile, true);
					oxDoc.propagateRuns();
					if (nOxPages < 1) nOxPages = oxDoc.nbOfPages();
					if (showTree)
					{
						new XmlTreeViewer(null, new XmlTreeModel(oxDoc), oxDoc.fileName());
					}

					for (OmniPage oxPage : oxDoc)
					{
						// Counters restart on each page, but pageIdx keeps counting across files,
						// so the first page of a second file after 5 earlier pages is number 6.
						pageState.reset();
						pageState.currentPage = oxPage;
						pageState.pageNumber = ++pageIdx;

						// Reports the share done before this page, e.g. page 3 of 12 reports 2/12.
						progressTracker.progress((pageIdx - 1) / (double)nOxPages, "Generating OCD page " + (pageIdx) + " of " + nOxPages);

						if (debugPageLimit > 0)
						{
							Log.debug(this, ".write - debbuging page nb: " + pageIdx);
							// Skipped pages still advance pageIdx, so numbering matches the
							// source.
							if (pageIdx > debugPageLimit) continue;
						}

						System.out.print(".");

						// setup coeffs for output
						pageState.dpiX = oxPage.desc.source.dpix;
						pageState.dpiY = oxPage.desc.source.dpiy;

						// setup page state for page current...
						String name = oxPage.source().toLowerCase();
						// The OCD page name is the lower-cased source with its extension replaced
						// by .xml.
						String pageName = FileRef.replaceExtension(name, ".xml");
						OCDPage ocdPage = pageState.currentOcdPage =ocd.addPage(pageName);

						ArgbBitmap sourceImg = null;
						if (!options.dropBackground() && (imagesByName != null))
						{
							// Tries the indexed image with the same lower-cased name first, then
							// treats the source itself as a path.
							FileRef imageF = imagesByName.get(FileRef.nameOf(name).toLowerCase());
							if (imageF == null) imageF = FileRef.fromPath(name);

							if (imageF != null)
							{
								sourceImg = ArgbBitmap.load(imageF);
								// A failed load leaves sourceImg null, and the page is converted
								// without a background.
								if (sourceImg == null) Log.debug(this, ".write - image reading error: " + name + ", " + imageF.exists());
							}
							else Log.debug(this, ".write - image not found:" + name);
						}
						else
						{
							Log.debug(this, ".write - background dropped");
							sourceImg = null;
						}

						oxPage.omni2ocd(this, ocdPage, sourceImg);
						System.out.print(".");
						System.out.println();

						Log.debug(this, ".write  - " + pageIdx + "/" + nOxPages);

						PropertyMap props = ocdPage.props();

						// Producer name and skew are set after conversion, so they are present
						// when normalization and writing run.
						ocdPage.setProd(converterName());
						props.set("skew", oxPage.desc.source.skew);

						// do normalization steps
						Normalizer.New(options).apply(ocdPage);

						// write
						ocdWriter.writeEntry(ocdPage);
						// Called only after writeEntry, since the page must be written before it
						// is freed.
						ocdPage.freeFromMemory();

						listeners.announce("Page " + pageIdx + "/" + nOxPages + " written");
					}
					// Cleared after each document so the resource phase sees no page from the last
					// file.
					pageState.currentPage = null;
					pageState.currentOcdPage = null;
					oxDoc.dispose();
				}
			}
			listeners.announce("Starts writting resources");

			// Resources follow all pages, in the order fonts, addons, metadata, styles,
			// navigation, document, and last the manifest.
			for (SVGFont font : ocd.fontHandler)
			{
				ocdWriter.writeEntry(font);
			}
			for (OCDAddon addon : ocd.addonHandler)
			{
				ocdWriter.writeEntry(addon);
			}
			updateMetadata();
			ocdWriter.writeEntry(ocd.metadata());
			ocdWriter.writeEntry(ocd.styles());
			ocdWriter.writeEntry(buildNavigation());
			ocdWriter.writeEntry(ocd);

			ocdWriter.writeEntry(ocd.manifest());
			// The close flag is true only when the run was not interrupted.
			ocdWriter.close(!progressTracker.isInterrupted());

			progressTracker.message(progressTracker.isInterrupted() ? "OCD Document generation interrupted" : "OCD Document successfuly generated");
			progressTracker.end();

			input = null;
			clips.clear();
			clips = null;
			this.output = null;

			listeners.announce("OCD file written");
			listeners.finished();
		}
		catch (Exception e)
		{
			// Any failure inside the try is logged and printed and yields null;
			// progressTracker.end is not reached in that case.
			Log.warn(OmniOcdConverter.class, ".write: " + e);
			e.printStackTrace();
			return null;
		}
		return ocd;
	}

	private OCDNavigation buildNavigation()
	{
		OCDDocument ocd = (OCDDocument)output;
		// The table of contents is built from the pages already added to ocd.
		ocd.nav().populatePagesTOC();

		return ocd.nav();
	}

	private void updateMetadata()
	{
		OCDDocument ocd = (OCDDocument)output;

		ocd.metadata();
	}

	public static OCDDocument convertPaths(String input, String output, PropertyMap properties)
	{
		FileRef inputFile = FileRef.fromPath(input);
		// A null output path stays null so writeDocument derives it from the input.
		FileRef outputFile = output == null ? null : FileRef.fromPath(output);
		return convertFiles(inputFile, outputFile, properties);
	}

	public static OCDDocument convertFiles(File inputFile, File outputFile, PropertyMap properties)
	{
		OmniOcdConverter converter = new OmniOcdConverter(properties);
		converter.setInput(inputFile);
		return converter.writeDocument(outputFile);
	}

	public static OCDDocument convertFile(File inputFile, PropertyMap properties)
	{
		OmniOcdConverter converter = new OmniOcdConverter(properties);
		converter.setInput(inputFile);

		// Stripping a trailing "/" makes a directory path "in/" give "in.ocd" rather than
		// "in/.ocd".
		String path = FluentString.stripEnd(inputFile.getPath(), "/");
		return converter.writeDocument(FileRef.fromPath(path + ".ocd"));
	}

	public static OCDDocument convertFileDefault(File inputFile)
	{
		return convertFile(inputFile, null);
	}

	public static OmniOcdConverter createConverter(File inDir_xml, PropertyMap props)
	{
		OmniOcdConverter converter = new OmniOcdConverter(props);
		converter.setInput(inDir_xml);
		return converter;
	}

	public static void main(String... args)
	{
		CommandLine options = new CommandLine(args);
		if (options.hasPositional())
		{
			// The first positional argument is the input and the second the output; the remaining
			// options become converter options.
			PropertyMap props = options.options;
			KeyList positional = options.positional;
			convertPaths(positional.first(), positional.second(), props);
		}
		else
		{
			// Without positional arguments, a fixed relative test directory is converted to an
			// .ocd next to it.
			convertFileDefault(FileRef.resolve("RO_Rest_Bg/Test/"));
		}
	}

	@Override
	public Object convert(File input2d)
	{
		// The argument is the output file, not the input; the input must already be set, e.g.
		// through withInputFile.
		return writeDocument(input2d);
	}

	@Override
	public FileConverter withInputFile(File input)
	{
		return setInput(input);
	}
}
