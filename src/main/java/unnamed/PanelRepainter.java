/*
 * Mouse listener that makes the panel it was given repaint on every mouse click.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelRepainter extends MouseAdapter {
    final Panel panel;

    PanelRepainter(Panel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.repaint();
    }
}
