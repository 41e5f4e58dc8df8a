/*
 * Checks that a plain hash keeps the leading zero bytes of its digest as hex digits.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CryptoUtilsTest {

	@Test
	void aPlainHashKeepsTheLeadingZeroBytesOfTheDigest() {
		assertEquals("00111487b408fb451aed1b080eaedbab", CryptoUtils.hash("page112", true));
	}
}
