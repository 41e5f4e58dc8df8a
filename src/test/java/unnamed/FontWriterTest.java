package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Rectangle2D;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import garrovel.ocd.object.font.SVGFont;
import garrovel.ocd.object.font.SVGGlyph;

class FontWriterTest {
	/** The table records of the font: tag, offset and length, each checked against its checksum. */
	private static List<String> tables(ByteBuffer b) {
		int n = b.getShort(4);
		assertEquals(16 * BitMath.highestOneBit(n), b.getShort(6));
		assertEquals(BitMath.log2Floor(n), b.getShort(8));
		List<String> tags = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			int r = 12 + 16 * i, offset = b.getInt(r + 8), length = b.getInt(r + 12);
			byte[] table = new byte[(length + 3) & ~3];
			b.get(offset, table, 0, Math.min(table.length, b.limit() - offset));
			assertEquals(TableSet.checksum(table), b.getInt(r + 4));
			tags.add(new String(new byte[] { b.get(r), b.get(r + 1), b.get(r + 2), b.get(r + 3) }));
		}
		return tags;
	}

	/** The glyph the format 4 cmap gives the code, 0 when no segment holds it. */
	private static int glyph(ByteBuffer b, int cmap, int code) {
		int sub = cmap + b.getInt(cmap + 8), segs = b.getShort(sub + 6) / 2;
		for (int s = 0; s < segs; s++)
			if (code <= (b.getShort(sub + 14 + 2 * s) & 0xFFFF))
				return code < (b.getShort(sub + 16 + 2 * segs + 2 * s) & 0xFFFF) ? 0
						: (code + b.getShort(sub + 16 + 4 * segs + 2 * s)) & 0xFFFF;
		return 0;
	}

	@Test
	void writesSortedTablesWhoseCmapFindsEachGlyph() {
		SVGFont font = new SVGFont();
		for (int c : new int[] { 'D', 'A', 'B' })
			font.add(new SVGGlyph(font, c, 600, new Rectangle2D.Double(50, 0, 500, 700)));
		ByteBuffer b = ByteBuffer.wrap(new FontWriter(font).toBytes());
		assertEquals(0x00010000, b.getInt(0));
		List<String> tags = tables(b);
		assertEquals(List.of("GDEF", "GPOS", "OS/2", "cmap", "cvt ", "gasp", "head", "hhea", "hmtx", "kern", "maxp"), tags);
		int head = b.getInt(12 + 16 * tags.indexOf("head") + 8), maxp = b.getInt(12 + 16 * tags.indexOf("maxp") + 8);
		assertEquals(700, b.getShort(head + 42), "yMax");
		assertEquals(7, b.getShort(maxp + 4), "four fixed glyphs then A, B, D");
		int cmap = b.getInt(12 + 16 * tags.indexOf("cmap") + 8);
		assertArrayEquals(new int[] { 3, 4, 5, 6, 0 }, new int[] { glyph(b, cmap, ' '), glyph(b, cmap, 'A'), glyph(b, cmap, 'B'),
				glyph(b, cmap, 'D'), glyph(b, cmap, 'C') });
	}

	@Test
	void aFontWithoutGlyphsKeepsTheFixedOnes() {
		ByteBuffer b = ByteBuffer.wrap(new FontWriter(new SVGFont()).toBytes());
		List<String> tags = tables(b);
		int maxp = b.getInt(12 + 16 * tags.indexOf("maxp") + 8), cmap = b.getInt(12 + 16 * tags.indexOf("cmap") + 8);
		assertEquals(4, b.getShort(maxp + 4));
		assertEquals(2, glyph(b, cmap, '\r'));
		assertEquals(0, glyph(b, cmap, 'A'));
	}
}
