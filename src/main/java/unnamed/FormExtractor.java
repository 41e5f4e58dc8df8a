package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDTextBlock;

/**
 * This class extracts the form fields of a PDF document page by page and writes them as JSON next to the source file.
 */
public class FormExtractor {

	
	/**
	 * Remember source file for writing with form extension.
	 */
	private transient FileRef sourceFile;
	
	/**
	 * Source document.
	 */
	private transient OCDDocument d;
	
	
	/**
	 * List of pages and forms.
	 */
	public DocumentList<PageFields> pages = new DocumentList<PageFields>();
	
	
	/**
	 * Extract form fields from a single page and add them into the data structure.
	 * @param page Source page.
	 */
	public void extractPage(OCDPage page) {
		
		PageFields viewFields = new PageFields(page.number());
		
		// load page content
		page.content();

		
		for(OCDAnnot annot : page.annots()) {
			
			Log.debug(this, ".extract - annot: " + annot);

			if(annot.isForm()) {

				FormFieldData data = new FormFieldData();
				data.widgetType = annot.get("widget", "");
				data.fieldName = annot.get("field", "");
				data.annotName = annot.name;
				data.bounds = annot.bounds().intValues();
				
				OCDTextBlock[] neigh = this.findNeighbours(page, annot.bounds());
				// Index 1 is the block to the right and 3 the block to the left: "Btn" fields take
				// their label from the right, all others from the left.
				OCDTextBlock nearest = neigh[data.widgetType.equals("Btn") ? 1 : 3];
				// A null neighbour gives a single space; runs of dots become one dot.
				data.value = nearest == null ? " " : nearest.string().replaceAll("\\.+", ".");
				
				viewFields.fields.add(data);
				
			}
		}
		
		// Pages without form fields are left out of the output.
		if(viewFields.fields.isPopulated()) pages.add(viewFields);
	}
	
	/**
	 * Returns the nearest text block above, right, below and left of the box, in that order; any
	 * slot can be null.
	 */
	private OCDTextBlock[] findNeighbours(OCDPage page, Bounds3 box) {
		
		// up, right, down, left
		OCDTextBlock[] nearest = new OCDTextBlock[] {null, null, null, null};
		
		for(OCDTextBlock block : page.blocks()) {

			Bounds3 bounds = block.bounds();
			
			// find vertical match (up, down)
			if(box.hasOverlapX(bounds.cx())) {
				
				if(box.maxY() < bounds.minY()) {
					if(nearest[2] == null || bounds.minY() < nearest[2].bounds().minY()) nearest[2] = block;
				} else if(box.minY() > bounds.maxY()) {
					if(nearest[0] == null || bounds.maxY() > nearest[0].bounds().maxY()) nearest[0] = block;
				}
				
			}
			
			if(box.hasOverlapY(bounds.cy())) {
				
				Log.debug(this, ".compass - box=" + box + ", bounds=" + bounds);
				
				// right of field
				if(box.maxX() < bounds.maxX()) {
					if(nearest[1] == null || bounds.maxX() < nearest[1].bounds().maxX()) nearest[1] = block;
				// left of field
				} else if(box.minX() > bounds.minX()) {
					if(nearest[3] == null || bounds.minX() > nearest[3].bounds().minX()) nearest[3] = block;
				}

			}
		}
		
		return nearest;
	}
	
	
	/**
	 * Extract all fields from a single PDF file.
	 * @param file Source PDF file.
	 */
	public FormExtractor extractFile(FileRef file) {
		return this.extractDocument(OCD.Load(file));
	}
	
	/**
	 * Extract all fields from a loaded document.
	 * @param d Source document.
	 */
	public FormExtractor extractDocument(OCDDocument d) {
		
		this.d = d;
		this.sourceFile = d.file();
		
		for(OCDPage page : d) {
			extractPage(page);
		}
		
		// The JSON is written next to the source file, replacing its extension.
		FileIO.write(sourceFile.withExtension(".json"), Json.stringify(this, false, true));
		
		return this;
	}
	
	public static FormExtractor fromDocument(final OCDDocument d) {
		return new FormExtractor().extractDocument(d);
	}

	
	/**
	 * Batch process folder to collect fields.
	 */
	public static void main(String... args) {
		
		FileRef dir = FileRef.of("D:/Work/Projects/Students/SampleStudent/");
		for(FileRef file : dir.listFiles(new String[]{".pdf"})) {
			new FormExtractor().extractFile(file);
		}

	}



}
