/*
 * Viewer ribbon tab that turns board mouse input into reading actions. A primary press opens the
 * link annotation under the pointer, a drag across text records a start and an end text node, and
 * a popup trigger can offer to copy the image under the pointer. Mouse moves track the hovered
 * text and the image under the pointer and update the status bar. When tree nodes are selected,
 * painting sizes the board to the first node's page and draws only those nodes; otherwise it draws
 * the page, the drag rectangle and the selected text.
 */
package garrovel.ocd.enlighter.ribbon.viewer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import garrovel.common.collection.ItemList;
import garrovel.common.graphics.Canvas;
import garrovel.common.statics.ImageClipboard;
import garrovel.common.statics.Native;
import garrovel.ocd.OCD;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.resources.icons.shared.IconsDolores;

import unnamed.AffineMatrix;
import unnamed.ContextMenu;
import unnamed.ExtendedCursor;
import unnamed.IconAction;
import unnamed.MouseInput;
import unnamed.VectorPoint;

public class RibbonView extends RibbonTab {

	/**
	 * Used to handle selected nodes in tree. Stored to paint.
	 */
	public ItemList<OCDNode> selectedTreeNodes = new ItemList<>();

	/**
	 * A new menu is built on each popup trigger, so its items always match the current
	 * selectedImage.
	 */
	public ContextMenu popup;

	protected OCDNode hoveredNode;
	/**
	 * Ends of the text selection; a drag sets them and each primary press clears them.
	 */
	protected OCDNode startNode = null;
	protected OCDNode endNode = null;

	/**
	 * Image under the pointer at the last mouse move; when null, the popup leaves out Copy Image.
	 */
	OCDImage selectedImage;

	public RibbonView() {
		super("Viewer", IconsDolores.class);

	}

	@Override
	public void init(OldEnvironment environment) {
		super.init(environment);
	}

	@Override
	public void select() {
		super.select();

		env.ribbon.setMinimumSize();
	}

	@Override
	public void unselect() {
		super.unselect();

		env.ribbon.setStandardSize();
		env.ribbon.repaint();
	}

	public void popup(MouseInput mouse) {
		if (mouse.isPopupTrigger()) {
			popup = new ContextMenu();

			if (selectedImage != null) {
				popup.add(new IconAction("Copy Image", "copy.png") {

					@Override
					public void actionPerformed(ActionEvent event) {
						// Any failure while copying to the clipboard is caught and ignored, so the
						// menu click has no visible result.
						try {
							ImageClipboard.copy(selectedImage.bitmap());
						} catch (Exception e) {
						}
					}
				});
			}

			popup.show(mouse);
		}
	}

	@Override
	public void boardMouseUp(MouseInput mouse, Board board) {
		// AWT platforms differ on whether press or release is the popup trigger, so both handlers
		// check.
		popup(mouse);
	}

	@Override
	public void boardMouseDown(MouseInput mouse, Board board) {
		super.boardMouseDown(mouse, board);
		popup(mouse);

		// Only the primary button goes on to open links and clear the text selection.
		if (mouse.getButton() != 1) {
			return;
		}
		board.requestFocusInWindow();
		if (board.page != null) {
			VectorPoint p = mouse.getPoint();

			// Only the first link whose view bounds contain the point is opened.
			for (OCDAnnot annot : board.page.annots().type("Link")) {
				if (annot.viewBounds().contains(p)) {
					Native.openURL(annot.get("url"));
					break;
				}
			}
		}
		endNode = null;
		startNode = null;
	}

	@Override
	public void boardMouseDrag(MouseInput mouse, Board board) {
		VectorPoint p = mouse.getPoint();
		OCDText node = board.page == null ? null : board.page.textAt(p);
		// Text is picked only while the interactor is idle: the first text hit becomes both ends,
		// and later hits move only the end.
		if (interactor.isInactive()) {
			if (node != null) {
				if (startNode == null) {
					startNode = node;
					endNode = node;
				} else {
					endNode = node;
				}
			}
		}

		// Drags that start away from any text fall through to the superclass, which runs the
		// rectangle interactor.
		if (startNode == null) {
			super.boardMouseDrag(mouse, board);
		}
		board.repaint();
	}

	@Override
	public void boardMouseMove(MouseInput mouse, Board board) {
		super.boardMouseMove(mouse, board);
		if (board.page != null) {
			VectorPoint p = mouse.getPoint();
			OCDAnnot annot = board.page.annotationAt(p, "Link");
			OCDText node = board.page.textAt(p);
			selectedImage = board.page.imageAt(p);

			hoveredNode = node;
			if (annot != null) {
				ExtendedCursor.applyHand(board);
			}
			env.gui.statusPanel.setText(" (" + mouse.getRoundedX() + "," + mouse.getRoundedY() + ") "
					+ ((annot != null) ? annot.sticker() : "")
					+ (node != null ? " font=" + node.fontname()
							+ " size: "
							+ node.scaledFontsize() : "")
			);
		}
	}

	/**
	 * Replaces the node list rather than appending to it, so an empty list switches painting back
	 * to the normal page view.
	 */
	public void updateNodes(ItemList<OCDNode> nodes) {
		selectedTreeNodes = nodes;
		env.board.repaint();
	}

	/**
	 * The view scale is applied for the node painting only; the saved original transform is put
	 * back afterwards.
	 */
	public void paintNodes(Canvas g) {
		AffineMatrix viewTransform = env.ocdViewProps().scale();
		g.save();
		AffineMatrix orig = g.getTransform();
		g.transform(viewTransform);
		for (OCDNode node : selectedTreeNodes) {
			node.paint(g, env.ocdViewProps());
		}
		g.setTransform(orig);
	}

	@Override
	public void boardPaint(Canvas g, Board board) {
		if (selectedTreeNodes.isEmpty()) {
			// If the board has nothing to paint, the interactor and the selection are not drawn
			// either.
			if (!board.paintBoard(g)) {
				return;
			}

			interactor.boardPaint(
					g,
					board,
					env.ocdViewProps().selectColor.alpha(0.1)
			);

			if (env.board.page == null) {
				return;
			}

			OCD.ViewProps props = env.ocdViewProps();

			// paint selected text
			{
				// start becomes non-null at whichever of startNode and endNode appears first in
				// page order and null again at the other one, so texts are filled in either drag
				// direction; e.g. with texts A, B, C and startNode C, endNode A, A and B are
				// filled.
				OCDNode start = null;
				if (startNode != null && endNode != null) {
					for (OCDText node : env.board.page.texts()) {
						if (node == startNode) {
							start = (start == null) ? startNode : null;
						}
						if (node == endNode) {
							start = (start == null) ? endNode : null;
						}
						if (start != null) {
							g.fill(node.viewBounds(), props.selectColor.alpha(0.2));
						}
					}
				}
				// or all text if we dragged
				if (!interactor.isInactive()) {
					// While a rectangle drag is active, every text line whose bounds meet the
					// rectangle is filled.
					for (OCDTextBlock block : env.board.page.content().blocks()) {
						for (OCDTextLine line : block) {
							if (interactor.bounds().intersects(line.bounds())) {
								g.fill(line.viewBounds(), props.selectColor.alpha(0.2));
							}
						}
					}
				}
			}
			interactor.boardPaint(
					g,
					board,
					props.selectColor.alpha(0.1)
			);
		} else {
			// use the page dimensions if a node is selected, not the viewer's
			Dimension dim = selectedTreeNodes
					.first()
					.page()
					.viewBounds()
					.dimension();
			board.setPreferredSize(dim);
			if (env.gui != null) { // TODO: there must be a nicer way to do this
				env.gui.repaint();
			}

			board.revalidate();
			board.repaint();
			// Clipping to the page dimension keeps node painting inside the board size set above.
			g.clipTo(dim);
			paintNodes(g);
		}
	}
}
