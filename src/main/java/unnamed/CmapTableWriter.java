package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.EntryMap;

public class CmapTableWriter extends CmapTable {

    int unused = 0;

    EntryMap<Long, Integer> glyphToCharMap = new EntryMap<>();

    @Override
    public int getGlyphCount(){
        return glyphToCharMap.size();
    }

    @Override
    public int getCodePoint(int indice) {

        // Unboxing throws NullPointerException if the map returns null for a missing key.
        int ret = glyphToCharMap.get((long) indice);

        if (ret == 0 && indice == 0)
            return 0;

        if (ret == 0) {
            while (glyphToCharMap.get((long) --indice) == 0) {
                if (indice == 0)
                    return 0;
            }
            Log.debug(this, ".get_char - There is no char for glyph number $indice in cmap table. table.size: $(table.size ()))");
            return 0;
        }

        return ret;
    }

    public void writeCmap(TableWriter2 out, FontData font_data ) {
        int segment_count;

        // step 1: split character codes into segments
        CmapSegment collector = new CmapSegment( );
        for(GlyphInfo glyphInstance : font_data.glyphs){
            if (glyphInstance.isPlaceholder()) continue;
            collector.addGlyph(glyphInstance);
        }

        DocumentList<CmapSegment> list_segment = collector.splitContiguous();

        // step 2: write format header
        // +1 because of the last 0xffff segment
        segment_count = list_segment.size () + 1;
        int searchRange;
        int entrySelector;
        int rangeShift;

        // Binary search header fields, e.g. 5 segments give searchRange 8, entrySelector 2,
        // rangeShift 2.
        searchRange = BitMath.highestOneBit( segment_count ) * 2;
        entrySelector = BitMath.log2Floor( segment_count );

        rangeShift = segment_count * 2 - searchRange;

        int format_i = 4;

        int length_ext = 0;
        out.writeShort(format_i);
        // 16 header bytes plus four arrays of 2 bytes per segment.
        int size = 16 + 8 * segment_count + length_ext;
        out.writeShort(size);

        int language = 0;
        out.writeShort(language);

        out.writeShort(segment_count * 2);  // segment count times 2
        out.writeShort(searchRange);
        out.writeShort(entrySelector);
        out.writeShort(rangeShift);

        // step 3: write endCount[]     List of ending character code for each segment
        for (CmapSegment segment : list_segment ) {
            if (segment.firstCode >= 0xFFFF || segment.lastCode >= 0xFFFF) {
                Log.debug(this, ".process - unicode > 0xFFFF not yet implemented.");
            }
            out.writeShort(segment.lastCode);
        }
        out.writeShort(0xFFFF);

        // step 4: write reservedPad
        out.writeShort(0);

        // step 5: write startCode[]    List of starting character code for each segment
        for (CmapSegment segment : list_segment ) {
            out.writeShort(segment.firstCode);
        }
        out.writeShort(0xFFFF);


        // step 6: write idDelta[]     List of delta (difference) from glyph index to character code within segment
        // last segment has a specific value
        for (CmapSegment segment : list_segment ) {
            out.writeShort(segment.getGlyphIdOffset());
        }

        // Delta 1 maps 0xFFFF in the terminating segment to glyph 0, since 0xFFFF+1 wraps to 0
        // modulo 65536.
        out.writeShort(1);

        // step 7: write idRangeOffset[], one per segment plus the last one
        for (CmapSegment segment : list_segment) {
            if (segment.lastCode > 0xFFFF ) {
                Log.debug(this, "Not implemented yet.");
                out.writeShort(0);
            } else {
                // Zero offsets mean glyphs come from idDelta alone, with no glyphIdArray.
                out.writeShort(0);
            }
        }

        out.writeShort(0);
    }


}
