/*
 * Icon action labelled Exit that calls saveAndExit, taking the same confirm-then-exit path as
 * closing the window.
 */
package unnamed;

import java.awt.event.ActionEvent;

import garrovel.ocd.resources.icons.shared.IconsDolores;

public class ExitAction extends IconAction {

    final CalendarApp app;

    public ExitAction( CalendarApp app ) {
        super( "Exit", IconsDolores.class, "exit-24.png");
        this.app = app;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        app.saveAndExit();
    }

}
