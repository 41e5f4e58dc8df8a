/*
 * Checks that, with the sign-in server unreachable, both a logout and a progress poll report an
 * error dialog and leave the session alone instead of throwing. A background thread counts and
 * closes each dialog titled "Error" while the test thread makes the two calls and then expects
 * exactly two.
 */
package garrovel.ocd.enlighter.online;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import garrovel.ocd.enlighter.OldEnvironment;

import unnamed.NetExchange;
import unnamed.NetMessage;

class DexterOnlineTest {

	@Test
	void withTheServerOutOfReachLogoutAndAProgressPollShowAnErrorInsteadOfFailing() throws Exception {
		OldEnvironment[] env = new OldEnvironment[1];
		// The environment is built on the Swing event thread, and the one-slot array lets the
		// lambda hand it back.
		SwingUtilities.invokeAndWait(() -> env[0] = new OldEnvironment("test"));
		AtomicInteger errors = new AtomicInteger();
		// closes each error dialog as a user would
		Thread closer = new Thread(() -> {
			try {
				while (true) {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && "Error".equals(((JDialog) w).getTitle())) {
							errors.incrementAndGet();
							// Disposing on the event thread closes the dialog, so a modal dialog
							// no longer blocks the caller.
							SwingUtilities.invokeAndWait(w::dispose);
						}
					Thread.sleep(50);
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// The loop never ends, so a daemon thread is needed to let the JVM exit after the test.
		closer.setDaemon(true);
		closer.start();
		DexterOnline online = new DexterOnline(env[0]);
		online.connector().setSessionId("s1");
		// the sign-in server cannot be reached: no response comes back
		online.logout();
		// A failed logout must leave the session id as it was.
		assertEquals("s1", online.connector().getSessionId());
		online.netExchange(new NetExchange(new NetMessage(1025, "session", "s1")));
		// Two means one dialog from the logout and one from the poll, each seen by the closer.
		assertEquals(2, errors.get());
		SwingUtilities.invokeAndWait(env[0].gui::dispose);
	}
}
