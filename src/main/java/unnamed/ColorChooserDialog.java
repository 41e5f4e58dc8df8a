/*
 * Shows a color chooser seeded with a Color3, with Cancel and OK buttons below it, and makes
 * itself visible as the last step of its constructor. Callers build it and then read getResult and
 * getColor. The result field starts as RESULT_CANCEL, so a close that does not change it counts as
 * a cancel. The OK button's listener receives this dialog and the Cancel button's listener hides
 * it.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JColorChooser;

import garrovel.common.graphics.Color3;

public class ColorChooserDialog extends BaseDialog {

    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_OK = 1;

    private static final Dimension DEFAULT_SIZE = new Dimension(500, 400);

    //=====================================================================
    //-- Properties -------------------------------------------------------
    //=====================================================================

    int result = RESULT_CANCEL;
    private JColorChooser colorChooser;

    //=====================================================================
    //-- Constructor ------------------------------------------------------
    //=====================================================================

    public ColorChooserDialog(Component owner, String title, Color3 c) {
        super(owner, title, true);

        Panel panel = panel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The chooser starts at the color passed in, and getColor later reads whatever the user
        // has selected since.
        colorChooser = new JColorChooser(c);
        colorChooser.setAlignmentX(LEFT_ALIGNMENT);
        panel.add(colorChooser);
        
        // finalize the dialog
        this.setSize(DEFAULT_SIZE);
        // The size is set before centring, so setLocationRelativeTo positions the final 500x400
        // bounds over the owner.
        this.setLocationRelativeTo(owner);
        this.setResizable(false);

        Panel buttons = new Panel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
        buttons.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Glue before, between and after the two buttons spreads them evenly across the row.
        buttons.add(BoxUtils.createHorizontalGlue());
        Button2 cancel = new Button2("Cancel");
        cancel.addActionListener(new DialogHideListener(this));
        buttons.add(cancel);
        buttons.add(BoxUtils.createHorizontalGlue());
        Button2 ok = new Button2("OK");
        ok.addActionListener(new DialogConfirmListener(this));
        buttons.add(ok);
        buttons.add(BoxUtils.createHorizontalGlue());
        panel.add(buttons);
        buttons.setAlignmentX(LEFT_ALIGNMENT);
        // Visibility comes only after both panels are filled, so the first layout already includes
        // the chooser and the button row.
        this.setVisible(true);
    }

    //=====================================================================
    //-- Accessor Methods -------------------------------------------------
    //=====================================================================

    public int getResult() {
        return this.result;
    }

    /** Read the color back from the dialog. */
    public Color3 getColor() {
        // Wraps the chooser's current selection in a new Color3 on every call, whatever getResult
        // reports.
        return new Color3(colorChooser.getColor());
    }
}
