/*
 * Keeps an editable rectangle, stored as a LineSegment extent, with eight handles for resizing and
 * a body for moving it. Mouse down and move hit-test the point, store the result in selected and
 * set a matching resize or move cursor. Mouse drag then starts a new box, moves one handle, or
 * translates the whole box, and re-places the handles after each step. Selected is -1 for nothing,
 * 0 to 7 for a handle and 8 for the body. The isActive field marks a box as shown, while
 * isActive() also needs an extent longer than activeSize2.
 */
package garrovel.ocd.enlighter.ribbon;

import java.awt.Cursor;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.StrokeStyle;
import garrovel.common.interfaces.Extentable;
import garrovel.common.interfaces.Interactable;
import garrovel.ocd.enlighter.Board;

import unnamed.AffineMatrix;
import unnamed.Bounds3;
import unnamed.ExtendedCursor;
import unnamed.LineSegment;
import unnamed.MouseInput;
import unnamed.VectorPoint;

public class Interactor implements Interactable {
	/**
	 * Threshold for isActive(), which needs an extent length strictly greater than this value, so
	 * smaller drags count as empty.
	 */
	protected int activeSize2 = 16;
	protected boolean isActive;
	protected Extentable extentable;
	protected InteractorAnchor[] anchors;
	protected int selected;
	protected float aspect;
	protected boolean standalone;
	protected Color3 color;
	
	/**
	 * The anonymous Extentable owns a private LineSegment, so this interactor keeps its own extent
	 * instead of sharing one.
	 */
	public Interactor(){
		this(new Extentable(){
			public LineSegment extent = new LineSegment();
			@Override
			public LineSegment extent() {
				return extent;
			}
		});
		// These run after the delegated constructor has set isActive true and standalone false, so
		// they must stay below this() to take effect.
		this.isActive = false; // default is empty, not active
		this.standalone = true; // standalone uses its own internal extent
	}
	
	public Interactor(Extentable extentable){
		this.aspect = -1;
		this.standalone = false;
		this.color = Color3.BLACK;
		this.anchors = new InteractorAnchor[8];
		this.selected = -1; // nothing selected
		this.isActive = true;
		this.extentable = extentable;
		for (int i = 0; i < anchors.length; i++)
			anchors[i] = new InteractorAnchor(i);
		updateAnchors();
	}
	
	public void reset(){
		isActive = false;
		selected = -1; // nothing selected
		extent().setBounds(new Bounds3());
		updateAnchors();
	}
	
	public void deselect(){
		// A box that is too small or switched off is cleared here, so a short drag leaves nothing
		// behind when the mouse is released.
		if (isInactive())
			reset();
		selected = -1;
	}
	
	public boolean hasActiveAnchor(){
		return isActive && selected > -1 && selected < anchors.length;
	}
	
	public boolean isSelected(){
		return isActive && selected == anchors.length;
	}
	
	/**
	 * Handles are tested before the body, so a point on a handle that also lies inside the box
	 * returns the handle. The body returns 8 only while isActive() holds, and -1 means no hit.
	 */
	public int hoveringAnchor(VectorPoint p){
		for (int i = 0; i < anchors.length; i++) 
			if (anchors[i].contains(p)) return i;
		if (!isInactive()) {
			if (bounds().contains(p)) return anchors.length;
		}
		return -1;
	}
	
	public int updateAnchor(VectorPoint p, Board board){
		selected = hoveringAnchor(p);
		updateAnchorCursor(board);
		return selected;
	}
	
	public LineSegment extent(){
		return extentable.extent();
	}
	
	public Bounds3 bounds(){
		return extent().bounds();
	}
	
	public Interactor set(Bounds3 box){
		reset();
		extent().setBounds(box);
		updateAnchors();
		setActive(true);
		return this;
	}
	
	public void setActive(boolean isActive){
		this.isActive = isActive;
	}
	
	public boolean isActive(){
		return isActive && (extent() != null) && extent().getLength() > activeSize2;
	}
	
	public boolean isInactive(){
		return !isActive();
	}
	
	public boolean intersects(Rectangle2D r){
		return isInactive() ? false : bounds().intersects(r);
	}
	
	public boolean contains(Rectangle2D r){
		return isInactive() ? false : bounds().contains(r);
	}
	
	// USING ANCHORS:
	// ---------------------------------------------------------------------------------------------
	
	public void updateAnchors(){
		// Handles run clockwise from the (x1,y1) corner: even indices are the corners, and odd
		// ones are edge midpoints, 1 on the y1 edge, 3 on x2, 5 on y2 and 7 on x1.
		LineSegment e = extent();
		if (e != null) {
			float x = e.getMidX(), y = e.getMidY();
			anchors[0].set(e.x1,e.y1);
			anchors[1].set(x,e.y1);
			anchors[2].set(e.x2,e.y1);
			anchors[3].set(e.x2,y);
			anchors[4].set(e.x2,e.y2);
			anchors[5].set(x,e.y2);
			anchors[6].set(e.x1,e.y2);
			anchors[7].set(e.x1,y);
		}
	}
	
	/**
	 * With aspect > 0, one coordinate of the dragged corner is moved so |dx/dy| matches aspect
	 * against the fixed opposite corner. For example, with aspect 2, point (10,3) and corner
	 * (0,0), a ≈ 3.33 > 2, so x becomes 0 + 3*2 = 6, giving (6,3). The default aspect of -1
	 * returns the point unchanged.
	 */
	private VectorPoint checkAspectRatio(float x0, float y0, float x1, float y1){
		VectorPoint p = new VectorPoint(x0,y0);
		if (aspect > 0){ // vertex fix proportion mode:
			float a = Math.abs((x0-x1)/(y0-y1));
			if (a > aspect) p.x = x1 + (x0>x1?1:-1)*Math.abs(y0-y1)*aspect;
			else p.y = y1 + (y0>y1?1:-1)*Math.abs(x0-x1)/aspect;
			return p;
		}
		return p;
	}
	
	public void dragAnchor(VectorPoint p, Board templet){
		setAnchorCursor(selected,templet);
		LineSegment e = extent();
		// Edge handles change a single coordinate, while corner handles go through the aspect
		// check against the diagonally opposite corner.
		switch (selected){
			case 1: 	e.setStart(e.x1,p.y); 					break;
			case 3: 	e.setEnd(p.x,e.y2); 						break;
			case 5: 	e.setEnd(e.x2,p.y); 						break;
			case 7: 	e.setStart(p.x,e.y1); 					break;
			case 0: 	VectorPoint p0 = checkAspectRatio(p.x,p.y,e.x2,e.y2); 
							e.setStart(p0.x,p0.y); 
																				break;
			case 2: 	p0 = checkAspectRatio(p.x,p.y,e.x1,e.y2); 
							e.setCornerB(p0.x,p0.y); 
																				break;
			case 4: 	p0 = checkAspectRatio(p.x,p.y,e.x1,e.y1); 
							e.setEnd(p0.x,p0.y); 
																				break;
			case 6: 	p0 = checkAspectRatio(p.x,p.y,e.x2,e.y1); 
							e.setCornerA(p0.x,p0.y); 
																				break;
		}
	}
	
	public void updateAnchorCursor(Board board){
		setAnchorCursor(selected,board);
	}
	
	public void setAnchorCursor(int anchor, Board board){
		LineSegment e = extent();
		InteractorAnchor target = (anchor > -1 && anchor < anchors.length) ? anchors[anchor] : null;
		// Resize direction comes from which side of the centre the handle now lies, so the cursor
		// follows a box that has been dragged inside out. Index 8 uses the move cursor, and -1
		// leaves the cursor unchanged.
		switch (anchor){
			case 1: case 5:
				ExtendedCursor.applyCursor(board,target.pos.y < e.getCenterY() ? Cursor.N_RESIZE_CURSOR : Cursor.S_RESIZE_CURSOR);
				break;
			case 3: case 7:
				ExtendedCursor.applyCursor(board,target.pos.x < e.getCenterX() ? Cursor.W_RESIZE_CURSOR : Cursor.E_RESIZE_CURSOR);
				break;
			case 0: case 2: case 4: case 6:
				if (target.pos.y < e.getMidY()){
					ExtendedCursor.applyCursor(board,target.pos.x < e.getCenterX() ? Cursor.NW_RESIZE_CURSOR : Cursor.NE_RESIZE_CURSOR);
				} else {
					ExtendedCursor.applyCursor(board,target.pos.x < e.getCenterX() ? Cursor.SW_RESIZE_CURSOR : Cursor.SE_RESIZE_CURSOR);
				}
				break;
			case 8: ExtendedCursor.applyMove(board); break;
		}
	}
	
	// EVENT HANDLING:
	// ---------------------------------------------------------------------------------------------
	
	public void boardMouseDown(MouseInput event, Board templet){
		updateAnchor(templet.fromView(event.xy()),templet);
		// In standalone mode, a press with button code 1 or 1024 that misses every handle and the
		// body clears the flag, so the next drag starts a new box.
		if (standalone && (event.button == 1 || event.button == 1024) && selected < 0) {
			isActive = false;
		}
	}
	
	public void boardMouseMove(MouseInput event, Board templet){
		updateAnchor(templet.fromView(event.xy()),templet);
	}
	
	public void boardMouseDrag(MouseInput event, Board templet){
		LineSegment e = extent();
		VectorPoint p = event.getTransformedPoint();
		if (selected < 0) { // not active case
			// The first drag step sets start and end to the same point and activates the box, and
			// later steps only move the end.
			if (!isActive) { // activate drag selection
				e.setLine(p,p);
				isActive = true;
			} else { e.setEnd(p.x,p.y); }
		} else if (selected < anchors.length) { // selected an anchor case
			dragAnchor(p,templet);
		} else { // translation of entire rectangle case
			// Moves the box by the event's scaled local offsets.
			e.translate(event.getScaledLocalX(), event.getScaledLocalY());
		}
		// Handles and cursor are refreshed after every drag branch so that hit tests and painting
		// follow the new extent.
		updateAnchors();
		updateAnchorCursor(templet);
	}
	
	public void boardMouseUp(MouseInput event, Board templet){
		deselect();
	}
	
	public void boardMouseClick(MouseInput event, Board templet){
		deselect();
	}
	
	// OVERDRAW, DRAW RECTANGLE:
	// ---------------------------------------------------------------------------------------------
	
	public void paintAnchors(Canvas g2, AffineMatrix t){
		Shape a;
		for (InteractorAnchor anchor : anchors) {
			a = anchor.shape(t);
			g2.fillShape(a,Color3.WHITE);
			g2.strokeShape(a,color.alpha(0.5),StrokeStyle.DEFAULT);
		}
	}
	
	public void paintBox(Canvas g2, Board templet, Color3 color){
		// Fills with the given colour and outlines with the interactor's own colour at half alpha.
		Bounds3 b = templet.toView(bounds());
		g2.fillBox(b,color);
		g2.strokeBox(b.round(true),this.color.alpha(0.5),StrokeStyle.DEFAULT);
	}
	
	public void paintBox(Canvas g2, Board templet, Color3 fill, Color3 stroke, StrokeStyle cap){
		Bounds3 b = templet.toView(bounds());
		// The fill is skipped for a null or transparent colour, and the outline is also skipped
		// when the stroke width is not positive.
		if (fill != null && !fill.isTransparent())
			g2.fillBox(b,fill);
		if (stroke != null && !stroke.isTransparent() && cap.getWidth() > 0) 
			g2.drawBox(b.round(true),stroke,cap);
	}
	
	public void boardPaint(Canvas g2, Board templet, Color3 color) {
		// Tests the raw flag, not isActive(), so a box still below the size threshold is painted
		// while it is being dragged.
		if (isActive) {
			paintBox(g2,templet,color);
			paintAnchors(g2,templet.toView());
		}
	}
	
	@Override
	public Interactor interactor() {
		return this;
	}
	
}
