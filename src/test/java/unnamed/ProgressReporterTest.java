/*
 * Checks that waitWhilePaused returns at once when a ProgressReporter has no window; the
 * preemptive timeout turns a hang into a failure.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class ProgressReporterTest {

	@Test
	void aReporterWithoutWindowIsNeverPaused() {
		ProgressReporter reporter = new ProgressReporter(false, 10);
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> reporter.waitWhilePaused());
	}
}
