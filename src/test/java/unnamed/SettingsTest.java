/*
 * Checks that the Motive IP and the local IP set on one Settings instance are both read back by a
 * new instance built with the same class and name. Preferences are kept in a fresh temporary
 * directory.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SettingsTest {

	@Test
	void theLocalIpKeepsTheStoredMotiveIpAcrossARestart() throws Exception {
		System.setProperty("garrovel.prefs", Files.createTempDirectory("prefs").toString());
		Settings settings = new Settings(SettingsTest.class, "s");
		settings.setIp("192.0.2.10");
		settings.setLocalIp("192.0.2.20");
		Settings restarted = new Settings(SettingsTest.class, "s");
		assertEquals("192.0.2.10", restarted.getIp());
		assertEquals("192.0.2.20", restarted.getLocalIp());
	}
}
