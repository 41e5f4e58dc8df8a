package unnamed;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JOptionPane;

import garrovel.common.gui.icons.CanvasIcon;

public class DialogUtils {

    /**
     * enable (or disable) the component and all of its child elements
     *
     * @param component the component that is to be enabled/disabled
     * @param enabled   the value that will be used on the enabled property
     */
    public static void setEnabledRecursive(Component component, boolean enabled) {
        // Children are visited before the component itself, so the whole subtree ends in the same
        // state.
        if (component instanceof Container) {
            Container container = (Container)component;
            for (int index = 0; index < container.getComponentCount(); index++) {
                setEnabledRecursive(container.getComponent(index), enabled);
            }
        }
        // Also applied to non-container leaves, which stops the recursion.
        component.setEnabled(enabled);
    }

    /**
     * dialogs are modal by default
     *
     * @param parent the parent component that will contain the dialog
     * @param title  the title that will appear on the dialog
     * @param msg    the text to display
     * @param icon   the icon to display on the dialog
     * @return integer value indicating the one of the JOptionPane button values that was pressed
     */
    public static int showConfirmDialog(Container parent, String title, String msg, CanvasIcon icon) {
        // The return value is one of JOptionPane's YES_OPTION, NO_OPTION or CLOSED_OPTION.
        return JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, icon);
    }

    /**
     * dialogs are modal by default; offers yes, no and cancel buttons
     *
     * @param parent the parent component that will contain the dialog
     * @param title  the title that will appear on the dialog
     * @param msg    the text to display
     * @param icon   the icon to display on the dialog
     * @return integer value indicating the one of the JOptionPane button values that was pressed
     */
    public static int showOkCancelDialog(Container parent, String title, String msg, CanvasIcon icon) {
        // Despite the name, this shows yes, no and cancel buttons, not OK and cancel.
        return JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, icon);
    }

    /**
     * display an informational message on a dialog
     *
     * @param parent the parent component that will contain the dialog
     * @param title  the title that will appear on the dialog
     * @param msg    the text to display
     * @param icon   the icon to display on the dialog
     */
    public static void showInformation(Container parent, String title, String msg, CanvasIcon icon) {
        // The call blocks until the user closes the dialog.
        JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.INFORMATION_MESSAGE, icon);
    }

    /**
     * display an error messages on a dialog
     *
     * @param parent the parent component that will contain the dialog
     * @param title  the title that will appear on the dialog
     * @param msg    the text to display
     * @param icon   the icon to display on the dialog
     */
    public static void showError(Container parent, String title, String msg, CanvasIcon icon) {
        // The call blocks the caller until the dialog is dismissed.
        JOptionPane.showMessageDialog(parent, msg, title, JOptionPane.ERROR_MESSAGE, icon);
    }

}
