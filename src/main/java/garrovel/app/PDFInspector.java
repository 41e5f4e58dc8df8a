/*
 * Runs App's shared setup, then passes all arguments to PdfInspectorTool.run.
 */
package garrovel.app;

import garrovel.common.interfaces.Unjammable;

import unnamed.PdfInspectorTool;

public class PDFInspector implements Unjammable {

	static {
		App.Need();
	}


	public static void main(String... args) {

		PdfInspectorTool.run(args);
	}



}
