package garrovel.format.ocr.alto.object.layout;

import java.awt.geom.Point2D;

import garrovel.common.Documented;
import garrovel.format.ocr.alto.object.AltoNode;
import garrovel.format.ocr.alto.object.layout.print.AltoBottomMargin;
import garrovel.format.ocr.alto.object.layout.print.AltoLeftMargin;
import garrovel.format.ocr.alto.object.layout.print.AltoPrintGroup;
import garrovel.format.ocr.alto.object.layout.print.AltoPrintSpace;
import garrovel.format.ocr.alto.object.layout.print.AltoRightMargin;
import garrovel.format.ocr.alto.object.layout.print.AltoTopMargin;

/**
The parameter PHYSICAL_IMG_NR provides a page number (typically starting with 1). This physical number may differ from page numbers, which are printed on the page. The parameter QUALITY="OK" indicates that the OCR operation was successful.
*/
@Documented(title = "Page")
public class AltoPageContent extends AltoNode
{
	public static final String TAG = "Page";

	@Documented
	public String ID = "";
	@Documented
	public int PHYSICAL_IMG_NR = 1;
	
	@Documented
	public int WIDTH = 0;
	@Documented
	public int HEIGHT = 0;
	
	@Documented
	public String QUALITY = "";
	@Documented
	public String QUALITY_DETAIL = "";
	@Documented(kind = "0")
	public float ACCURACY = 0;
	@Documented
	public String language = "";
	@Documented
	public String PAGECLASS = "";
	
	@Documented
	public AltoTopMargin top = new AltoTopMargin();
	@Documented
	public AltoBottomMargin bottom = new AltoBottomMargin();
	@Documented
	public AltoLeftMargin left = new AltoLeftMargin();
	@Documented
	public AltoRightMargin right = new AltoRightMargin();
	@Documented
	public AltoPrintSpace[] spaces = new AltoPrintSpace[]{ };
	
	/** Add a new printspace
	@return New printspace
	*/
	public AltoPrintSpace addPrintSpace()
	{
		return updateArray("spaces", new AltoPrintSpace());
	}
	
	/**
	@param point	Coordinate
	@return Related print group or null
	*/
	public AltoPrintGroup printGroup(Point2D point)
	{
		return printGroup(point.getX(), point.getY());
	}
	
	/**
	@param x	Coordinate in x
	@param y	Coordinate in y
	@return Related print group or null
	*/
	public AltoPrintGroup printGroup(double x, double y)
	{
		// Margins are checked before print spaces, so overlapping areas resolve to a margin first.
		if(top.contains(x, y))
			return top;
		else if(bottom.contains(x, y))
			return bottom;
		else if(left.contains(x, y))
			return left;
		else if(right.contains(x, y))
			return right;
		for(AltoPrintSpace space : this.spaces)
			if(space.contains(x, y))
				return space;
		// When nothing contains the point, falls back to the first print space, or null if there
		// are none.
		return spaces.length > 0 ? spaces[0] : null;
	}
	
}
