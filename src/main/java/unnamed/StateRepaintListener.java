/*
 * On every window state change, such as minimizing or maximizing, revalidates and repaints the
 * main window's calendar panel through its package-level field.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

class StateRepaintListener implements WindowStateListener {

    final CalendarApp frame;

    StateRepaintListener(CalendarApp content) {
        frame = content;
    }

    @Override
    public void windowStateChanged(WindowEvent e) {
        frame.calendarPanel.revalidate();
        frame.calendarPanel.repaint();
    }

}
