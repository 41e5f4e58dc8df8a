/*
 * Converts an Alto archive into an OCD document, one OCD page at a time, and writes it through an
 * OCDWriter. withAltoFile sets the input and writeOcd does the rest: header, title-page detection,
 * refNum properties, pages, then fonts, addons, model, metadata, styles, navigation and the
 * document itself. Each Alto page converts itself through alto2ocd, receiving this converter and
 * the page state in pageContext, which is reset for every page. When the archive has no pages,
 * each image becomes its own page instead. After a successful run the input, output and clips are
 * released, so a converter converts once.
 */
package garrovel.format.ocr.alto;

import java.awt.image.BufferedImage;
import java.io.File;

import garrovel.common.Log;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.PropertyMap;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.xml.XmlNode;
import garrovel.format.ocr.alto.gui.AltoStructureWindow;
import garrovel.format.ocr.alto.object.AltoDocument;
import garrovel.format.ocr.alto.object.AltoImageEntry;
import garrovel.format.ocr.alto.object.AltoPage;
import garrovel.format.ocr.alto.object.bnf.RnDocument;
import garrovel.format.ocr.alto.object.bnf.biblio.RnReference;
import garrovel.format.ocr.alto.object.bnf.structure.RnStructure;
import garrovel.format.ocr.alto.object.bnf.structure.RnVueObjet;
import garrovel.ocd.enlighter.model.OCDModel;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDClip;
import garrovel.ocd.object.OCDDefinitions;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDImageEntry;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPageContent;
import garrovel.ocd.object.addons.OCDAddon;
import garrovel.ocd.object.document.OCDMetadata;
import garrovel.ocd.object.font.SVGFont;
import garrovel.ocd.object.metadata.dc.DC;
import garrovel.ocd.object.metadata.dc.OPF;
import garrovel.ocd.object.nav.OCDNavigation;

import unnamed.Bounds3;
import unnamed.FileConverter;
import unnamed.FileRef;
import unnamed.VectorPoint;
import unnamed.XmlTreeModel;

public class AltoToOcdConverter extends FileConverter
{
	public static boolean debugEnabled = false;
	public static int maxDebugPages = -1;

	public static final char[] encodedKey = "Qgjpq\u00e7y".toCharArray();

	public static final int titlePageIndex = 1000000;

	public int
		pageCounter = 0;

	public ItemList<OCDClip> clips = new ItemList<>();
	public OCDModel model = new OCDModel();
	public BaseValueList<Integer> pageNumbers = new BaseValueList<>();
	/**
	 * Per-page state read and filled during page conversion; writeOcd resets it for each page and
	 * sets its page, index, text flag, DPI and OCD page.
	 */
	public transient AltoPageState pageContext = new AltoPageState();

	public AltoToOcdConverter() {output = new OCDDocument();}

	public AltoToOcdConverter withAltoFile(File file) {
		input = new AltoDocument(file);
		return this;
	}

	public OCDDocument writeOcd(File file)
	{
		// Without a target, the OCD file goes beside the Alto file with its extension replaced by
		// .ocd.
		FileRef output = file == null
			? FileRef.fromPath(((AltoDocument)input).filePath()).resetExt(".ocd")
			: FileRef.wrap(file);
		OCDDocument ocd = (OCDDocument)this.output;

		try
		{
			progressTracker.start();
			if (finished) new AltoStructureWindow(null,new XmlTreeModel((XmlNode)input), ((AltoDocument)input).fileName());

			OCDWriter writer = new OCDWriter(ocd,output).create();
			writer.writeHeader();

			final int nbOfPages = ((AltoDocument)input).pager.nbOfPages();

			// title page: the last object of type "P", else the last one of type "E"
			int idx = -1;
			RnStructure structure = ((AltoDocument)input).refNum.rnDoc.structure;
			// Later matches overwrite earlier ones, so the last "P" object wins; for example "P"
			// objects with ordre 3 and 5 give 5, compared later to the 1-based page index.
			for (RnVueObjet vo: structure.vueObjet) if (vo.isTypePage("P")) idx = vo.ordre;
			if (idx < 0) for (RnVueObjet vo: structure.vueObjet) if (vo.isTypePage("E")) idx = vo.ordre;

			String rnDoc = ((AltoDocument)input).refNum.rnDoc.toString();
			ocd.props().put64("alto:xml64",rnDoc);

			// Each ark reference overwrites the property, so the last one found is kept.
			for (RnReference ref: ((AltoDocument)input).refNum.rnDoc.biblio.refs)
				if (ref.cdata.trim().startsWith("ark:/")) ocd.props().put("alto:ark",ref.cdata.trim());

			Log.debug(this,".write - nb of pages: "+ nbOfPages);
			int pageIndex = 0;
			if (nbOfPages > 0)
			{
				for (AltoPage page: ((AltoDocument)input).pager)
				{
					pageContext.reset();
					pageContext.page = page.ensureInMemory();
					pageContext.pageIndex = ++pageIndex;
					// Text is flagged only when the OCR software name contains "correct", ignoring
					// case.
					pageContext.hasText = page.description.ocr.step.soft.name.toLowerCase().contains("correct");

					progressTracker.update((pageIndex-1) / (double)nbOfPages, "Generating OCD page "+ pageIndex +" of "+ nbOfPages);

					// With a positive limit, pages past it are skipped but still counted and
					// reported in progress.
					if (maxDebugPages > 0) {
						Log.debug(this,".write - debbuging page nb: "+ pageIndex);
						if (pageIndex > maxDebugPages) continue;
					}

					System.out.print(".");

					// Defaults to 300 by 300 unless the structure has an object at the same
					// position, whose resolution goes through parseDim; "300,400" gives 300 and
					// 400.
					VectorPoint dim = new VectorPoint(300.0,300.0);
					if (pageIndex - 1 < structure.vueObjet.length)
						dim = Alto.parseDim(structure.vueObjet[pageIndex-1].image.resolution,300F,300F);

					pageContext.dpiX = dim.x;
					pageContext.dpiY = dim.y;

					String entryPath = page.entryFilename();
					// A trailing .gz is dropped before the extension is set, so "X0001.xml.gz"
					// becomes "X0001.xml".
					if (entryPath.toLowerCase().endsWith(".gz"))
						entryPath = entryPath.substring(0,entryPath.length()-3);

					OCDPage ocdPage = ocd.addPage(FileRef.setExtension(entryPath,".xml"));
					pageContext.ocdPage = ocdPage;

					if (idx == pageIndex) ocdPage.setType("Title");

					// A missing image entry passes a null bitmap, so the page converts without an
					// image.
					AltoImageEntry imgEntry = ((AltoDocument)input).imager.get(page.description.img.fileName,((AltoDocument)input).TIFF_FOLDER);
					page.alto2ocd(this,imgEntry == null? null: imgEntry.bitmap());

					System.out.print(".");

					System.out.println();

					Log.debug(this,".write  - "+ (pageIndex) +"/"+ nbOfPages);

					PropertyMap pageProps = ocdPage.props();
					ocdPage.setProd(converterName());
					pageProps.put("alto:fileIdentifier",page.description.img.fileIdentifier);
					pageProps.put("alto:ocr-brut",page.description.ocr.step.settings);
					writer.writeEntry(ocdPage);
					// Image, Alto page and OCD page memory are freed once the page is written, so
					// only one page stays loaded.
					if (imgEntry != null) imgEntry.freeMemory();
					page.freeFromMemory();
					ocdPage.freeFromMemory();

					listeners.post("Page "+ pageIndex +"/"+ nbOfPages +" written");
				}
			}
			else
			{
				// With no Alto pages, each image, in sorted order, becomes an image-only page.
				int num = ((AltoDocument)input).imager.nbOfChildren();

				int i = 0;

				for (AltoImageEntry entry: ((AltoDocument)input).imager.sort())
				{
					// The post-increment makes progress 0-based and the message 1-based; with 4
					// images the first step reports 0.0 and "page 1".
					progressTracker.setProgress(i++/(double)num);

					progressTracker.setMessage("Generating OCD page "+ i +" of "+ nbOfPages);

					VectorPoint dpi = new VectorPoint(300.0,300.0);

					String entryPath = entry.entryFilename();
					if (entryPath.toLowerCase().endsWith(".gz"))
						entryPath = entryPath.substring(0,entryPath.length()-3);

					String pageName = FileRef.setExtension(entryPath,".xml");
					OCDPage page = convertImagePage(entry, ocd.addPage(pageName));
					PropertyMap pageProps = page.props();
					page.setProd(converterName());
					pageProps.put("bg-dpi-x",""+ Math.round(dpi.x));
					pageProps.put("bg-dpi-y",""+ Math.round(dpi.y));
					writer.writeEntry(page);

					for (OCDImage image: page.images()) writer.writeEntry(new OCDImageEntry(ocd.imageHandler,image));

					// The page is rendered at 0.5, scaled by 0.5 again, and stored as a JPEG at
					// quality 0.9 under the page name with a .jpg extension.
					ArgbBitmap thumb = page.createImage(0.5).scale(0.5);
					writer.writeEntry(ocd.thumbHandler.addEntry(thumb.toJpeg(0.9), FileRef.setExtension(pageName,".jpg")));
					page.freeFromMemory();

					listeners.post("Page "+ i +"/"+ nbOfPages +" written");
				}
			}

			listeners.post("Starts writting resources");

			// Cleared so the page state keeps no reference to the last page.
			pageContext.page = null;
			pageContext.ocdPage = null;

			for (SVGFont font: ocd.fontHandler) writer.writeEntry(font);
			for (OCDAddon addon: ocd.addonHandler) writer.writeEntry(addon);

			// The model is added as an addon only when it holds classes.
			if (model.hasClasses())
				writer.writeEntry(ocd.addonHandler.addAddon("insight-model.xml",model));

			writeMetadata();
			writer.writeEntry(ocd.metadata());
			writer.writeEntry(ocd.styles());

			writer.writeEntry(buildNavigation());
			writer.writeEntry(ocd);
			// The writer is closed as completed only if the run was not interrupted.
			writer.close(!progressTracker.isInterrupted());
			progressTracker.setMessage(progressTracker.isInterrupted() ? "OCD Document generation interrupted" : "OCD Document successfuly generated");
			progressTracker.finish();

			((AltoDocument)input).dispose();
			input = null;

			clips.clear(); clips = null;
			this.output = null;

			listeners.post("OCD file written");
			listeners.close();

			return ocd;
		}
		catch (Exception err) {Log.warn(AltoToOcdConverter.class,".write: "+ err); err.printStackTrace();}
		// Reached only when an exception was caught and logged.
		return null;
	}

	/**
	 * Fills the table of contents from the pages already added, so it must run after all pages.
	 */
	private OCDNavigation buildNavigation()
	{
		OCDDocument ocd = (OCDDocument)output;
		ocd.nav().populatePagesTOC();

		return ocd.nav();
	}

	/**
	 * Clears the metadata first, then fills Dublin Core fields from the reference record's
	 * bibliography, tagging the creator with the author role.
	 */
	private void writeMetadata()
	{
		RnDocument rnDoc = ((AltoDocument)input).refNum.rnDoc;
		OCDMetadata metadata = ((OCDDocument)output).metadata();
		metadata.clear();

		metadata.add(DC.identifier, rnDoc.identifiant);
		metadata.add(DC.title, rnDoc.biblio.titre);

		metadata.add(DC.creator, "opf:role", OPF.Role.aut.name(), rnDoc.biblio.auteur);
		metadata.add(DC.date, rnDoc.biblio.dateEdition);
		metadata.add(DC.publisher, rnDoc.biblio.editeur);
		metadata.add(DC.description, rnDoc.biblio.genre);

		metadata.complete();
	}

	private OCDPage convertImagePage(AltoImageEntry entry, OCDPage page)
	{
		page.setProd("Alto");
		page.setInMemory(true);

		// Scales map 300 DPI images to the document DPI; at 150 DPI a 2000 by 3000 image gives a
		// 1000 by 1500 box.
		float scaleX = ((OCDDocument)output).dpi()/300F, scaleY = ((OCDDocument)output).dpi()/300F;

		BufferedImage img = entry.image();
		Bounds3 box = new Bounds3(0D,0D,img.getWidth(),img.getHeight()).scale(scaleX,scaleY);

		page.setSize(box);
		page.annots().addViewboxAnnot(box,"ViewBox");
		clips.clear();
		OCDDefinitions defs = page.defs();
		defs.addDefinition(new OCDClip(defs,page.bounds(),"c0"));
		OCDPageContent content = page.content();

		String path = entry.entryFilename();
		AltoImageEntry imgEntry = entry;
		for (; imgEntry==null && path.length()>4; path=path.substring(1))
			imgEntry = ((AltoDocument)input).imager.get(((AltoDocument)input).TIFF_FOLDER + path);

		OCDImage img2 = new OCDImage(content);
		img2.setImage(FileRef.setExtension(path,".png"),img,-1D);
		// The image keeps its pixel size and is scaled by the same factors as the page box.
		img2.setTransform(scaleX,0.0,0.0,scaleY,0.0,0.0);
		content.add(img2);

		page.content().zOrderize(0);

		// The canvas box extends 100 units on every side; a 1000 by 1500 box gives
		// (-100,-100,1200,1700).
		int fat = 100;
		Bounds3 annot = new Bounds3(-fat,-fat,box.width+2*fat,box.height+2*fat);
		page.annots().addViewboxAnnot(annot,"CanvasBox");
		// The data box has the page's height and twice its width.
		page.annots().addViewboxAnnot(new Bounds3(box.x,box.y,box.width*2,box.height),"DataBox");

		return page;
	}

	/**
	 * Without a second path the OCD file goes beside the input.
	 */
	public static OCDDocument convertFiles(String alto, String... ocd) {
		return convertFile(FileRef.fromPath(alto), ocd.length>0? FileRef.fromPath(ocd[0]): null);
	}

	public static OCDDocument convertFile(File alto, File ocd) {
		return new AltoToOcdConverter().withAltoFile(alto).writeOcd(ocd);
	}

	public static void main(String[] args)
	{
		// One or two arguments give the input and optional output; any other count converts a
		// fixed path.
		switch (args.length)
		{
			case 1:
				convertFiles(args[0]);
				break;
			case 2:
				convertFiles(args[0],args[1]);
				break;
			default:
				convertFiles("E:/5611936");
		}
	}

	@Override public Object convert(File file) {return writeOcd(file);}

	@Override public FileConverter withInputFile(File file) {return withAltoFile(file);}
}
