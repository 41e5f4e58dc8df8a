/*
 * Models the Layout node as an array of pages. addPage builds each page from an ID, a size and an
 * image number, and sets fixed accuracy and quality.
 */
package garrovel.format.ocr.alto.object.layout;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;

@Documented(title = "Layout")
public class AltoLayout extends AltoNode
{
	public static final String TAG = "Layout";
	
	@Documented
	public AltoPageContent[] pages = new AltoPageContent[]{ };
	
	public AltoPageContent firstContent()
	{
		// Assumes at least one page; an empty array makes this throw
		// ArrayIndexOutOfBoundsException.
		return pages[0];
	}
	
	public AltoPageContent addPage(String ID, int width, int height, int physical_img_nr)
	{
		AltoPageContent page = new AltoPageContent();
		page.ID = ID;
		page.WIDTH = width;
		page.HEIGHT = height;
		page.PHYSICAL_IMG_NR = physical_img_nr;
		page.ACCURACY = 99f;
		page.QUALITY = "OK";
		updateArray("pages", page);
		return page;
	}
}
