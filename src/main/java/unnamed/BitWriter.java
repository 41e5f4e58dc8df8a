/*
 * Collects values as a stream of bits in a BitSet and packs them into bytes on request. Every
 * typed writer passes a value and a width to writeBits, which stores the value least significant
 * bit first and drops any bits above the width. toByteArray fills each byte from its lowest bit
 * upward, so writing 0x1234 as 16 bits yields the bytes 0x34 then 0x12.
 */
package unnamed;

import java.util.BitSet;

public class BitWriter 
{
    private int bitCount=0;
    private float bitLength=0;

    private BitSet bits=new BitSet();

    public void writeByte(char b)
    {
        writeBits(b,8);
    }

    public void writeChar(char b)
    {
        writeBits(b,8);
    }

    public void writeShort(int g)
    {
        writeBits(g,16);
    }

    public void writeUShort(int g)
    {
        writeBits(g,16);
    }

    public void writeMedium(int g)
    {
        writeBits(g,24);
    }

    public void writeInt(int g)
    {
        writeBits(g,32);
    }

    public void writeUInt(int g)
    {
        writeBits(g,32);
    }

    public void writeFixed(String f)
    {
        // The whole string is parsed as a decimal and scaled by 2^16, so "1.5" and "1.05" write
        // different fractions and a negative value keeps its sign.
        int v=(int)Math.round(Double.parseDouble(f)*65536);
        // The arithmetic shift keeps the sign in the integer half: "-1.5" scales to -98304, which
        // gives -2 (0xFFFE) here and 0x8000 below.
        writeBits(v>>16,16);
        writeBits(v&0xFFFF,16);
    }

    public void skipInt(int n)
    {

    }

    public void skipShort(int n)
    {

    }

    public void skipByte(int n)
    {

    }

    public void writeF2Dot14(String f)
    {
        int v=(int)Math.round(Double.parseDouble(f)*16384);
        writeBits(v>>14,2);
        writeBits(v&0x3FFF,14);
    }

    public void writeLong(int g)
    {
        // An int has only 32 bits, so bits 32 to 63 are filled with its sign.
        writeBits(g,32);
        writeBits(g>>31,32);
    }

    public void writeBytes(byte[] g)
    {
        // Writes exactly the first four elements; any further elements are ignored, and a shorter
        // array throws ArrayIndexOutOfBoundsException.
        for (int i=0; i<4; i++)
            writeBits(g[i],8);
    }

    public void writeUInt16(int v)
    {
        writeBits(v,16);
    }

    public void writeInt16(int v)
    {
        writeBits(v,16);
    }

    private void writeBits(int data, int bitLength)
    {
        this.bitLength+=bitLength;

        for (int i=0; i<bitLength; i++)
        {
            int mask=1<<i;
            bits.set(bitCount,(data&mask)==mask);
            bitCount++;
        }
    }

    public byte[] toByteArray()
    {
        int totalBits=(int)(Math.ceil(bitLength));
        // Rounds up to whole bytes: 12 bits give 11/8+1 = 2 bytes. With nothing written, Java's
        // integer division of -1 by 8 yields 0, so one zero byte is returned.
        byte[] data=new byte[(totalBits-1)/8+1];
        int index=0;
        int mask=0;
        for (int i=0; i<totalBits; i++)
        {
            if (bits.get(i))
                data[index]|=1<<mask;

            if (mask==7)
            {
                index++;
                mask=0;
            }
            else mask++;
        }

        return data;
    }
}
