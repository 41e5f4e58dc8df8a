package unnamed;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import garrovel.common.graphics.Canvas;

/**
 * A titled panel whose centre is a drawing that subclasses paint on a {@link Canvas}; controls may
 * stand at its sides.
 */
public class GraphicsPanel extends Panel {

	private final JComponent drawing = new JComponent() {
		@Override
		protected void paintComponent(Graphics g) {
			// A new Canvas on each paint, sized to the component's current width and height.
			paintGraphics(new Canvas(g, getWidth(), getHeight()));
		}
	};

	public GraphicsPanel(String title) {
		setBorder(BorderFactory.createTitledBorder(title));
		addCenter(drawing);
	}

	/** Paints the drawing again. */
	public void refresh() {
		// Swing queues the repaint; it does not paint at once.
		drawing.repaint();
	}

	/**
	 * Does nothing here, so the centre stays empty unless a subclass paints.
	 */
	protected void paintGraphics(Canvas c) {
	}
}
