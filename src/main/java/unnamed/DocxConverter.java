/*
 * Converts .docx documents into an XML document of product data, sections, subsections,
 * paragraphs, lists and images, and extracts embedded images into an "img" folder beside the
 * source. Body nodes flow from the constructor through convertNode, which recurses into table
 * cells, to convertParagraph. convertParagraph joins the text of visible runs via runText and
 * hands it, with its style label, to addStyledText. That method acts on shared fields: text before
 * the first Heading1 feeds product data, then currentEntry, currentList and the counters decide
 * where each piece lands. Images travel as "[[object,name]]" markers inside the text until
 * addStyledText turns them into image entries.
 */
package unnamed;

import java.util.HashSet;

import garrovel.common.xml.XmlWriter;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.object.NodeList2;
import garrovel.format.microsoft.word.WordTag;
import garrovel.format.microsoft.word.object.WDocument;
import garrovel.format.microsoft.word.object.WDrawing;
import garrovel.format.microsoft.word.object.WNumPr;
import garrovel.format.microsoft.word.object.WObject;
import garrovel.format.microsoft.word.object.WParagraph;
import garrovel.format.microsoft.word.object.WRun;
import garrovel.format.microsoft.word.object.WRunProps;
import garrovel.format.microsoft.word.object.WSym;
import garrovel.format.microsoft.word.object.WText;
import garrovel.format.microsoft.word.object.table.WTable;
import garrovel.format.microsoft.word.object.table.WTableCell;
import garrovel.format.microsoft.word.object.table.WTableRow;
import garrovel.projects.roche.xml.RocheBody;
import garrovel.projects.roche.xml.RocheDocument;
import garrovel.projects.roche.xml.RocheEntry;
import garrovel.projects.roche.xml.RocheImage;
import garrovel.projects.roche.xml.RocheList;
import garrovel.projects.roche.xml.RocheParagraph;
import garrovel.projects.roche.xml.RocheProduct;
import garrovel.projects.roche.xml.RocheSection;
import garrovel.projects.roche.xml.RocheSubsection;

public class DocxConverter {

	private RocheProduct product;
	private RocheBody body;
	private RocheSection section;
	private RocheSubsection subsection;
	/**
	 * Running section number; each Heading1 resets subsectionCount, so subsection numbering
	 * restarts per section.
	 */
	private int sectionCount = 0;
	private int subsectionCount = 0;
	/**
	 * Target for new paragraphs, lists and images: the body until the first section, then the
	 * latest section or subsection.
	 */
	private RocheEntry currentEntry;
	/**
	 * False until the first Heading1; until then text goes to product data and images are dropped.
	 */
	private boolean sectionStarted = false;
	private HashSet<String> unknownLabels = new HashSet<>();
	/**
	 * Open list that consecutive items append to; headings and plain paragraphs set it to null, so
	 * the next item starts a new list.
	 */
	private RocheList currentList;
	private WDocument wordDocument;
	private String imageDirectory;
	private String documentName;
	/**
	 * Figure title waiting for the next image, cleared after each image marker.
	 */
	private String pendingFigureTitle;

	/**
	 * Does the whole conversion: "a/report.docx" yields "a/report.xml", with images under "a/img".
	 */
	public DocxConverter(FileRef file, int n) {

		String name = file.getName();
		String path = file.parentPath();
		
		// Expects the name to contain a dot, which the ".docx" files picked by main do.
		name = name.substring(0, name.lastIndexOf("."));
		String xmlResult = path + "/" + name + ".xml";
		imageDirectory = path + "/img";
		new FileRef(imageDirectory).mkdirs();
		documentName = name;

		RocheDocument xmlDoc = new RocheDocument(xmlResult);
		product = new RocheProduct(xmlDoc);
		body = new RocheBody(xmlDoc);
		// Entries go to the body until a Heading1 moves currentEntry to a section.
		currentEntry = body;

		this.wordDocument = new WDocument(file);
		for (MsNode node : wordDocument.body())
			convertNode(node);

		FileRef xml = new FileRef(xmlResult);
		if (!xml.parentFile().exists())
			xml.parentFile().mkdirs();

		// The XML is written only after every node is converted, and the source document is closed
		// afterwards.
		XmlWriter.write(xmlDoc, xml);
		
		wordDocument.close();
		
		// Prints the labels gathered during the run that matched no case.
		System.out.println("unknown labels");
		unknownLabels.forEach(label -> System.out.println(label));

	}

	public void convertNode(MsNode node) {

		if (node.is(WordTag.p)) {
			convertParagraph((WParagraph) node);
		} else if (node.is(WordTag.tbl)) {
			// A failing table is reported and skipped, so the rest of the document still converts.
			try {
				convertTable((WTable) node);
			} catch (Exception e) {
				System.out.println(node.parent().getClass());
				e.printStackTrace();
			}
		} else if (node.is(WordTag.sectPr)) {
			// OK n'interesse pas
		}

	}

	/**
	 * Cells are walked row by row, left to right, so table text becomes ordinary content of the
	 * current entry.
	 */
	private void convertTable(WTable wTable) {

		try {
			WTableRow[] rows = wTable.rows();
			for (int r = 0; r < rows.length; r++) {
				WTableCell[] cells = rows[r].cells();
				int n = cells.length;
				for (int p = 0; p < n; p++)
					for (MsNode node : cells[p])
						convertNode(node);

			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("UNABLE TO EXTRACT TABLE");
		}
		
	}

	private void convertParagraph(WParagraph p) {

		// The paragraph style is the label; when it is absent, the character style of the first
		// run that has one stands in.
		String label = p.style();

		String text = "";
		MsNode n = null;
		WRunProps props = null;

		NodeList2 runs = p.nodes();

		for (int i = 0; i < runs.size(); i++) {
			n = runs.get(i);
			if (n.is(WordTag.r)) {

				WRun run = (WRun) n;
				if (label == null)
					label = run.runProps.rStyle;

				// Hidden runs, those with vanish set, contribute no text.
				if (run.runProps.vanish == null) {
					props = run.runProps;
					if (run.footnote != null) {
						// footnotes are ignored
					}
					
					// A break adds a separating space unless the text is empty or already ends
					// with one.
					if(run.hasLineBreak() || run.pageBr) {
						if(text.length() > 0 && !text.endsWith(" ")) text += " ";
					}
					
					if(run.tab > 0) text += "\t";
					
					text += runText(run);
					
				}
			} else if (n.is(WordTag.br)) {
				System.out.println(this + " break found");
			} else if (n.is(WordTag.ins)) {
				// inserted runs are spliced in after the current node so the loop visits them
				NodeList2 insertedNodes = n.nodes();
				for (int p2 = 0; p2 < insertedNodes.size(); p2++) {
					// Example: an insertion holding two runs at i = 3 puts them at 4 and 5, ahead
					// of the nodes that followed, keeping their order.
					runs.add(i + p2 + 1, insertedNodes.get(p2));
				}
			}
		}

		// Only the props of the last visible run reach addStyledText, so its vanish check looks at
		// that run alone.
		if (text.length() > 0)
			addStyledText(text, label, props, p.props.getNumbering());

	}

	/**
	 * Routes one paragraph's text by its label into product data, a section, a subsection, a list,
	 * a paragraph, a figure title or an image.
	 */
	protected void addStyledText(String text, String label, WRunProps props, WNumPr pr) {

		if (props != null && props.vanish != null) {
			System.out.println(this + " hide on vanish");
			return;
		}

		if (text.length() == 0)
			return;

		// Unlabelled text is either an image marker or takes a label from its numbering: a level
		// above 0 with a numbering id makes it a numbered heading, and anything else a plain
		// paragraph.
		if (label == null || label.length() == 0) {
			if (text.length() > 0) {
				if (text.contains("[[object")) {
					// Example: "[[object,rep_image1.png]]" gives "./img/rep_image1.png", the file
					// name runText wrote. Only the first marker is used, and the rest of the text
					// is dropped.
					int start = text.indexOf("[[object,") + "[[object,".length();
					String image = "./img/" + text.substring(start, text.indexOf("]]", start));
					System.out.println("image " + image);
					// Images before the first section are skipped, but the pending title is still
					// cleared.
					if(sectionStarted) {
						new RocheImage(currentEntry, image, pendingFigureTitle);
					}
					pendingFigureTitle = "";
					return;
				} else {
					unknownLabels.add(label);
					
					if (pr != null && pr.getLevel() > 0 && pr.getNumId() > 0) {
						label = Styles.HEADING2; // numbered subsubsection
					} else {
						label = Styles.PARAGRAPH;
					}
				}
			}
		}

		// Until the first Heading1, every text goes to the product data, whatever its label.
		if(sectionStarted == false && !label.equals(Styles.HEADING1)) {
			product.fillData(text);
			return;
		}
		
		switch (label) {

		case Styles.HEADING1:
			sectionCount++;
			subsectionCount = 0;
			currentList = null;
			section = new RocheSection(body, text, sectionCount);
			currentEntry = section;
			// Product data is finalised once, at the first section; later Heading1s only add
			// sections.
			if(!sectionStarted) product.finalize();
			sectionStarted = true;
			break;

		case Styles.HEADING2:
		case Styles.HEADING2_CHAR:

			// A number like "2.1.3 ..." does not advance the count, so third-level headings share
			// their parent's number; "2.1 ..." or unnumbered text advances it.
			if (!HeadingMatcher.isHeading3Number(text.trim()))
				subsectionCount++;

			currentList = null;
			// Subsections attach to the body, and the section and subsection numbers mark their
			// place.
			subsection = new RocheSubsection(body, text, sectionCount, subsectionCount);
			currentEntry = subsection;
			break;
			
		case Styles.PARAGRAPH:
		case Styles.DEFAULT_STYLE:
		case Styles.TEXT_TI12:
		case Styles.FIGURE_CAPTION:
			
			boolean roman = false;
			String bullet;
			// A paragraph is a list item when it has level-0 numbering, or when it starts with "•"
			// or with "i)", "ii)", "iii)" and so on; && binds tighter than ||.
			if(pr != null && pr.getLevel() == 0 && pr.getNumId() > 0 || (text.trim().startsWith("•") || text.trim().matches("^i+\\).*$"))) {
				if(pr == null) {
					if(text.trim().matches("^i+\\).*$")) { // begins by i) ii) iii)
						roman = true;
						bullet = "";
					} else bullet = "•";
					// Manual markers are stripped: "• Item" becomes "Item" and "ii) Step" becomes
					// "Step".
					text = text.replaceAll("(i+\\))|(•)", "").trim();
				} else {
					// Numbered items take the level text of their numbering definition as their
					// bullet.
					bullet = wordDocument.numbering.getAbstractNumbering(pr.getNumId()).getLevel(pr.getLevel()).getLevelText();
				}
				// Consecutive items share one list, and the first item after a non-item opens a
				// new one.
				if(currentList == null) currentList = new RocheList(currentEntry);
				currentList.addItem(text, bullet, roman);
			} else {
				currentList = null;
				new RocheParagraph(currentEntry).addText(text);
			}
			break;
			
		case Styles.FIGURE_TITLE:
			// Kept until the next image marker, which uses it as its title.
			pendingFigureTitle = text.trim();
			break;
		default:
			System.out.println("unkonwn label " + label + " " + text);
			unknownLabels.add(label);
		}
	}

	/**
	 * Joins the text of a run's children: text as is, breaks as "\r", tabs as "\t", non-breaking
	 * hyphens as "-", symbols by their character, and images as "[[object,name]]" after the file
	 * is extracted. Field codes and footnote references add nothing.
	 */
	private String runText(WRun run) {

		String text = "";

		for (MsNode n : run.children()) {
			switch (n.tag) {

			case "rPr":
			case "w:fldChar":
			case "w:instrText":
				break;

			case "t":
				text += ((WText) n).content;
				break;
			
			case "footnoteReference":
				System.out.println(this + " footnote");
				break;
			case "w:footnoteRef":
			case "w:softHyphen":
				break;
			case "w:br":
			case "w:lastRenderedPageBreak":
				text += "\r";
				break;
			case "w:tab":
				text += "\t";
				break;
			case "w:noBreakHyphen":
				text += "-";
				break;

			case "symbol":
				WSym sym = (WSym) n;
				text += sym.getChar();
				break;

			case "object":
				WObject obj = (WObject) n;
				String imageId = obj.getImageDataId();

				String image;
				// When the relation target is missing, the object adds neither a marker nor a
				// file.
				if(obj.document().rels.getTarget(imageId) == null) {
					System.out.println("not found object " + imageId);
					// A missing image relation is skipped.
					break;
				}
				image = imageFileName(obj.document().rels.getTarget(imageId));
				// The same name serves as the extracted file and as the marker text, so
				// addStyledText finds that file under "./img/".
				wordDocument.extractImage(imageId, imageDirectory + "/" + image);
				text += "[[object," + image + "]]";
				break;

			case "drawing":

				WDrawing wImage = (WDrawing) n;
				String imageRef = wImage.getGraphicsId();

				if(wImage.document().rels.getTarget(imageRef) == null) {
					System.out.println("not found image " + imageRef);
					break;
				}

				image = imageFileName(wImage.document().rels.getTarget(imageRef));
				wordDocument.extractImage(imageRef, imageDirectory + "/" + image);
				text += "[[object," + image + "]]";

				break;
			default:
				System.out.println(this + " UNKOWN TAG FOR TEXT " + n.tag);
				break;
			}
		}
		return text;
	}

	/**
	 * Builds the document name, "_", the target's base name and an extension; e.g. target
	 * "media/image3.png" in "report" gives "report_image3.png". Unrecognised endings get ".svg".
	 */
	private String imageFileName(String target) {
		String ext = "";
		if (target.toLowerCase().endsWith("jpeg")) {
			ext = ".jpeg";
		} else if (target.toLowerCase().endsWith("jpg")) {
			ext = ".jpg";
		} else if (target.toLowerCase().endsWith("png")) {
			ext = ".png";
		} else if (target.toLowerCase().endsWith("gif")) {
			ext = ".gif";
		} else if (target.toLowerCase().endsWith("xsl")) {
			ext = ".xsl";
		} else if (target.toLowerCase().endsWith("xslx")) {
			ext = ".xslx";
		} else if (target.toLowerCase().endsWith("vsd")) {
			ext = ".vsd";
		} else {
			ext = ".svg";
		}

		String image = target.substring(target.lastIndexOf("/") + 1);
		// Expects the target's last segment to contain a dot.
		image = image.substring(0, image.lastIndexOf("."));

		return this.documentName + "_" + image + ext;
	}

	public static void main(String[] args) {

		String dir = "D:\\Work\\Data\\contoso\\docx";

		int n = 0;
		// Names starting with "~" are skipped, and n counts only converted files.
		for (FileRef file : FileRef.of(dir).filter("", new String[] { ".docx" })) {
			if (file.getName().startsWith("~"))
				continue;
			n++;
			System.out.println("\r\n " + file.path());
			new DocxConverter(file, n);
		}
		System.out.println("processed " + n);

		// Ends the JVM explicitly once every file has been processed.
		System.exit(0);
	}

}
