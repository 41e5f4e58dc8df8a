/*
 * Updates a symbol dialog's grid whenever its block selector changes, showing the code range that
 * matches the selector's index.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class BlockSelectionListener implements ItemListener {
   final OptionComboBox selector;
   final SymbolDialog dialog;
   
   BlockSelectionListener( SymbolDialog dialog, OptionComboBox selector ) {
      this.dialog = dialog;
      this.selector = selector;
   }

   @Override
   public void itemStateChanged( ItemEvent itemEvent ) {
      // The index goes straight into the dialog's codeRanges, so it must be a valid position in
      // that array.
      int index = selector.getSelectedIndex();

      dialog.grid.showRange(
    		  dialog.codeRanges[index].getStart(),
    		  dialog.codeRanges[index].getEnd(),
    		  dialog.codeRanges[index].getTitle() );
   }
}
