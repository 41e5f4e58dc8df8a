/*
 * Builds the OS/2 table bytes for an SVGFont once build is called with the font's FontData. The
 * weight class comes from the font; the average width, ascent, descent and highest character come
 * from FontData. Most other fields are fixed values. The writer is finished and stored in data.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.ocd.object.font.SVGFont;

public class Os2Table extends FontTable
{
    public static final int    FLAG_1 = 1;
    public static final int    FLAG_2 = 2;
    public static final int    FLAG_4 = 4;
    public static final int    FLAG_8 = 8;
    public static final int    FLAG_16 = 16;
    public static final int    FLAG_32 = 32;
    public static final int    FLAG_64 = 64;
    public static final int    FLAG_128 = 128;
    public static final int    FLAG_256 = 256;
    public static final int    FLAG_512 = 512;
    
    public SVGFont font;
    
	public Os2Table(SVGFont font)
	{
		tag="OS/2";
        this.font=font;
	}
    
    public void build(FontData fontData)
    {
        TableWriter2 out=new TableWriter2();
        int flags=0;
        
        out.writeUInt16(2); // Version
        out.writeInt16(fontData.getAvgCharWidth());
        out.writeUInt16(font.intWeight()); // Weight class
        out.writeUInt16(5); // Width class
        out.writeUInt16(0); // Embedding flags
        out.writeInt16(200);
        out.writeInt16(200);
        out.writeInt16(200);
        out.writeInt16(200);
        out.writeInt16(200);
        out.writeInt16(200);
        out.writeInt16(200);
        out.writeInt16(200);
        out.writeInt16(200);
        out.writeInt16(200);
        out.writeInt16(0); // sFamilyClass
        
        // Ten PANOSE bytes follow, the first set to 2 and the rest to 0.
        out.writeUInt8(2); // panose
        out.writeUInt8(0);
        out.writeUInt8(0);
        out.writeUInt8(0);
        out.writeUInt8(0);

        out.writeUInt8(0);
        out.writeUInt8(0);
        out.writeUInt8(0);
        out.writeUInt8(0);
        out.writeUInt8(0);

        out.writeUInt32(0); // ulUnicodeRange1
        out.writeUInt32(0); // ulUnicodeRange2
        out.writeUInt32(0); // ulUnicodeRange3
        out.writeUInt32(0); // ulUnicodeRange4
        out.writeTag("Vend");
        // flags is never changed, so the written value is always 64.
        out.writeUInt16(flags|64); // fsSelection
        out.writeUInt16(0); // usFirstCharIndex
        // Highest glyph code point, capped at 0xFFFF: glyphs at 65 and 0x1F600 give 0xFFFF, and an
        // empty glyph list gives 0.
        out.writeUInt16(Math.min(0xFFFF, fontData.glyphs.stream().mapToInt(g -> g.unicode).max().orElse(0))); // usLastCharIndex
        
        int ascent=fontData.ascent;
        int descent=fontData.descent;

        // Descent is clamped to zero or below, so the signed descent written next is never
        // positive and its negation below is never negative.
        if (descent>0)
            descent=0;
        
        out.writeInt16(ascent);
        out.writeInt16(descent);
        out.writeInt16(10);
        out.writeUInt16(ascent); // usWinAscent must be unsigned
        
        if (descent>0)
        {
            Log.debug(this,".process - usWinDescent is unsigned.");
            out.writeUInt16(0);
        }
        else out.writeUInt16(-descent); // usWinDescent must be unsigned, so the descent is written positive

        out.writeUInt32(0); // ulCodePageRange1

        out.writeUInt32(0); // ulCodePageRange2

        // The x-height and the cap height both reuse the ascent.
        out.writeInt16(ascent); // sxHeight
        out.writeInt16(ascent); // sCapHeight
        out.writeInt16(0); // usDefaultChar
        out.writeInt16(32); // usBreakChar, 32=space
        out.writeInt16(2); // usMaxContext
        out.finish();
        data=out;
    }
}
