package unnamed;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A dialog over the window of the given component, whose content is a {@link Panel}. Buttons
 * given to the constructor stand in a row at its foot.
 */
public class BaseDialog extends JDialog {

	/** The component the dialog is shown over. */
	final Component parent;

	public BaseDialog(Component parent, String title, Icon icon) {
		// Without an icon the dialog keeps the default one.
		this(parent, title, false);
		if (icon != null)
			setIconImage(image(icon));
	}

	public BaseDialog(Component parent, String title, boolean modal, JComponent... buttons) {
		// A null component gives a dialog with no owner window.
		super(windowOf(parent), title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		this.parent = parent;
		setContentPane(new Panel());
		if (buttons.length > 0)
			panel().addSouth(buttons);
		addWindowListener(new WindowCloseAdapter(this));
	}

	private static Window windowOf(Component c) {
		// A window is its own owner; any other component gives the window it sits in, or null when
		// it is in none.
		return c == null || c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
	}

	private static BufferedImage image(Icon icon) {
		// Width and height are at least 1 because BufferedImage throws for a zero size, so an icon
		// without a size still gives an image.
		BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return image;
	}

	public Panel panel() {
		// The constructor sets a Panel as content pane; putting in any other kind of content pane
		// makes this cast throw.
		return (Panel) getContentPane();
	}

	/** Sizes the dialog, centres it on its parent and shows it, later on the event thread. */
	public void display() {
		SwingUtilities.invokeLater(new WindowShower(this));
	}

	public void close() {
		setVisible(false);
		dispose();
	}

	/** Called once the dialog is disposed; subclasses release what they hold. */
	public void closed() {
	}

	public void enableCloseButton() {
		// The close button then hides the dialog without disposing it, so it can be shown again.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	public void disableCloseButton() {
		// The window's close button then does nothing; close() still works.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	/** True when the user answers yes. */
	public static boolean showConfirmDialog(Component parent, Icon icon, String title, String message) {
		// Closing the window without answering counts as no.
		return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, icon) == JOptionPane.YES_OPTION;
	}

	public static void showMessageDialog(Component parent, Icon icon, String title, String message) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE, icon);
	}

	/** The text entered, or null when the dialog is cancelled. */
	public static String showStringDialog(Component parent, Icon icon, String title, String message, String initial) {
		return (String) JOptionPane.showInputDialog(parent, message, title, JOptionPane.QUESTION_MESSAGE, icon, null,
				initial);
	}

	/** The option chosen, the initial one first, or null when the dialog is cancelled. */
	public static String showStringDialog(Component parent, Icon icon, String title, String message, String initial, String[] options) {
		return (String) JOptionPane.showInputDialog(parent, message, title, JOptionPane.QUESTION_MESSAGE, icon, options,
				initial);
	}

	/** The option chosen, or null when the dialog is cancelled. */
	public static Object showInputDialog(Component parent, Icon icon, String title, String message, Object... options) {
		return JOptionPane.showInputDialog(parent, message, title, JOptionPane.QUESTION_MESSAGE, icon, options,
				options.length > 0 ? options[0] : null);
	}
}
