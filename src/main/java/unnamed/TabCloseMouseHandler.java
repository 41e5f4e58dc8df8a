/*
 * Draws a close button at the top-right of each tab and closes a tab when the mouse is released
 * over its button. Mouse moves record which tab's 16-pixel button area is under the pointer;
 * painting uses that index to pick the hover image, and release removes that tab. The owning panel
 * calls paintCloseButtons after its own painting.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import garrovel.common.graphics.RenderingSettings;

class TabCloseMouseHandler extends MouseAdapter {
	
	final TabbedPanel owner;
	
	private TabCloseMouseHandler(TabbedPanel owner) {
		this.owner = owner;
	}
	
	/**
	 * Registers itself for both motion and click events on the tabs, so constructing it is enough
	 * to make it work.
	 */
	public TabCloseMouseHandler(TabbedPanel owner, TabbedPanel tabs) {
		this.owner = owner;
		tabbedPane = tabs;
		tabbedPane.addMouseMotionListener(this);
		tabbedPane.addMouseListener(this);
	}

	private TabbedPanel tabbedPane;
	private int mouseX = -1;
	private int mouseY = -1;
	/**
	 * -1 means no close button is under the pointer.
	 */
	private int hoveredTab = -1;

	private final int buttonSize = 16;
	
	@Override
	public void mouseReleased(MouseEvent e) {
		// The bounds check covers tabs removed elsewhere between the move that set hoveredTab and
		// this release; removal goes through TabbedPanel's remove(Component), which also reselects
		// and closes Filter content.
		if(hoveredTab >= 0 && hoveredTab < tabbedPane.getTabCount()) {
			tabbedPane.remove(tabbedPane.getComponentAt(hoveredTab));
			hoveredTab = -1;
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		int tabCount = tabbedPane.getTabCount();
		if(tabCount > 0) {
			mouseX = e.getX();
			mouseY = e.getY();

			for(int i=0; i< tabCount; i++) {
				Rectangle b = tabbedPane.getBoundsAt(i);

				if(b != null) {
					// The hit square is buttonSize wide, with its right side 2 pixels inside the
					// tab's right edge, level with the tab's top: a tab spanning x 100 to 180
					// gives x 162 to 178.
					Bounds3 bounds = new Bounds3(b.getMaxX() - buttonSize-2, b.getMinY(), buttonSize, buttonSize);
					
					if(bounds.contains(mouseX, mouseY)) {
						hoveredTab = i;
						
						// Stops at the first match; if no button contains the pointer, the code
						// below resets to -1.
						return;
					}
				}
			}
		}

		hoveredTab = -1;
	}

	/**
	 * Hand cursor over a button and default elsewhere; the repaint redraws the hover image.
	 */
	private void updateCursor() {
		if(hoveredTab >= 0)
			tabbedPane.setCursor(new Cursor(Cursor.HAND_CURSOR));
		else tabbedPane.setCursor( new Cursor(Cursor.DEFAULT_CURSOR) );

		tabbedPane.repaint();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		hoveredTab = -1;
		updateCursor();
	}

	/**
	 * Highlights the tab recorded by the latest mouse event, so the hover image follows the
	 * pointer only as far as mouse moves update hoveredTab.
	 */
	public void paintCloseButtons(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		int tabCount = tabbedPane.getTabCount();

		for(int i=0; i< tabCount; i++) {
			int x = (int) tabbedPane.getBoundsAt(i).getMaxX() - buttonSize - 2;
			int y = tabbedPane.getBoundsAt(i).y + 2;

			g2.setRenderingHints(RenderingSettings.hints);

			// Both images are loaded once as statics of TabbedPanel.
			Image image = (i == hoveredTab) ? TabbedPanel.closeHoverImage : TabbedPanel.closeImage;
			g2.drawImage(image, x, y, null);
		}
	}

}
