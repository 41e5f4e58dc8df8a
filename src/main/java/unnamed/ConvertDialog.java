/*
 * A 400x70 dialog holding a single ProgressPanel, which progress redraws from a Progressable's
 * value.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import garrovel.common.interfaces.Progressable;

public class ConvertDialog extends BaseDialog implements DocumentElement {

    private ProgressPanel progressBar;

    public ConvertDialog(Component owner) {
        super(owner, "Convert to OCD", false);

        Dimension dim = new Dimension(400, 70);
        setPreferredSize(dim);
        setSize(dim);

        progressBar = new ProgressPanel(dim);
        panel().addCenter(progressBar);

        setLocationRelativeTo(owner);
    }

    @Override
    public void progress(Progressable progressable) {
        // Maps a fraction from 0 to 1 onto a rounded percent. For 0.456 this gives 0.5 + 45.6 =
        // 46.1, which the cast makes 46. ProgressPanel clamps any result outside 0..100.
        progressBar.setPercent((int) (0.5 + 100.0f * progressable.progress()));
        progressBar.repaint();
    }
}
