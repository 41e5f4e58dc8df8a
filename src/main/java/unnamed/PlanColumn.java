/*
 * Pairs a person column's header text with its index before sorting.
 */
package unnamed;

class PlanColumn {

	final PlanningPdfBuilder planner;
	
	public String header;
	public int index;
	
	PlanColumn(PlanningPdfBuilder p) {
		this.planner = p;
	}
}
