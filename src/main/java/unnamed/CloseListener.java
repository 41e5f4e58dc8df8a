/*
 * Marks the dialog as cancelled before hiding it, so isConfirmed reports false after Close.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
   final SymbolDialog dialog;
   
   CloseListener( SymbolDialog dialog ) {
      this.dialog = dialog;
   }
   
   @Override
   public void actionPerformed( ActionEvent actionEvent ) {
      dialog.state = SymbolDialog.STATE_CANCELLED;
      dialog.setVisible(false);
   }
}
