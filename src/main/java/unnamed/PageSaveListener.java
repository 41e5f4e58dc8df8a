/*
 * Forwards each page saved by the distiller to the app's progress display, with a running page
 * number, and then to the base listener.
 */
package unnamed;

class PageSaveListener extends PageDistillerBase {
	
	int pageNumber = 1;
	/**
	 * Holds a progress percentage despite its name. It starts at 50, where the builder leaves the
	 * bar before distilling, and rises by step after each page.
	 */
	float yPosition = 50f;
	
	final CalendarApp progress;
	final float step;
	final PlanningPdfBuilder planner;
	
	PageSaveListener(PlanningPdfBuilder b, String name, int maxPages, DocumentElement[] globalElements, CalendarApp progress, float step) {
		super(name, maxPages, globalElements);
		this.planner = b;
		this.progress = progress;
		this.step = step;
	}
	
	@Override
	public void onPageSaved(double percent) {
		progress.setDetailText("Salva pagina "+pageNumber);
		progress.setProgress(yPosition);
		super.onPageSaved(this.completion);
		
		yPosition += step;
		pageNumber++;
	}
}
