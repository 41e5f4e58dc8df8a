/*
 * Extends Bounds3 with the page number a rectangle belongs to. It converts to and from the text
 * "page-x,y,width,height", which Justif uses to store regions in the csv.
 */
package garrovel.projects.adex.insight.side;

import garrovel.common.Utils;
import garrovel.common.collection.FluentString;
import garrovel.common.xml.NumberParser;

import unnamed.Bounds3;

/**
 * Aligned rect on a specific pdf page.
 */
public class PageRegion extends Bounds3
{
	/*- Variables --------------------------------------------------------------------------------*/

	public int page = 0;

	/*- Setup ------------------------------------------------------------------------------------*/

	public PageRegion(Bounds3 p, int page)
		{
		super(p);
		this.page = page;
		}

	/*- Conversions ------------------------------------------------------------------------------*/

	@Override
	public String toString()
		{
		// Coordinates are written through the int accessors, so for example page 2 with bounds
		// 5,6,7,8 gives "2-5,6,7,8".
		return page+"-"+intX()+","+intY()+","+intWidth()+","+intHeight();
		}

	public static PageRegion parse(String data)
		{
		// Null or empty input, a split on "-" that does not give exactly two parts, or a rectangle
		// part without exactly four comma-separated values all give null. Justif.parseRegions
		// skips these.
		if(FluentString.isNullOrEmpty(data))
			return null;

		// 0-0,100,555,406

		String[] punch = data.trim().split("-");
		if(punch.length != 2)
			return null;

		String[] rect = punch[1].trim().split(",");
		if(rect.length != 4)
			return null;

		return new PageRegion(
			new Bounds3(parseInt(rect[0]), parseInt(rect[1]), parseInt(rect[2]), parseInt(rect[3])),
			parseInt(punch[0]));
		}

	public static int parseInt(String value)
		{
		// Trims before parsing, so spaces around the numbers are accepted.
		return NumberParser.parseInt(value.trim());
		}

	/*- Self test --------------------------------------------------------------------------------*/

	public static void selfTest(String... argv)
		{
		// Prints the text form and then the text form of its parsed copy, to show the round trip.
		String s = new PageRegion(new Bounds3(10.5, 20.5, 10, 20), 3).toString();
		Utils.printLine(s);
		Utils.printLine(parse(s).toString());
		}
	}
