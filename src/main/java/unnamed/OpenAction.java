/*
 * Icon action labelled Open, built like SaveAction and ExitAction from the shared icon class and
 * holding the main window.
 */
package unnamed;

import java.awt.event.ActionEvent;

import garrovel.ocd.resources.icons.shared.IconsDolores;

public class OpenAction extends IconAction {

    final CalendarApp app;

    public OpenAction( CalendarApp app ) {
        super( "Open", IconsDolores.class, "open-24.png");
        this.app = app;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

}
