/*
 * Builds font tables from FontData, or from an SVGFont through TableSet, and reads single fields
 * back from their bytes. Fields are big-endian, so a small value shows in the byte one past the
 * field's offset.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Polygon;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

import garrovel.ocd.object.font.SVGFont;
import garrovel.ocd.object.font.SVGGlyph;

/** The font tables, read back at the offsets of the OpenType spec. */
class FontWriterTest
{
	@Test
	void maxpHoldsTheCompositePointsInTheirOwnField()
	{
		FontData data = new FontData();
		data.maxCompositePoints = 12;
		MaxpTable maxp = new MaxpTable(data);
		maxp.build();
		byte[] b = maxp.data.toBytes();
		assertEquals(0, b[9]); // maxContours
		// maxCompositePoints is the 16-bit field at offset 10, so 12 lands in byte 11 while
		// maxContours at offset 8 stays 0.
		assertEquals(12, b[11]); // maxCompositePoints
	}

	@Test
	void maxpMaxPointsCountsThePointsOfAGlyphNotItsContours()
	{
		SVGFont font = new SVGFont();
		font.add(new SVGGlyph(font, 'A', 600, new Polygon(new int[] { 0, 250, 500 }, new int[] { 0, 700, 0 }, 3)));
		TableSet set = new TableSet(font);
		set.build();
		// The triangle has three points in one contour, so maxPoints at offset 6 holds 3, not 1.
		for (FontTable t : set.getTables())
			if (t.tag.equals("maxp"))
				assertEquals(3, t.data.toBytes()[7]); // maxPoints: one contour of three points
	}

	@Test
	void os2LastCharIndexIsTheHighestCharacterOfTheFont()
	{
		SVGFont font = new SVGFont();
		font.add(new SVGGlyph(font, 'A', 600, new Rectangle(0, 0, 500, 700)));
		font.add(new SVGGlyph(font, 0x20AC, 600, new Rectangle(0, 0, 500, 700)));
		TableSet set = new TableSet(font);
		set.build();
		// usLastCharIndex lies at offset 66; the euro sign 0x20AC, above 'A', must fill both
		// bytes.
		for (FontTable t : set.getTables())
			if (t.tag.equals("OS/2"))
				assertEquals(0x20AC, (t.data.toBytes()[66] & 0xFF) << 8 | t.data.toBytes()[67] & 0xFF); // usLastCharIndex
	}
}
