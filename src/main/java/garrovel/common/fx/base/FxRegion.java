/*
 * JavaFX Region with chainable helpers for children, style sheets, style classes, event handlers,
 * sizing and positioning. setSize pins a size by setting the minimum, preferred, current and
 * maximum dimensions to the same value. setXY takes effect only once the region has a parent.
 * repaint passes graphics() to paint; both do nothing at this level and can be overridden by
 * subclasses.
 */
package garrovel.common.fx.base;

import java.awt.Dimension;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.layout.Region;

import garrovel.common.Log;
import garrovel.common.fx.event.FxEventHandler;
import garrovel.common.fx.event.FxHandle;
import garrovel.common.graphics.Canvas;

import unnamed.Bounds3;

/**
 * A JavaFX Region with helper methods for children, styles, layout and painting.
 */
public class FxRegion extends Region {

	
	/*  *******************************************************************************
	 *
	 *   Region Specific
	 *
	 * ******************************************************************************* */

	
	public FxRegion style(String style) {
		// Styling is delegated to FxCSS.Style, and the result is cast back to FxRegion.
		return (FxRegion)FxCSS.Style(this, style);
	}
	
	
	public void clear() {
		getChildren().clear();
	}


	public void add(Node ... nodes) {
		
		for (Node n : nodes) {
			// Children are compared by identity. A node already present is skipped, and a node
			// listed twice is added once, because the second pass finds it among the children.
			boolean add = true;
			for (Node cn : getChildren()) {
				if (cn==n) {
					add=false;
					break;
				}
			}
			if (add) {
				getChildren().add(n);
			}
		}
	}


	public void remove(Node ... nodes) {
		// Nodes that are not children are ignored.
		getChildren().removeAll(nodes);
	}


	public FxRegion addStyleSheet(ObservableList<String> css) {
		this.getStylesheets().addAll(css);
		return this;
	}


	public FxRegion addStyleSheet(String css) {
		this.getStylesheets().add(css);
		return this;
	}

	
	public FxRegion addStyleClass(String style) {
		// A leading dot is stripped, so ".panel" is stored as "panel" and a debug message is
		// logged.
		if (style.startsWith(".")) { 
			Log.debug(this, ".addStyleClass - prefix class dot should be removed: "+style);
			style = style.substring(1);
		}
		this.getStyleClass().add(style);
		return this;
	}


	public void setHandler(FxEventHandler handler) {
		// The handler is attached through a new FxHandle wrapping this region.
		new FxHandle(this).events(handler);
	}

	
	/*  *******************************************************************************
	 *
	 *   Alignment / Layout / Position / Size
	 *
	 * ******************************************************************************* */


	public Dimension dimension() {
		// Sizes are truncated, not rounded, so a width of 99.7 gives 99.
		return new Dimension((int)getWidth(), (int)getHeight());
	}


	public void setScale(double scale) {
		setScale(scale, scale);
	}


	public void setScale(double x, double y) {
		setScaleX(x);
		setScaleY(y);
	}

	
	public void setSize(Dimension d) { 
		setSize(d.getWidth(), d.getHeight());
	}


	public void setSize(double width, double height) {
		// Setting the minimum, preferred and maximum to one value keeps layout panes from
		// stretching or shrinking the region.
		setPrefWidth(width);
		setPrefHeight(height);
		setMinWidth(width);
		setMinHeight(height);
		setWidth(width);
		setHeight(height);
		setMaxWidth(width);
		setMaxHeight(height);
	}


	public void setXY(double x, double y) {
		if (getParent()!=null) {  // only position when added to a parent layout
			setLayoutX(x);
			setLayoutY(y);
		}
	}


	public void setBounds(Bounds3 b) {
		// Position is set before size; while there is no parent, only the size is applied.
		setXY(b.x, b.y);
		setSize(b.width, b.height);
	}

	
	/*  *******************************************************************************
	 *
	 *   Canvas Paint API 
	 *
	 * ******************************************************************************* */
	

	public Canvas graphics() {
		return null;
	}


	public void repaint() {
		paint(graphics());
	}


	public void paint(Canvas g) {
		
	}
}
