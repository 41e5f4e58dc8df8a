/*
 * Loads an OCD file and hands it to a WordExporter that targets a .docx of the same base name.
 * Page breaks, images and text colour are turned off, and paragraphs and headings are aligned
 * left. The target path is logged.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.ocd.OCD;
import garrovel.ocd.object.OCDDocument;

public class OcdToDocx {
	
	public static void exportToWord(FileRef file) {
		OCDDocument document = OCD.Load(file);
		FileRef docx;
		garrovel.format.microsoft.word.WordExporter writer = new garrovel.format.microsoft.word.WordExporter(document,docx = file.withExtension(".docx"),null,null);
		writer.options.put("export-page_break",false);
    	writer.options.put("export-images",false);
    	writer.options.put("export-text_color",false);
    	writer.options.put("export-paragraph_align","left");
    	writer.options.put("export-heading_align","left");
    	writer.options.put("export-column","-300");
    	writer.isReady();
    	Log.info(garrovel.format.microsoft.word.WordExporter.class,".main - Microsoft Word file written: " + docx.path());
	}
	
	/**
	 * Runs the export on one fixed file.
	 */
	public static void main(String...strings) {
		exportToWord(FileRef.absolute("D:/OneDrive/Work/Acme/Client/ucm_001198.ocd"));
	}
}
