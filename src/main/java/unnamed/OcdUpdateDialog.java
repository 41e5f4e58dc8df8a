package unnamed;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;

/**
 * dialog that shows the progress while the OCD file is updated
 */
public class OcdUpdateDialog extends BaseDialog {
    private BaseFrame owner;
    
    public OcdUpdateDialog(BaseFrame owner, PageDistillerBase distiller) {
        this(owner, distiller, "Updating OCD file");
    }

    public OcdUpdateDialog(BaseFrame owner, PageDistillerBase distiller, String title) {
        super(owner, title, null);
        this.owner = owner;

        // add the progress bar
        setPreferredSize(new Dimension(350, 65));
        final Panel p = panel();
        p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        final JProgressBar progressBar = new JProgressBar();
        p.addCenter(progressBar);
        // The distiller drives this bar; the dialog only hosts it.
        distiller.attachProgressBar(progressBar);

        // some options
        setLocationRelativeTo(owner);
        // Modeless, so the constructor returns and work can continue while the bar is shown.
        setModal(false);
        setAlwaysOnTop(true);
        setResizable(false);

        // disable the components in the dialog and ignore close requests
        DialogUtils.setEnabledRecursive(this, false);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // origin the dialog, display it, and then let it do its thing
        pack();
        setVisible(true);
    }

    /** hide the dialog and dispose of its owner frame */
    public void closeDialog() {
        setVisible(false);
        // Disposes the owner frame as well, not only this dialog.
        owner.dispose();
    }
}
