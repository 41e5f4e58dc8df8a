/*
 * A ribbon tab for annotations. It builds toggles for view properties and four spinners showing
 * the selected annotation's position and size. Board mouse and key events pass through the
 * Selector, the inherited interactor and the current AnnotArea. The area field holds the single
 * selected annotation wrapped for editing, or AnnotArea.NULL, and updateArea is where it gets
 * swapped. While the tab writes controls itself, the mute flag stays raised so that updateProps
 * ignores the events those writes cause.
 */
package garrovel.ocd.enlighter.ribbon.media;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.Metric;
import garrovel.ocd.OCD;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.Selector;
import garrovel.ocd.enlighter.ribbon.edit.menu.PageDeleteA3;
import garrovel.ocd.enlighter.ribbon.edit.menu.PageNewA3;
import garrovel.ocd.enlighter.ribbon.media.babel.BabelAnnot;
import garrovel.ocd.enlighter.ribbon.media.icons.IconsMedia;
import garrovel.ocd.enlighter.ribbon.media.popup.ViewboxSelectA3;
import garrovel.ocd.enlighter.side.annots.AnnotTab;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;

import unnamed.Bounds3;
import unnamed.ContextMenu;
import unnamed.ExtendedCursor;
import unnamed.FontFile;
import unnamed.IconToggleButton;
import unnamed.KeyInputState;
import unnamed.Localised;
import unnamed.MouseInput;
import unnamed.NumberField;
import unnamed.VectorPoint;

public	class				RibbonMedia
extends 	RibbonTab {

	private ContextMenu popup;

	public AnnotArea area = AnnotArea.NULL;


	/**
	 * Starts true so toggle events fired while init builds the controls are ignored until init
	 * finishes.
	 */
	private boolean							mute = true;

	private IconToggleButton showRulersT3;
	private IconToggleButton showHelpersT3;
	private IconToggleButton showGridT3;
	private IconToggleButton showSnapT3;

	NumberField xS3;
	NumberField yS3;
	NumberField wS3;
	NumberField hS3;
	private	Box						coordBox;

	private AnnotTab	annotTab;

	static {
		// Requests the BabelAnnot bundle once at class initialisation, before the constructor's
		// translate call.
		Localised.getBundle(BabelAnnot.class);
	}

	public RibbonMedia() {
		super(Localised.translate("Multimedia"), IconsMedia.class);

		selector = new Selector();
	}

	@Override
	public void init(OldEnvironment environment) {
		super.init(environment);

		mute = true;

		// One shared listener serves all four toggles; any change reapplies every view property.
		ActionListener propsListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				updateProps();
			}
		};

		environment.ocdViewProps();

		button(new PageNewA3(this));
		button(new PageDeleteA3(this));

		showRulersT3	= toggle("display-rulers", IconsMedia.class, "rulers-24.png", "Show rulers", true, propsListener);
		showHelpersT3	= toggle("display-helpers", IconsMedia.class, "helpers-24.png", "Show Helpers", true, propsListener);
		showGridT3		= toggle("display-grid", IconsMedia.class, "grid-24.png", "Show grid", true, propsListener);
		showSnapT3		= toggle("display-snap", IconsMedia.class, "grid-snap-24.png", "Snap to grid", true, propsListener);
		showSnapT3.setEnabled(false);

		addZone("Rulers", showRulersT3, showHelpersT3);

		//
		// annot coordinates
		//


		ChangeListener extentListener = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if(area.isNotNull()) {
					Metric units = environment.metric();
					area.updateExtent(new Bounds3(
						units.convertBack(xS3.getValue()),
						units.convertBack(yS3.getValue()),
						units.convertBack(wS3.getValue()),
						units.convertBack(hS3.getValue()))
						.extent());
			        environment.board.repaint();
				}
			}
		};

		// Each field is fixed at 70 by 24, ranges from -10000 to 10000 in display units, and steps
		// by 0.01.
		final Dimension fieldDim = new Dimension(70, 24);
		final int min = -10000;
		final int max = 10000;
		final double step = 0.01;

		xS3 = spinner("x", " x ", "Annotation x-coordinate",
			min, max, 0, step, extentListener)
			.setFixedSize(fieldDim);
		yS3 = spinner("y ", " y ", "Annotation y-coordinate",
			min, max, 0, step, extentListener)
			.setFixedSize(fieldDim);
		wS3 = spinner("width", "  width ", "Annotation width",
			min, max, 0, step, extentListener)
			.setFixedSize(fieldDim);
		hS3 = spinner("height", " height ", "Annotation height",
			min, max, 0, step, extentListener)
			.setFixedSize(fieldDim);

		this.coordBox = addZone("Annot Props",
			xS3,
			yS3,
			wS3,
			hS3
		);

		mute = false;

	}

	@Override
	public void select() {
			super.select();
			// The side tab is created on the first selection and reused afterwards.
			if(annotTab == null) {
				annotTab = new AnnotTab(env);
			}
			env.gui.sidePanel.addTabs(annotTab);
			env.gui.sidePanel.onscreen();
			refresh();

		}

	@Override
	public void unselect() {
		super.unselect();
		// Disposes the current area, then clears the side panel and takes it off screen.
		area.dispose();
		env.gui.sidePanel.offscreen().clear();
	}

	/**
	 * Does nothing while muted. Otherwise it reapplies view properties, then refreshes rulers and
	 * the zoom field, clears the board cache and re-renders.
	 */
	public void updateProps() {
		if(!mute) {
			env.ocdViewProps();
			env.gui.refreshRulers();
			env.gui.updateZoomField();
			env.board.clearCache();
			env.board.render();
		}
	}



	/**
	 * The spinners are enabled only while an annotation is wrapped; with NULL they keep their last
	 * values. Values are written with notifying set to false and converted from document to
	 * display units.
	 */
	private void refreshCoordsBox() {
		boolean isNotNull = area.isNotNull();

		xS3.setEnabled(isNotNull);
		yS3.setEnabled(isNotNull);
		wS3.setEnabled(isNotNull);
		hS3.setEnabled(isNotNull);

		if(isNotNull) {
			Metric u = env.metric();
			xS3.setValueNotifying(false, u.convert(area.extent.minX()));
			yS3.setValueNotifying(false, u.convert(area.extent.minY()));
			wS3.setValueNotifying(false, u.convert(area.extent.width()));
			hS3.setValueNotifying(false, u.convert(area.extent.height()));
		}
	}

	@Override
	public final void refresh() {
		// Muting around the reload stops toggle and spinner updates from re-rendering in the
		// middle of the refresh.
		mute = true;

		env.ocdViewProps();

		refreshCoordsBox();

		mute = false;

		env.board.repaint();
	}

	@Override
    public void renderBoard() {
    	super.renderBoard();
        refresh();
    }

	/**
	 * Returns false for anything but a popup trigger. Otherwise it builds a fresh menu, adds the
	 * viewbox item only while the interactor is active, and shows the menu even when it is empty.
	 */
	public boolean popup(MouseInput mouse) {
		if(!mouse.isPopupTrigger()) {
			return false;
		}
		popup = new ContextMenu();

		OCDNode node = nodes.first();
		if(node != null || interactor.isActive()) {
			OCDAnnot annot = node == null ? null : OCD.isAnnot(node) ? (OCDAnnot)node : null;
			if(interactor.isActive()) {
				popup.addItem(null, new ViewboxSelectA3(this));
			}

		}
		popup.show(mouse);
		return true;
	}

	/**
	 * If the current area already wraps the node, it is kept; otherwise the node is wrapped anew,
	 * and a non-annotation yields NULL.
	 */
	public AnnotArea wrapArea(OCDNode node) {
		if(!area.wraps(node)) {
			updateArea(AnnotArea.wrap(this, node));
		}
		return area;
	}

	/**
	 * The identity check keeps the active area from being disposed. The old area is disposed
	 * before the field changes, then the spinners and board follow the new one.
	 */
	public synchronized void updateArea(AnnotArea area) {
		if(this.area != area) {
			this.area.dispose();
			this.area = area;

			refreshCoordsBox();
			env.renderBoard();
		}
	}

	@Override
	public void boardKeyState(KeyInputState keyInput, Board board) {
		area.boardKeyState(keyInput, board);
	}

	@Override
	public void boardMouseDown(MouseInput mouse, Board board) {
		// The inherited handling runs only when no selection rectangle is in progress.
		if(selector.isInactive()) {
			super.boardMouseDown(mouse, board);
		}

		board.requestFocusInWindow();
		selector.boardMouseState(mouse, board);
		// A press outside the current area picks a new one: exactly one node under the cursor gets
		// wrapped, and anything else clears to NULL. A press inside keeps the area so it can be
		// dragged.
		if(selector.isInactive() && !area.contains(mouse.getTransformedPoint())) {
			if(nodes.isSizeOne()) {
				wrapArea(nodes.first());
			}
			else {
				updateArea(AnnotArea.NULL);
			}
		}
		if(selector.isInactive() && interactor.isInactive()) {
			area.boardMouseState(mouse, board);
		}
		// When a menu was shown, the repaint below is skipped.
		if(popup(mouse)) {
			return;
		}
		board.repaint();
	}

	@Override
	public void boardMouseUp(MouseInput mouse, Board board) {
		selector.boardMouseState(mouse, board);
		// With no area, the inherited release handling applies; with an area, the release goes to
		// the area unless a selection is running.
		if(area.isNull()) {
			super.boardMouseUp(mouse, board);
		}
		else if(selector.isInactive()) {
			area.boardMouseState(mouse, board);
		}
		popup(mouse);
	}


	@Override
	public void boardMouseClick(MouseInput mouse, Board board) {
		if(area.isNull()) {
			super.boardMouseClick(mouse, board);
		}
		else {
			area.boardMouseState(mouse, board);
		}
	}

	@Override
	public void boardMouseDrag(MouseInput mouse, Board board) {
		selector.boardMouseState(mouse, board);
		if(selector.isInactive()) {
			// With no area, the drag is a rubber band. nodes is rebuilt from non-viewbox
			// annotations and page content whose bounds intersect the interactor's bounds.
			if(area.isNull()) {
				super.boardMouseDrag(mouse, board);
				nodes.clear();
				for(OCDAnnot annot : env.page().annots()) {
					if(!annot.isViewbox()) {
						if(annot.bounds().intersects(interactor.bounds())) {
							nodes.add(annot);
						}
					}
				}
				for(OCDPaintable paintable : env.page().content()) {
					if(paintable.bounds().intersects(interactor.bounds())) {
						nodes.add(paintable);
					}
				}
			}
			else {
				area.boardMouseState(mouse, board);
				// The spinners track the area live while it is moved or resized.
				refreshCoordsBox();
			}
		}
		board.repaint();
	}

	@Override
	public void boardMouseMove(MouseInput mouse, Board board) {
		selector.boardMouseState(mouse, board);
		if(selector.isActive()) {
			ExtendedCursor.applyCrosshair(board);
		} else {
			super.boardMouseMove(mouse, board);
		}

		updateNodes(mouse.getPoint());

		if(selector.isInactive() && interactor.isInactive()) {
			area.boardMouseState(mouse, board);
		}
		printStatus(mouse, board, "");
		board.repaint();
	}

	/**
	 * Hover picking is skipped when there is no page, while the menu is visible, or during a
	 * selection or interactor gesture. An annotation under the point wins over painted content.
	 */
	public void updateNodes(VectorPoint point) {
		OCDPage page = env.page();
		if(page != null && (popup == null || !popup.isVisible())) {
			if(selector.isInactive() && interactor.isInactive()) {
				nodes.clear();
				OCDAnnot annot = page.annotAt(point);
				if(annot != null) {
					nodes.add(annot);
				}
				else {
					OCDPaintable paintable = page.paintAt(point);
					if(paintable != null) {
						nodes.add(paintable);
					}
				}
			}
		}
	}

	@Override
	public void boardPageDispose(Board board) {
	// A disposed page leaves nothing to edit, so the area resets to NULL.
	updateArea(AnnotArea.NULL);
	}

	@Override
    public void boardPageUpdated(Board board) {
		super.boardPageUpdated(board);
        refresh();
    }

	@Override
	public void boardPageRendered(Board board) {
		super.boardPageRendered(board);
        refresh();
    }

    @Override
    public void boardPaint(Canvas canvas, Board board) {
    	// If the board itself could not be painted, no overlay is drawn.
    	if(!board.paintBoard(canvas)) return;

    	Color3 selectColor = env.ocdViewProps().selectColor;
    	area.boardPaint(canvas, board);
    	selector.boardPaint(canvas, board);
    	for(OCDNode node : nodes) {
			if(node.isVisible()) {
				highlightBounds(canvas, node);
				// Stickers are hidden while the area is being dragged.
				if(OCD.isAnnot(node) && !area.isDragging) {
					OCDAnnot annot = (OCDAnnot)node;
					if(!annot.isViewbox()) {
						Bounds3 p = annot.viewBounds();
						FontFile s = FontFile.DEFAULT.deriveSize(12.0);
						canvas.setFont(s);
						String s1 = annot.sticker();
						Bounds3 p1 = Canvas.measure(s1, s);
						canvas.setColor(Color3.WHITE.alpha(0.8));
						canvas.fillRect(new Bounds3(p.x, p.maxY(), p1.width, p1.height));
						canvas.setColor(Color3.BURNT_ORANGE);
						// Subtracting the measured offsets aligns the text's box with the white
						// background at the bottom-left corner of the view bounds. For example, a
						// measured y of -10 puts the baseline 10 below maxY.
						canvas.drawText(s1, p.x-p1.x, p.maxY()-p1.y);
					}
				}
			}
    	}
    	// The interactor fill is the selection color at 10% opacity.
    	interactor.boardPaint(canvas, board, selectColor.alpha(0.1));


		// Outlines of every non-viewbox annotation are drawn on each paint, whether selected or
		// not.
		for(OCDAnnot annot : board.page.annotations()) {
			if(!annot.isViewbox()) {
				paintBounds(canvas, annot.viewBounds(), null, selectColor, selectColor, null);
			}
		}
    }
}
