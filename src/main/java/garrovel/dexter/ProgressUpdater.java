/*
 * Copies conversion progress onto the dialog's progress bar, leaving indeterminate mode on the
 * first call.
 */
package garrovel.dexter;

import garrovel.common.interfaces.Progressable;

import unnamed.DocumentElement;

class ProgressUpdater implements DocumentElement {

    final ConversionDialog dialog;

    ProgressUpdater(ConversionDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void progress(Progressable prog) {

        if (dialog.progressBar.isIndeterminate())
            dialog.progressBar.setIndeterminate(false);

        // Rounds to the nearest thousandth, so 0.4567 gives 456.7 plus 0.5, truncated to 457.
        dialog.progressBar.setValue((int) (0.5 + (1000.0f * prog.progress())));
        dialog.progressBar.setString(prog.progressDescription());
    }
}
