package unnamed;

import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import garrovel.common.collection.DocumentList;
import garrovel.ocd.object.font.SVGFont;
import garrovel.ocd.object.font.SVGGlyph;

/**
 * The tables of an OpenType font made from an SVG font, in file order: the offset table, the table
 * directory, then the font tables sorted by tag.
 */
public class TableSet
{
	private final SVGFont font;
	private final DocumentList<FontTable> tables = new DocumentList<FontTable>();

	public TableSet(SVGFont font)
	{
		this.font = font;
	}

	/**
	 * Builds every table from the font's glyphs, then the directory that gives each table's
	 * checksum, offset and length.
	 */
	public void build()
	{
		FontData data = fontData();
		HeadTable head = new HeadTable(data);
		HmtxTable hmtx = new HmtxTable(head, data);
		HheaTable hhea = new HheaTable(data, head, hmtx);
		MaxpTable maxp = new MaxpTable(data);
		Os2Table os2 = new Os2Table(font);
		CmapTableHolder cmap = new CmapTableHolder(data);
		CvtTable cvt = new CvtTable();
		GaspTable gasp = new GaspTable();
		GdefTable gdef = new GdefTable();
		GposTable gpos = new GposTable();
		KernTable kern = new KernTable(data);
		head.build();
		hmtx.computeBounds();
		hhea.build();
		maxp.build();
		os2.build(data);
		cmap.writeTable(data);
		cvt.writeTable();
		gasp.build();
		gdef.build();
		gpos.build();
		kern.writeTable();

		List<FontTable> fontTables = new ArrayList<FontTable>(List.of(head, hhea, hmtx, maxp, os2, cmap, cvt, gasp, gdef, gpos, kern));
		Collections.sort(fontTables, new TagComparator());

		OffsetTable offset = new OffsetTable(this);
		FontTable directory = new FontTable();
		directory.tag = "Table directory";
		directory.data = new TableWriter2();
		tables.clear();
		tables.add(offset);
		tables.add(directory);
		tables.addAll(fontTables);
		offset.build();

		int position = 12 + 16 * fontTables.size();
		for (FontTable table : fontTables)
		{
			directory.data.writeTag(table.tag);
			directory.data.writeUInt32(checksum(table.data.toBytes()));
			directory.data.writeUInt32(position);
			directory.data.writeUInt32(table.data.length());
			position += table.data.size();
		}
	}

	public DocumentList<FontTable> getTables()
	{
		return tables;
	}

	/** The bytes of all tables, 0 before build. */
	public int getSize()
	{
		int size = 0;
		for (FontTable table : tables)
			size += table.data.size();
		return size;
	}

	/**
	 * The four fixed glyphs (.notdef, .null, CR, space) then the font's glyphs above the space in
	 * code order, with the measures of their outlines.
	 */
	private FontData fontData()
	{
		FontData data = new FontData();
		data.glyphs.add(GlyphInfo.notdefGlyph());
		data.glyphs.add(GlyphInfo.nullGlyph());
		data.glyphs.add(GlyphInfo.crGlyph());
		data.glyphs.add(GlyphInfo.spaceGlyph(font));
		List<SVGGlyph> glyphs = new ArrayList<SVGGlyph>(font.glyphs());
		glyphs.sort((a, b) -> Integer.compare(a.code, b.code));
		Bounds3 bounds = null;
		for (SVGGlyph glyph : glyphs)
			if (glyph.code > 0x20)
			{
				GlyphInfo info = new GlyphInfo(data.glyphs.size(), glyph);
				data.glyphs.add(info);
				bounds = bounds == null ? info.getPath().copy() : bounds.include(info.getPath());
				// points of all its contours: one per move or line, two per quad, three per cubic
				int points = 0;
				float[] c = new float[6];
				for (PathIterator it = info.outline.getPathIterator(null); !it.isDone(); it.next())
					points += new int[] { 1, 1, 2, 3, 0 }[it.currentSegment(c)];
				data.maxPoints = Math.max(data.maxPoints, points);
			}
		if (bounds != null)
		{
			data.xMin = bounds.intMinX();
			data.yMin = bounds.intMinY();
			data.xMax = bounds.intMaxX();
			data.yMax = bounds.intMaxY();
		}
		data.ascent = Math.round(font.ascent);
		data.descent = -Math.round(font.descent);
		return data;
	}

	/** The sum of the table's big-endian 32-bit words, the last one padded with zeros. */
	static int checksum(byte[] b)
	{
		int sum = 0;
		for (int i = 0; i < b.length; i += 4)
			for (int k = 0; k < 4; k++)
				sum += (i + k < b.length ? b[i + k] & 0xFF : 0) << (24 - 8 * k);
		return sum;
	}
}
