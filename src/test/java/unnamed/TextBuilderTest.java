/*
 * Mixes the three write forms of TextBuilder and checks the resulting characters and count.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class TextBuilderTest
{
	@Test
	void writtenBytesAreCollectedAsTheirCharacters()
	{
		TextBuilder text = new TextBuilder();
		text.write("(Caf".getBytes(StandardCharsets.ISO_8859_1), 4);
		text.write((byte) 0xE9);
		text.write(")");
		assertEquals("(Caf\u00e9)", text.toString());
		// Four bytes, one byte and one character: 6.
		assertEquals(6, text.size());
	}
}
