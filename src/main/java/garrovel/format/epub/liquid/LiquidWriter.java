/*
 * Writes the EPUB content for reflowable output. writeContent walks every page of the OCD and
 * splits the book into section files at level-1 table-of-contents targets. It turns text blocks
 * into paragraphs, headings and list items, and turns images or graphics groups into exported
 * bitmaps or inline SVG. The section chosen for each page is kept in sectionLinks, which updateNav
 * later uses to point TOC links at the generated .xhtml files. Font usage is fed to StyleMapper
 * during the walk and written into the custom CSS at the end; startSection and flushDocument
 * bracket each section document.
 */
package garrovel.format.epub.liquid;

import java.io.File;

import garrovel.common.Log;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.StringFilter;
import unnamed.StringMap;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.xml.NumberParser;
import garrovel.format.epub.ConverterProps;
import garrovel.format.epub.EpubWriter;
import garrovel.format.epub.content.LiquidStylesheet;
import garrovel.format.epub.content.xhtml.HTMLDocument;
import garrovel.format.epub.content.xhtml.HTMLHead;
import garrovel.format.epub.content.xhtml.HTMLImage;
import garrovel.format.epub.content.xhtml.HTMLList;
import garrovel.format.epub.content.xhtml.HTMLNode;
import garrovel.format.epub.content.xhtml.W3Modal;
import garrovel.format.epub.replica.svg.SVGPage;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.lists.OCDBlocks;
import garrovel.ocd.object.nav.OCDNavItem;

import unnamed.Bounds3;
import unnamed.CssWriter;
import unnamed.FileIO;
import unnamed.FileRef;
import unnamed.MathUtils2;
import unnamed.PageDistillerBase;
import unnamed.RectList;

public class LiquidWriter extends EpubWriter
{


	/**
	 * Section document being filled; replaced by startSection and written out by flushDocument.
	 */
	private transient HTMLDocument currentDocument;


	private StyleMapper styleMapper = new StyleMapper();
	/**
	 * Maps normalized page entry filenames and TOC link targets to section names such as
	 * section_0001.
	 */
	private NormalizedMap sectionLinks = new NormalizedMap();
	/**
	 * Its size gives the number of the next exported image.
	 */
	private StringMap imageMap = new StringMap();

	/**
	 * Page bitmap rendered on the first image export of a page and reused for later crops on that
	 * page; reset for every page.
	 */
	private ArgbBitmap pageImage = null;
	/**
	 * nbOfParagraphs counts the blocks emitted on the current page; zero marks the next block as
	 * the page's first, the only one that may merge with the previous page's last block.
	 */
	private int nbOfParagraphs = 0, svgCounter = 0;
	/**
	 * Open list that consecutive li blocks are added to; any other text block or a new section
	 * ends it.
	 */
	private HTMLList currentHtmlList = null;



	// ~~~~~~~~~~~~~~~~~~~~
	// ~~~~ SETTINGS ~~~~~~
	// ~~~~~~~~~~~~~~~~~~~~
	private StringFilter skipClasses = new StringFilter("skip", "none", "void", "ignore").ignoreCase();
	/**
	 * Content more than half covered by annotations of these classes is skipped as running headers
	 * and footers.
	 */
	private StringFilter headerClasses = new StringFilter("header", "footer").ignoreCase();
	/**
	 * Text blocks of these classes are left out of the flow; Note blocks are emitted as modals
	 * after the page instead.
	 */
	private StringFilter noteClasses = new StringFilter("ref", "reference", "note").ignoreCase();
	/**
	 * When false, all pages go into the first section document.
	 */
	private boolean splitSections = true;


	public LiquidWriter(OCDDocument o, File epub, PageDistillerBase d) {
		super(o,epub,d);
		// Every section head links these stylesheets and the script in this order.
		stylesheets.add("fonts.css|w3.css|liquid.css|ebook.css".split("\\|"));
		scripts.add("liquid.js");
		props.put((Object)"layout","reflowable");
	}


	/**
	 * Creates a section document whose head title falls back to the section name when the title is
	 * null or empty. It links the shared stylesheets and, unless CSS is inlined, a per-section css
	 * file, and builds the root and content divs that page content is added to. The name is
	 * recorded in sectionFiles.
	 */
	public HTMLDocument startSection(String sectionName, String sectionTitle) {
		currentDocument = new HTMLDocument().filename(sectionName).title(sectionTitle);
		HTMLHead head = currentDocument.head();
		head.title( FluentString.isNullOrEmpty(sectionTitle)?sectionName:sectionTitle ).utf8();
		head.stylesheets("", stylesheets);
		if( !props.inlineCss() ) head.stylesheet(""+sectionName+".css");
		head.javascripts("", scripts);
		currentDocument.body().addDiv("id","root").addDiv("id","content");
		sectionFiles.add(sectionName);
		return currentDocument;
	}


	@Override
	public boolean configure() {
		// User-supplied, comma-separated class names from export-style_skip join the skip list
		// before the base configuration runs.
		skipClasses.include(props.array("export-style_skip", ","));
		return super.configure();
	}


	/**
	 * Writes the current section to OEBPS/<name>.xhtml and records it under main_content; when CSS
	 * is not inlined, an empty <name>.css is written and added. Nothing happens before the first
	 * startSection.
	 */
	public void flushDocument() {
		if( currentDocument != null ) {
			String filename = currentDocument.filename;
			writeDocument("OEBPS/"+filename+".xhtml", currentDocument);
			props.need("main_content", filename+".xhtml");
			if( !props.inlineCss() ) {
				writeText("OEBPS/"+filename+".css", "");
				addCss(""+filename+".css", ""+filename+".css");
			}
		}
	}


	/**
	 * Pads to four digits, e.g. 7 gives section_0007; five-digit numbers are left unpadded.
	 */
	public String sectionName(int i) {
		String num = ""+i;
		while( num.length() < 4 ) num = "0"+num;
		return "section_"+num;
	}


	@Override
	public void writeContent() {
		props.integer("toc_depth", 4);

		CssWriter custom_css = new CssWriter();

		// Custom liquid css rules
		custom_css.block("BEGIN CUSTOM LIQUID PART");
		if( props.is("export-paragraph_align", "justify") ) custom_css.rule("p", "text-align:justify;");
		custom_css.rule("svg", "display:block; margin-left:auto; margin-right:auto;");
		custom_css.rule(".figure", "text-align:center;");
		custom_css.rule(".table", "text-align:center;");
		custom_css.rule("ul", "list-style-type:none;");
		custom_css.rule("li", "text-align:left;");
		custom_css.rule(".navlink", "display:block;float:right;color:#333;text-decoration:none;font-size:16pt;font-style:bold;font-family:Arial, Helvetica, sans-serif;");
		custom_css.block("END CUSTOM LIQUID PART");



		// Map every page to the section it belongs to
		svgCounter = 0;
		// First pass: section_0001 holds the cover and anything before the first level-1 TOC
		// target, and each new level-1 link takes the next number. The map already holds the first
		// page, so the first distinct target becomes section_0002 and the second section_0003.
		String sectionName = sectionName(1);
		HTMLDocument section = startSection(sectionName, "Cover");
		HTMLNode content = section.get("content");

		sectionLinks.put(ocd.firstPage().entryFilename(), sectionName);
		for( OCDNavItem navItem : ocd.nav().toc.list() ) {
			if( !navItem.isLevel(1) ) continue;
			if( navItem.hasLink() && (!sectionLinks.contains(navItem.link)) ) {
				sectionLinks.put(navItem.link, sectionName(sectionLinks.size()+1));
			}
		}

		// Pages not targeted by the TOC inherit the section of the nearest preceding mapped page,
		// so every page ends up with a section.
		for( OCDPage page : output.ocd ) {
			String entryFilename = page.entryFilename();
			String sectionNameB = sectionLinks.get(entryFilename);
			if( sectionNameB == null ) {
				sectionLinks.put(entryFilename, sectionName); // in case it is not in the link map
			} else if( !sectionNameB.equals(sectionName) ) {
				sectionName = sectionNameB;
			}
		}
		sectionLinks.rebuildKeys();

		// Back to the section opened above, so the second pass switches documents only when a
		// page's section differs from the current one.
		sectionName = sectionName(1); // REBASELINE
		BaseValueList<OCDNavItem> navItems = ocd.nav().toc.linksMap();
		OCDTextBlock lastTextBlock = null;

		HTMLNode last = null; // Last paragraph, kept in case it has to be merged with the next text block

		for( OCDPage page : output.ocd ) {
			Log.debug(this, ".writePages - Page "+page.number()+" - "+page.entryFilename());
			// Cancelling stops the walk, but the last section is still flushed and the CSS still
			// built after the loop.
			if( progress.isCanceled() ) break;

			String pageFN = page.entryFilename();
			String sectionNameB = sectionLinks.get(pageFN);
			// A section change flushes the previous document and starts a new one titled from the
			// TOC item linked to this page. lastTextBlock and the open list are reset, so nothing
			// merges or continues across sections.
			if( splitSections && sectionNameB != null && !sectionNameB.equals(sectionName) ) {
				Log.debug(this, ".writePages - Section :" + sectionNameB);
				svgCounter = 0;
				flushDocument();

				String title = navItems.get(pageFN).text;
				section = startSection(sectionNameB,title);
				content = section.get("content");
				sectionName = sectionNameB;
				lastTextBlock = null;
				currentHtmlList = null;
			}

			// The page id is the entry filename without .xml; it also names paragraph markers and
			// note ids.
			String pageId = page.entryFilename().replace(".xml","");
			content.add("div","class","page-anchor", "id",pageId, "("+page.entryFilename()+")"); // page anchor

			Bounds3 viewBox = page.viewBox();
			this.width = viewBox.intWidth();
			this.height = viewBox.intHeight();

			// Per-page state: paragraph numbering restarts and the bitmap of the previous page is
			// dropped.
			nbOfParagraphs = 0;
			pageImage = null;

			// true if the page was already loaded before, in which case it is not freed at the end
			boolean preLoaded = loadPage(page);

			// Header and footer areas; any node, text or image, more than half inside them is
			// skipped.
			RectList headerBounds = new RectList();
			if( headerClasses.notEmpty() ) {
				for( OCDAnnot annot : page.annots().layouts().classnamed(headerClasses) ) {
					headerBounds.add(annot.bounds());
				}
			}

			// Images flagged as views; text blocks more than half covered by them are not emitted
			// as text.
			RectList viewImageBounds = new RectList();
			page.images().applyIf(i->i.isView(),i->{viewImageBounds.add(i.bounds());});

			OCDBlocks noteBlocks = page.blocks();
			StringFilter notesFilter = new StringFilter();
			// Ref/Reference blocks mark where note calls sit in the text, and Note blocks hold the
			// bodies; refCounter numbers the calls per page.
			OCDBlocks references = noteBlocks.classnamed("Ref","Reference");
			noteBlocks = noteBlocks.classnamed("Note");
			int refCounter = 0;
			for( OCDPaintable node : page.content() ) {
				Bounds3 contentbox = node.bounds();
				if( headerBounds.coverage(contentbox) > 0.5 ) {
					Log.debug(this, ".writePages - skip node: " + node.sticker());
					continue;
				}

				if( node.isTextBlock() && viewImageBounds.coverage(contentbox) < 0.5 ) {
					OCDTextBlock textBlock = node.asTextBlock();
					String className = FluentString.nullToEmpty(textBlock.classname(true));
					if( skipClasses.contains(className) ) continue;
					if( noteClasses.contains(className) ) continue;

					// Only h1 to h6 and li class names become their own tags; anything else,
					// including an empty class, renders as p.
					String nodeCat = tagOrDefault(className,"p");

					if( !FluentString.isNotEmpty(nodeCat) ) {
					}

					TextRunBuilder b = new TextRunBuilder();
					for( OCDTextLine line : textBlock ) {

						b.startLine(line);
						for( OCDText text : line ) {
							Bounds3 bounds = text.bounds();

							b.appendText(text);

							// When a Ref block starts inside this run's bounds, trailing spaces
							// are trimmed and a note-call link pageId-note_N is appended, with one
							// space restored after it if there was any. The Ref text is collected
							// only to compare counts after the page.
							for( OCDTextBlock R : references ) {
								if( bounds.contains(R.firstPos()) ) {
									boolean pad = b.endsWith(' ');
									b.trimEnd(' ').append( W3Modal.NoteReference(pageId+"-note_"+(++refCounter)) + (pad?" ":"") );
									notesFilter.add(R.glyphString(true));
								}
							}

							// Memorise the font properties (used to auto-produce specific classes for fonts & size & color)
							styleMapper.setFont(className, b.fontName, MathUtils2.round(text.scaledFontsize() + props.fontsizeDelta()), text.fillColor().cssHexValue(), text.unicodes().length());
						}
					}
					// Closes any bold/italic tag still open so the block's HTML stays balanced.
					b.endRun();

					boolean mergeWithLast = false;
					// Merging applies only to a page's first block, when the previous page's last
					// block in the same section does not seem to stop and this one does not seem
					// to start.
					if( nbOfParagraphs == 0 && lastTextBlock != null ) {
						mergeWithLast = !lastTextBlock.guessIfStops()  &&  !textBlock.guessIfStarts();
					}
					// If this page's first text block is a continuation of last page's last text block we must merge them!

					if( !mergeWithLast ) {
						// li blocks share one HTMLList, each item being a p that carries the
						// class; any other block closes the list.
						if( "li".equals(nodeCat) ) {
							if( currentHtmlList == null ) {
								content.addChild(currentHtmlList = new HTMLList(nodeCat));
							}
							last = new HTMLNode("p","class",className);
							currentHtmlList.addItem(last);
						} else {
							currentHtmlList = null;
							last = new HTMLNode(nodeCat,"class",className);
							content.addChild(last);
						}
						// ID start at 0 (for each page) and gets incremented when a new paragraph is created
						last.setID("p" + page.number() +"_" + nbOfParagraphs);
						last.setCData(b.content(), false);
					} else {
						// A merged block is appended to the previous paragraph after an empty
						// page-marker span, keeping the page position addressable without
						// splitting the paragraph; it still counts as a paragraph of this page.
						last.setCData(last.cdata() +"<span class=\"page-marker\" id=\""+pageId+"_marker\" ></span>" + b.content(), false);
					}

					++nbOfParagraphs;
					lastTextBlock = textBlock;

				}
				else if( node.isImage() || node.isGraphicsGroup() ) {
					// Without SVG, the node's area is cropped from a page bitmap and shown at the
					// node's width in pixels; with SVG, an inline view of the node is added and
					// the section is recorded in svgFiles.
					if( !props.svg() ) {

						String imagePath = exportImage(node.bounds(), page);
						HTMLImage image = new HTMLImage(imagePath);
						image.style("width:"+node.bounds().intWidth()+"px;display:block;margin:auto;");

						content.addChild(image);

					} else {

						Log.debug(this, ".writePages - graphic: "+ node.bounds());

						// svgCounter numbers SVG views within the current section and restarts at
						// each new section.
						SVGPage svg = new SVGPage(page,this).viewBox(node.bounds()).viewNode(node).viewCounter(++svgCounter).relinks(sectionLinks).create();
						svg.pageStyle += "max-width:100%; margin-top:20px; margin-bottom:20px;";

						content.addChild(svg);

						svgFiles.add(section.filename);

					}
				}
			}

			// Fewer collected reference texts than Ref blocks is only logged, not treated as an
			// error.
			if(references.size() != notesFilter.size() ) {
				Log.debug(this, ".writePages - remaining reference: "+ (references.size()-notesFilter.size()));
			}

			int refIndex = 0;
			// Note bodies are numbered in block order with the same pageId-note_N scheme, so the
			// Nth call on a page opens the Nth Note block.
			for( OCDTextBlock footnote : noteBlocks ) {
				String refCode = pageId+"-note_"+(++refIndex);
				content.add(new W3Modal(refCode,footnote.htmlString()));
			}


			progress.setProgress((float)page.number()/page.nbOfPages());
			progress.setMessage("LiQuidizing "+ocd.fileName()+": "+page.number()+"/"+page.nbOfPages() );

			// Pages loaded by this loop are freed after use; pages that were already in memory
			// stay loaded.
			if( !preLoaded ) page.freeFromMemory();

		}



		// Writes the last section, which the loop never flushes itself.
		flushDocument();

		// Style-mapper class rules follow the fixed liquid rules, then the LiquidStylesheet block;
		// the result becomes customCss.
		styleMapper.writeTo(custom_css);

		custom_css.block(LiquidStylesheet.css());

		customCss = custom_css.toString();
	}


	/**
	 * Renders the page at scale 3 once per page, crops the bounds scaled by 3 and shifted by the
	 * view origin, and writes PNG when hasAlpha(256) holds, JPG otherwise. Numbering follows
	 * imageMap, so the fifth export is image-0005; the returned path is relative to OEBPS, as used
	 * in img sources.
	 */
	public String exportImage(Bounds3 bounds, OCDPage page) {

		OCD.ViewProps vp = new OCD.ViewProps();
		vp.scale = 3f;

		if( pageImage == null ) {
			pageImage = page.createImage(vp);
		}

		Bounds3 viewBox = page.viewBounds(vp);
		ArgbBitmap p = pageImage.crop(bounds.scale(vp.scale).shift(-viewBox.x, -viewBox.y));
		String ext = p.hasAlpha(256) ? ".png" : ".jpg";
		String name = "image-" + FluentString.padLeft(("" + (imageMap.size() + 1)), '0', 4);
		imageFiles.add(name + ext);
		imageMap.put(name, "OEBPS/images/" + name + ext);
		writeImage("OEBPS/images/" + name + ext, p);
		return "images/" + name + ext;
	}
	
	
	/**
	 * Translates "hN" into the heading level N, returns -1 if the code is not a heading.
	 */
	public int headingLevel(String code) {
		int firstLevel = 0;
		code = code.trim().toLowerCase();
		// Example: " H3 " trims and lowercases to h3 and yields 3; -1-firstLevel is passed as the
		// fallback so that, with firstLevel added back, a non-digit gives -1.
		if( code.startsWith("h") && code.length() == 2 ) {
			return NumberParser.parseInt(""+code.charAt(1), -1-firstLevel) + firstLevel;
		}
		return -1;
	}
	
	
	/**
	 * Example: " Li " gives li, while "Title" or an empty string gives def.
	 */
	public String tagOrDefault(String s, String def) {
		s = s.trim().toLowerCase();
		switch( s ) {
			case "h1":
			case "h2":
			case "h3":
			case "h4":
			case "h5":
			case "h6":
			case "li": return s;
		}
		return def;
	}


	@Override
	public void updateNav() {

		// Works on a copy of the document's nav and points each file link at the section its page
		// landed in; a link to a page in section_0003 becomes section_0003.xhtml, and unmapped
		// links keep their target and are logged.
		nav = ocd.nav().copy();

		Log.debug(this, ".updateNav - bijections=" + sectionLinks.map());

		for( OCDNavItem item : nav.toc.list() ) {
			if( item.hasFileLink() ) {
				String to = sectionLinks.get(item.link);
				if( to != null ) { item.link = to+".xhtml"; }
				else { Log.debug(this, ".updateNav - link: from="+item.link+", to="+to); }
			}
		}

		output.updateNavigation(nav);
	}


	/**
	 * Converts the first of the sample's .ocd/.pdf files into an EPUB next to it, with paragraph
	 * alignment enabled, then extracts the EPUB into a folder of the same name.
	 */
	public static void convertSample(String...arguments) {
		String sample = "D:/projects/samples/book";
		FileRef input = ExtensionFilter.files(sample+".ocd",sample+".pdf").first();
		if( input != null ) {
			ConverterProps p = new ConverterProps();
			p.defaults();
			p.set("output","epub");
			p.scale(100);
			p.splitTag("H1");
			p.depth(2);
			p.set("export-paragraph_align",true);
			FileRef epub = FileRef.of(sample+".epub"); 
			epub.delete();
			FileRef html = FileRef.of(sample);
			html.createDirs();
			Liquid.Convert(input, epub, p );
			FileIO.extract(epub,html);
		}
	}


}
