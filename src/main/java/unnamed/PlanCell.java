/*
 * Holds one grid cell's text, colours and span. A transparent background skips the fill, and span
 * multiplies the drawn width.
 */
package unnamed;

import garrovel.common.graphics.Color3;

class PlanCell{
	
	final PlanningPdfBuilder planner;
	
	public String text;
	public int span;
	
	public Color3 background;
	public Color3 foreground;
	
	PlanCell(PlanningPdfBuilder planner) {
		this.planner = planner;
		text = "";
		span = 1;
		background = Color3.TRANSPARENT;
		foreground = Color3.BLACK;
	}
}
