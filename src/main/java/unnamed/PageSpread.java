/*
 * Keeps two CdfSeries, left and right, built with the same width and height and each given one
 * interval of that size. addSample maps a value through NumberParser.map and records 1.0 for a hit
 * and 0.0 otherwise. reset calls computeCdf on both, and both methods return this.
 */
package unnamed;

import garrovel.common.xml.NumberParser;

public class PageSpread
{

	public CdfSeries left;
	public CdfSeries right;
	public int width;
	public int height;

	public PageSpread(int width, int height)
  {
		left = new CdfSeries(width, height);
		right = new CdfSeries(width, height);
		this.width = width;
		this.height = height;
		left.addInterval(width, height);
		right.addInterval(width, height);
	}

	public PageSpread addSample(boolean isLeft, double value, boolean hit)
  {
		(isLeft ? left : right).addPoint(NumberParser.map(value, width, height), hit ? 1.0 : 0.0);
		return this;
	}

	public PageSpread reset()
  {
		left.computeCdf();
		right.computeCdf();
		return this;
	}
}
