/*
 * Collects moveTo, lineTo and curveTo calls into one Outline, tracking whether the current subpath
 * has drawn any segment so closePath only closes a subpath that has one.
 */
package unnamed;

public class PathBuilder {

	public boolean visible = true;
	private Outline path = new Outline();
	private float lineWidth = 0;
	private int segmentCount = 0;
	private boolean open = false;
	
	public void setDash(double[] dash){
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
	public Outline getPath() {
		return path;
	}
	
	public Renderable createRenderable(boolean filled){
		return null;
	}

	public void closePath() {
		// open is false right after moveTo or a previous close, so a close there adds nothing to
		// the outline.
		if (open)
			path.closePath();
		open = false;
	}

	public void curveTo(float controlx1, float controly1, float controlx2, float controly2, float dstx, float dsty) {
		path.curveTo(controlx1, controly1, controlx2, controly2, dstx, dsty);
		open = true;
	}

	public void moveTo(float x, float y) {
		path.moveTo(x, y);
		open = false;
	}

	public void lineTo(float x, float y) {
		path.lineTo(x, y);
		open = true;
	}

	public void setLineWidth(float width, float viewScale) {
		this.lineWidth = width;
	}

	public int getSegmentCount() {
		return segmentCount;
	}

}
