/*
 * Drives the modal department dialog through its OK and Cancel buttons. Each test first starts a
 * watcher thread with drive, then constructs the dialog, whose constructor blocks while the dialog
 * is shown. The watcher runs the steps on the event thread once the dialog is visible, and the
 * test reads the result after the constructor returns.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import garrovel.common.graphics.Color3;

/** The department dialog's OK and cancel paths, driven as a user would. */
class DepartmentDialogTest {

	@Test
	void okGivesTheEnteredValues() throws Exception {
		drive(d -> {
			((CheckedTextField) find(d, c -> c instanceof CheckedTextField)).setText("Vendite");
			click(d, "OK");
		});
		// The constructor returns only after the step has closed the dialog.
		DepartmentDialog dialog = new DepartmentDialog(null, "Nuovo", "", 2f, Color3.WHITE);
		assertEquals(DepartmentDialog.RESULT_OK, dialog.getResult());
		assertEquals("Vendite", dialog.getDepartmentName());
		// The staff count is kept from the constructor argument.
		assertEquals(2f, dialog.getStaffCount());
	}

	@Test
	void cancelKeepsTheResultCancelled() throws Exception {
		drive(d -> click(d, "Cancel"));
		DepartmentDialog dialog = new DepartmentDialog(null, "Modifica", "Vendite", 1f, Color3.WHITE);
		assertEquals(DepartmentDialog.RESULT_CANCEL, dialog.getResult());
	}

	@Test
	void okIsOffWhileTheNameIsEmpty() throws Exception {
		drive(d -> {
			// With the name empty, the OK click does nothing, so only Cancel closes the dialog.
			click(d, "OK");
			click(d, "Cancel");
		});
		DepartmentDialog dialog = new DepartmentDialog(null, "Nuovo");
		assertEquals(DepartmentDialog.RESULT_CANCEL, dialog.getResult());
	}

	/** Runs the step on the event thread once the modal dialog shows. */
	private static void drive(java.util.function.Consumer<DepartmentDialog> step) {
		// The thread polls every 50 ms, since the dialog appears only after the test thread blocks
		// in the constructor.
		Thread t = new Thread(() -> {
			try {
				while (true) {
					for (Window w : Window.getWindows())
						if (w instanceof DepartmentDialog && w.isShowing()) {
							SwingUtilities.invokeAndWait(() -> step.accept((DepartmentDialog) w));
							// Returning after one step ends the watcher, so each dialog is driven
							// once.
							return;
						}
					Thread.sleep(50);
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// If no dialog ever shows, the daemon flag keeps this loop from holding the JVM open.
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Clicks the first Button2 with that exact text, found depth first.
	 */
	private static void click(Container c, String text) {
		((Button2) find(c, b -> b instanceof Button2 && text.equals(((Button2) b).getText()))).doClick();
	}

	/**
	 * Searches depth first and returns the first match in component order, or null if none
	 * matches.
	 */
	private static Component find(Container c, Predicate<Component> p) {
		for (Component k : c.getComponents()) {
			if (p.test(k))
				return k;
			if (k instanceof Container) {
				Component f = find((Container) k, p);
				if (f != null)
					return f;
			}
		}
		return null;
	}
}
