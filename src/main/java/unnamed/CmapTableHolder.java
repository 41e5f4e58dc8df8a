/*
 * Holds a font's parsed cmap subtables and answers glyph lookups from the first one, falling back
 * to an empty base table when none were parsed. writeTable builds a new cmap with one platform 3,
 * encoding 1 record, has CmapTableWriter append the subtable body, and stores the finished writer
 * as this table's data.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;

public  class CmapTableHolder extends FontTable {

    FontData font;
    /**
     * Subtables in parse order; only the first one is consulted by getPreferredTable.
     */
    DocumentList<CmapTable> tables;

    public CmapTableHolder(FontData font){
        this.font = font;
        tables = new DocumentList<>();
        tag = "cmap";
    }

    public int getGlyph(int p) {
        return getPreferredTable().getCodePoint(p);
    }

    /**
     * With an empty list this logs and returns a fresh base CmapTable, whose lookups all yield 0,
     * so an unparsed font maps every index to 0 instead of failing.
     */
    CmapTable getPreferredTable(){
        if(tables.size() == 0) {
            Log.debug(this, ".get_prefered_table - No cmap table has been parsed." );
            return new CmapTable();
        }

        return tables.first();
    }

    @Override
    public String getTableName(){
        return "cmap";
    }

    public void writeTable(FontData font_data){
        TableWriter2 out = new TableWriter2();

        CmapTableWriter ct = new CmapTableWriter();

        // The header holds the version (0) and the number of encoding records (1); the offset
        // below is derived from that count.
        int[] header = new int[2];
        header[0] = 0;     // version
        header[1] = 1;    // number of encoding tables (subtables with a specified platform and encoding)

        out.writeHeaderShort(header[0]);
        out.writeHeaderShort(header[1]);

        // write encoding subtable
        int platform_id = 3; // win32
        int encoding_id = 1;
        out.writeHeaderShort(platform_id);
        out.writeHeaderShort(encoding_id);

        int flex = 4;
        // The subtable offset is the bytes already written plus four bytes per encoding record for
        // the 32-bit offset field itself; with one record that adds 4.
        int offset_part = header[1] * flex;
        int offset = out.size() + offset_part;
        out.writeInt(offset);
        ct.writeCmap(out, font_data);
        out.finish();
        // finish() runs before the writer is published as this table's data.
        data = out;
    }
}
