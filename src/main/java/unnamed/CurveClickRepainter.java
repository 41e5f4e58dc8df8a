/*
 * Mouse listener that repaints its panel on each click, so whatever the panel draws is redrawn; it
 * holds a curve alongside the panel.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CurveClickRepainter extends MouseAdapter {
    final Panel panel;
    final PdfPath curve;

    CurveClickRepainter(PdfPath curve, Panel panel) {
        super();
        this.curve = curve;
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.repaint();
    }
}
