/*
 * Draws a page model centred in the panel and turns mouse moves and clicks into hover and
 * selection on the model's primitives. setModel, refresh and the component listeners rebuild
 * viewTransform, which maps model coordinates to panel pixels. paintComponent draws the page and
 * then each element through that transform, and the mouse handlers invert it to get model points.
 * hoveredElement and selectedElement persist between events. While the pointer is inside the
 * selected element's bounds, that element alone receives the event.
 */
package unnamed;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.NoninvertibleTransformException;
import java.util.ArrayList;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;

public class CanvasPanel extends Panel implements ComponentListener, MouseListener, MouseMotionListener {

	private PageRenderer model;
	private ViewSettings viewSettings;

	/**
	 * Stays null until updateTransform runs with a model set; setModel builds it, so the paint and
	 * mouse paths, which need a ready model, find it set.
	 */
	private AffineMatrix viewTransform;

	/**
	 * At most one element is tracked here as hovered; when another replaces it, its hover flag is
	 * cleared first.
	 */
	private Primitive hoveredElement;
	/**
	 * The element that last reported isPressed after a click; it stays selected until a click
	 * lands outside its bounds.
	 */
	private Primitive selectedElement;
	
	private EventHub eventHub;

	public CanvasPanel(ViewSettings viewSettings, EventHub eventHub) {
		super();
		this.viewSettings = viewSettings;
		this.eventHub = eventHub;
		addMouseMotionListener(this);
		addMouseListener(this);
		addComponentListener(this);
	}

	public void setModel(PageRenderer model) {
		this.model = model;
		updateTransform();
	}

	public void paintComponent(Canvas canvas) {
		// The whole panel is filled first, so the area around a smaller page shows the background
		// colour.
		canvas.setColor(Color3.ANTHRACITE);
		canvas.fillRect(0, 0, canvas.width(), canvas
				.height());
		if ((model == null) || (!model.isReady()))
			return;

		// Centres the page, e.g. a panel 800 wide and a page 600 wide give an x offset of 100.
		VectorPoint offset = getCenterOffset();
		model.draw(canvas, offset.x, offset.y);

		// The caller's transform is restored at the end, so the element transform doesn't leak
		// into later painting.
		AffineMatrix saved = canvas.transform();
		// Combines the panel's own position in its parent with viewTransform, so elements land
		// where the centred page was drawn.
		AffineMatrix panelTransform = AffineMatrix.translation(getX(),getY());
		panelTransform.concatenate(this.viewTransform);
		canvas.setTransform(panelTransform);
		ViewSettings.applyRenderingHints(canvas.graphics());
		
		ArrayList<Primitive> elements = model.getElements();

		for (Primitive element : elements) {
			element.drawToCanvas(canvas,viewSettings);
		}
		canvas.setTransform(saved);
	}

	public void mouseDragged(MouseEvent event) {
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
	}

	public void mouseReleased(MouseEvent event) {
	}

	/**
	 * Requires a ready model; otherwise the event is ignored. A point inside the selected element
	 * goes to that element only; otherwise every non-PATH element is offered the point.
	 */
	public void mouseMoved(MouseEvent event) {
		if ((model == null) || (!model.isReady()))
			return;
		VectorPoint click = toModelPoint(event);
		ArrayList<Primitive> elements = model.getElements();
		if ((selectedElement != null)
				&& (selectedElement.getBounds().contains(click))) {
			selectedElement.onHover(click,eventHub);
			if (hoveredElement != null) {
				hoveredElement.setHovered(false);
				hoveredElement = null;
			}
			repaint();
			return;
		}
		// Tracking starts over; each element then reports through isHovered whether its onHover
		// call left it hovered.
		hoveredElement = null;
		for (Primitive element : elements) {
			if (!element.isKind(ElementKind.PATH)) {
				element.onHover(click, eventHub);
				if (element.isHovered()) {
					if (hoveredElement != null) {
						// A later hovered element takes over only when containsWithMargin accepts
						// the current bounds against the new bounds with a 10-unit margin;
						// otherwise the earlier element stays tracked.
						if (MathUtils2.containsWithMargin(
								hoveredElement.getBounds(), element.getBounds(),
								10.0)) {
							hoveredElement.setHovered(false);
							hoveredElement = element;
						}
					} else
						hoveredElement = element;
				}
			}
		}
		repaint();
	}

	/**
	 * The click count is forwarded, so a double click arrives as 2.
	 */
	public void mouseClicked(MouseEvent event) {
		if (model == null)
			return;
		VectorPoint click = toModelPoint(event);
		
		if ((selectedElement != null) && (selectedElement.getBounds().contains(click))) {
			selectedElement.onClick(click, event.getClickCount(), eventHub);
			if (hoveredElement != null) {
				hoveredElement.setHovered(false);
				hoveredElement = null;
			}
			repaint();
			return;
		}
		// A click outside the selection drops it and announces CleanSelection with a null target
		// before the elements are tested again.
		if (selectedElement != null) {
			selectedElement.setPressed(false);
			selectedElement = null;
			eventHub.fireSelection(new SelectionEvent(SelectionType.CleanSelection,null));
		}
		ArrayList<Primitive> elements = model.getElements();
		for (Primitive element : elements) {
			if (!element.isKind(ElementKind.PATH)) {
				element.onClick(click,event.getClickCount(), eventHub);
				// When several elements report pressed, the last one in list order becomes the
				// selection.
				if (element.isPressed()) {
					selectedElement = element;
				}
			}
		}
		repaint();
	}

	/**
	 * Can be negative when the page is larger than the panel, e.g. panel 500 and page 600 give
	 * -50; with no model it is the zero point.
	 */
	private final VectorPoint getCenterOffset() {
		if (model == null)
			return new VectorPoint();
		float pixelWidth = model.getPixelWidth();
		float pixelHeight = model.getPixelHeight();
		return new VectorPoint((getWidth() - pixelWidth) / 2.0F,
				(getHeight() - pixelHeight) / 2.0F);
	}

	/**
	 * The pixel point is mapped in place through the inverse view transform; if that cannot be
	 * inverted, the stack trace is printed and the unmapped pixel point is returned.
	 */
	private final VectorPoint toModelPoint(MouseEvent event) {
		VectorPoint result = new VectorPoint(event.getX(), event.getY());
		try {
			viewTransform.createInverse().transform(result, result);
		} catch (NoninvertibleTransformException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Order is offset, then scale, then margins, so margins are in model units and get scaled.
	 * Example: offset (100,0), scale 2, left margin 10 map model x 0 to pixel 100 + 2 × 10 = 120.
	 */
	private final void updateTransform() {
		if (model == null)
			return;
		VectorPoint offset = getCenterOffset();
		this.viewTransform = AffineMatrix.translation(offset.x, offset.y);
		this.viewTransform.scale(viewSettings.scale, viewSettings.scale);
		this.viewTransform.translate(model.getLeftMargin(),model.getTopMargin());
	}

	/**
	 * Blocks the calling thread, polling every 20 ms until the model is ready; an interrupt just
	 * continues the polling.
	 */
	public void refresh() {
		if (model == null)
			return;
		// poll until the model has finished loading
		while (!model.isReady())
			try {
				Thread.sleep(20L);
			} catch (InterruptedException localInterruptedException) {
			}
		updateTransform();
		repaint();
	}

	public void componentResized(ComponentEvent e) {
		// Size, visibility and position all change the centring offset, so the transform is
		// rebuilt before repainting.
		updateTransform();
		repaint();
	}

	public void componentShown(ComponentEvent e) {
		updateTransform();
		repaint();
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
		updateTransform();
		repaint();
	}
}
