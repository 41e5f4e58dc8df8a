/*
 * Checks that unescape decodes decimal and hex numeric entities and &amp;, and keeps a bare
 * trailing ampersand as it is.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HtmlEntitiesTest {

	@Test
	void unescapeDecodesNumericEntitiesAndKeepsATrailingAmpersand() {
		// &#3010; is how escapeText writes a line feed
		assertEquals("5 \u20AC \u20AC \u2014 \n", HtmlEntities.unescape("5 &#8364; &#x20AC; &#8212; &#3010;"));
		assertEquals("R & D &", HtmlEntities.unescape("R &amp; D &"));
	}
}
