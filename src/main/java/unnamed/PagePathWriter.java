/*
 * Writes one page as a "draw" element: the title text first, then every path graphic in z-order,
 * skipping non-path graphics.
 */
package unnamed;

import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDPath;

public class PagePathWriter extends PathWriter {

	private OCDPage page ;
	private String title ;

	public PagePathWriter(OCDPage page, String title, int fontSize) {
		this.page = page ;
		// title must be set before writePage, which reads this field.
		this.title = title ;
		setFontSize(fontSize) ;
		
		writePage(page) ;
	}

	public final PathWriter writePage(OCDPage page) {
		
		startElement("draw", new String[0]) ;
		writeText(title) ;

		for(OCDPaintable paintable: page.content().zOrderedGraphics()) {
			if(paintable.isPath()) {
				OCDPath path = (OCDPath) paintable ;
				writePath(path) ;
			}
		}
		
		endElement() ;

		return this ;
	}


}
