/*
 * Runs a ProgressDialog whose task hides it at once, and waits for its construction to finish on
 * the event thread.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The modal progress dialog, built on the event thread as Swing asks. */
class ProgressDialogTest {

	@Test
	void aTaskThatEndsAtOnceClosesTheDialog() throws Exception {
		CountDownLatch closed = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			new ProgressDialog(null, "Quick") {
				@Override
				public void runTask() {
					hideDialog();
				}
			};
			// Runs only once the constructor returns, so a constructor that never returned leaves
			// await false after 10 seconds.
			closed.countDown();
		});
		assertTrue(closed.await(10, TimeUnit.SECONDS));
	}
}
