/*
 * Icon action labelled Save, added to the menu and toolbar by CalendarApp.initUi. It calls
 * saveData, which writes the model and updates the status bar.
 */
package unnamed;

import java.awt.event.ActionEvent;

import garrovel.ocd.resources.icons.shared.IconsDolores;

public class SaveAction extends IconAction {

        final CalendarApp app;

        public SaveAction( CalendarApp app ) {
            super( "Save", IconsDolores.class, "save-24.png");
            this.app = app;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            app.saveData();
        }

    }
