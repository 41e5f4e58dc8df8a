package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * The bytes of one OpenType table, big-endian as the format wants, with a read position for the
 * tables that read their data back.
 */
public class TableWriter2
{
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private byte[] bytes;
	private int readPos;
	/** The table's own length, before the padding finish adds. */
	int length = -1;

	public void writeUInt8(int v)
	{
		// Clearing the cache makes toBytes include this write.
		bytes = null;
		// Only the low 8 bits are kept, so writeShort(0x1234) writes 0x12 then 0x34, and -2 writes
		// 0xFF 0xFE.
		out.write(v);
	}

	public void writeShort(int v)
	{
		writeUInt8(v >> 8);
		writeUInt8(v);
	}

	public void writeUShort(int v)
	{
		writeShort(v);
	}

	public void writeHeaderShort(int v)
	{
		writeShort(v);
	}

	public void writeInt16(int v)
	{
		writeShort(v);
	}

	public void writeUInt16(int v)
	{
		writeShort(v);
	}

	public void writeFWord(int v)
	{
		writeShort(v);
	}

	public void writeUFWord(int v)
	{
		writeShort(v);
	}

	public void writeInt(int v)
	{
		writeShort(v >> 16);
		writeShort(v);
	}

	public void writeInt32(int v)
	{
		writeInt(v);
	}

	public void writeUInt32(int v)
	{
		writeInt(v);
	}

	/** A 16.16 fixed number given as its 32 bits, 0x10000 for 1.0. */
	public void writeFixed(int v)
	{
		writeInt(v);
	}

	public void writeVersion(int v)
	{
		writeInt(v);
	}

	/** Seconds since 1904-01-01, on 64 bits. */
	public void writeLongDateTime(long v)
	{
		// High word first.
		writeInt((int) (v >> 32));
		writeInt((int) v);
	}

	/** Four characters, padded with spaces. */
	public void writeTag(String tag)
	{
		for (int i = 0; i < 4; i++)
			writeUInt8(i < tag.length() ? tag.charAt(i) : ' ');
	}

	public int size()
	{
		return out.size();
	}

	/** Ends the table: its length is kept and zeros pad it to a multiple of four bytes. */
	public void finish()
	{
		// A 13-byte table keeps length 13 and grows to 16.
		length = size();
		while (size() % 4 != 0)
			writeUInt8(0);
	}

	/** The length of the table itself, which the table directory records. */
	public int length()
	{
		// Before finish, the length is the current size.
		return length < 0 ? size() : length;
	}

	public byte[] toBytes()
	{
		// Cached until the next write.
		if (bytes == null)
			bytes = out.toByteArray();
		return bytes;
	}

	public int readUShort()
	{
		byte[] b = toBytes();
		// The read position is never reset; reading past the end throws.
		int v = (b[readPos] & 0xFF) << 8 | (b[readPos + 1] & 0xFF);
		readPos += 2;
		return v;
	}

	public int readShort()
	{
		// The cast sign-extends: 0xFFFE gives -2.
		return (short) readUShort();
	}
}
