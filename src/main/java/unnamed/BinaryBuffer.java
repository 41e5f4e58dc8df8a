/*
 * Little-endian byte cursor over an array, used to decode and encode binary messages. Instance
 * reads and writes share one position, and each call advances it by the bytes it used, so calls
 * must follow the field order of the message. The static *At helpers do the byte work at an
 * explicit offset and leave the cursor alone. readHeader reads the type and length and returns
 * where the payload ends, for comparison against position.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import garrovel.common.Log;

public class BinaryBuffer
{
	public static final int MAX_DATA_LENGTH = 10000000;
	/**
	 * Backing array, held by reference when passed to the array constructor or setData; writes
	 * never grow it, so writing past its end throws.
	 */
	public byte[] data;
	public int position = 0;
	/**
	 * Set by readHeader: payloadLength is the clamped unsigned 16-bit length, messageType the
	 * signed 16-bit type.
	 */
	public int payloadLength; public short messageType;

	public BinaryBuffer(int bufferSize){ this.data = new byte[bufferSize]; this.position = 0; }
	public BinaryBuffer(byte[] data, int position) { this.data = data; this.position = position;}
	public boolean isEmpty() {return this.data == null || this.data.length == 0;}

	/**
	 * Consumes four bytes, type then length, and returns the absolute payload end; e.g. from
	 * position 0 with length bytes 0x10 0x00, position becomes 4 and the result is 4 + 16 = 20.
	 */
	public int readHeader() { this.messageType = readShort(); this.payloadLength = ensureCapacity(this.readUnsignedShort()); return this.position + this.payloadLength; }
	/**
	 * Grows data when it is shorter than the request, adding 20 percent headroom and copying old
	 * bytes to the front; e.g. a request for 1000 on a 500-byte array yields 1200 bytes. Returns
	 * the possibly clamped length, not the new capacity.
	 */
	private int ensureCapacity(int requestedLength)
	{
		if (requestedLength>MAX_DATA_LENGTH) { Log.debug(this, ".ensureDataLength - unexpected data length: " + requestedLength); requestedLength = MAX_DATA_LENGTH; }
		if (this.data == null || this.data.length < requestedLength)
		{
			Log.debug(this, ".ensureDataLength - reallocating data bytes buffer: " + requestedLength);
			byte j [] = this.data; this.data = new byte[requestedLength + (requestedLength/5)];
			System.arraycopy(j, 0, this.data, 0, j.length);
		}
		return requestedLength;
	}
	public void setData(byte[] data){ this.data = data; this.position = 0; }
	public BinaryBuffer rewind() { this.position = 0; return this; }
	public boolean isExhausted()
	{
		// Reaching the end also rewinds position to 0, so an immediate second call returns false.
		if(this.position >= this.data.length) { this.position = 0; return true; }
		else { return false;}
	}
	/**
	 * Copies only bytes 0 to position-1, i.e. what has been written so far.
	 */
	public byte[] toByteArray(){ byte[] data = new byte[position]; System.arraycopy(this.data, 0, data, 0, position); return data; }
	public int readUnsignedByte() { return this.data[this.position ++] & 0xFF; }
	public short readShort() { short value = readShortAt(this.data, this.position); this.position += Short.BYTES; return value; }
	public int readUnsignedShort(){ int value = readUnsignedShortAt(this.data, this.position); this.position += Short.BYTES; return value; }
	public byte[] readBytes(int length) { byte[] value = readBytesAt(this.data, this.position, length); this.position += length; return value; }
	public byte[] readBytesInto(byte[] bytes, int length) { byte[] value = copyBytes(bytes, this.data, this.position, length); this.position += length;  return value;}
	/**
	 * Scans from position for the first byte equal to codePoint and decodes the bytes before it;
	 * position stops on that terminator, not after it, so the caller must skip it. With no such
	 * byte the scan indexes past the array and throws.
	 */
	public String readStringUntil(int codePoint) { int i = 0; while ((this.data[this.position + i] & 0xFF) != codePoint) { i++; } return readString(i); }
	public String readString(int length)
	{
		// Advances position by the byte length, not by the number of characters decoded.
		try { return new String(this.readBytes(length), "UTF-8");} 
		catch (UnsupportedEncodingException e) { e.printStackTrace(); return ""; }
	}
	public int readInt() { int value = readIntAt(data, position); position += Integer.BYTES; return value; }
	public long readLong() { long value = readLongAt(data, position); position += Long.BYTES; return value; }
	public BinaryBuffer writeByte(int value){ this.position = writeByteAt(this.data, this.position, value); return this; }
	public BinaryBuffer writeBytes(int...value) { for(int i = 0; i<value.length; i++) { this.position = writeByteAt(this.data, this.position, value[i]); } return this; }
	public BinaryBuffer writeShorts(short...value) { for(int i = 0; i<value.length; i++) { this.position = writeShortAt(this.data, this.position, value[i]); } return this; }
	public BinaryBuffer writeInts(int...value) { for(int i = 0; i<value.length; i++) { this.position = writeIntAt(this.data, this.position, value[i]); } return this; }
	public BinaryBuffer writeFloats(float... value) { for(int i = 0; i<value.length; i++) { this.position = writeFloatAt(this.data, this.position, value[i]); } return this; }
	public BinaryBuffer writeDoubles(double... value) { for(int i = 0; i<value.length; i++) { this.position = writeDoubleAt(this.data, this.position, value[i]); } return this; }
	/**
	 * Writes raw UTF-8 bytes with no length prefix or terminator, so a reader must get the length
	 * or delimiter elsewhere; non-ASCII characters take several bytes each.
	 */
	public BinaryBuffer writeString(String value) { try { byte[] b = value.getBytes("UTF-8"); System.arraycopy(b, 0, this.data, this.position, b.length); this.position += b.length; } catch(Exception e){ e.printStackTrace(); } return this; }
	public float readFloat() { float value = readFloatAt(data, position); position += Float.BYTES; return value; }
	public double readDouble() { double value = readDoubleAt(data, position); position += Double.BYTES; return value; }
	/**
	 * Reads x, y, z as three floats into the frame's marker slot i, creating a marker only when
	 * the slot is null, then sets frame, time, id, name and type and clears masked; position
	 * advances 12 bytes.
	 */
	public Marker2 readMarker(CaptureFrame f, int i, int markerId, String name, int type) { Marker2 m = readVector3Into(f.markers[i], this.data, this.position);
	m.frame = f.frameNumber; m.timestamp = f.now; m.markerId = markerId; m.name = name; m.type = type; m.masked = false; this.position +=12; return m; }
	public int[] readVersion() { int[] value = readUnsignedBytesAt(this.data, this.position); position += 4; return value; }
	public int[] readFourInts() { int[] value = new int[] {readIntAt(this.data, this.position), readIntAt(this.data, this.position + 4), readIntAt(this.data, this.position + 8), readIntAt(this.data, this.position + 12)}; position +=16; return value; }
	public float[] readFloats(int length) { float[] value = readFloatsAt(this.data, this.position, length); this.position += (length * Float.BYTES); return value; }
	/**
	 * Fills floatArray in place when it holds at least length entries, otherwise allocates, so
	 * callers must use the returned array.
	 */
	public float[] readFloatsInto(int length, float[] floatArray) { float[] value = readFloatsIntoAt(this.data, this.position, length, floatArray); this.position += (length * Float.BYTES); return value; }
	public double[] readDoublesInto(int length, double[] doubleArray) { double[] value = readDoublesIntoAt(this.data, this.position, length, doubleArray); this.position += (length * Float.BYTES); return value; }
	
	/**
	 * Each static write returns the index just past what it wrote, which the instance writers
	 * store back into position.
	 */
	public static int writeByteAt(byte[] buffer, int position, int value) { buffer[position] = (byte) (value & 0xFF); return position + Byte.BYTES; }
	/**
	 * Lowest byte goes first: 0x0102 at p gives buffer[p]=0x02 and buffer[p+1]=0x01.
	 */
	public static int writeShortAt(byte[] buffer, int position, short value) { for (int i = 0; i < Short.BYTES; i++) { buffer[position + i] = (byte) ((value >> (8 * i)) & 0xFF); } return position + Short.BYTES; }
	public static int writeIntAt(byte[] buffer, int position, int value) { for (int i = 0; i < Integer.BYTES; i++) { buffer[position + i] = (byte) ((value >> (8 * i)) & 0xFF); } return position + Integer.BYTES; }
	public static int writeLongAt(byte[] buffer, int position, long value) { for (int i = 0; i < Long.BYTES; i++) { buffer[position + i] = (byte) ((value >> (8 * i)) & 0xFF); } return position + Long.BYTES; }
	/**
	 * Raw bits keep NaN payloads, so the value round-trips through readFloatAt bit for bit.
	 */
	public static int writeFloatAt(byte[] buffer, int position, float value){ writeIntAt(buffer, position, Float.floatToRawIntBits(value)); return position + Float.BYTES; }
	public static int writeDoubleAt(byte[] buffer, int position, double value) {writeLongAt(buffer, position, Double.doubleToRawLongBits(value)); return position + Double.BYTES;}

	/**
	 * Each byte is shifted and masked so sign extension of Java's signed bytes cannot spill into
	 * higher bits; bytes 0x78 0x56 0x34 0x12 read as 0x12345678.
	 */
	public static int readIntAt(byte[] buffer, int position){ return buffer[position + 0] & 0xFF | (buffer[position + 1] << 8) & 0xFF00 | (buffer[position + 2] << 16) & 0xFF0000 | (buffer[position + 3] << 24) & 0xFF000000; }
	public static int[] readUnsignedBytesAt(byte[] buffer, int position)
	{
		return new int[] {Byte.toUnsignedInt(buffer[position + 0]), Byte.toUnsignedInt(buffer[position + 1]), Byte.toUnsignedInt(buffer[position + 2]), Byte.toUnsignedInt(buffer[position + 3])};
	}
	public static long readLongAt(byte[] buffer, int position){ return buffer[position + 0] & 0xFFL | ((long) buffer[position + 1] << 8) & 0xFF00L | ((long) buffer[position + 2] << 16) & 0xFF0000L | ((long) buffer[position + 3] << 24) & 0xFF000000L | ((long) buffer[position + 4] << 32) & 0xFF00000000L | ((long) buffer[position + 5] << 40) & 0xFF0000000000L | ((long) buffer[position + 6] << 48) & 0xFF000000000000L | ((long) buffer[position + 7] << 56) & 0xFF00000000000000L; }
	/**
	 * Bytes 0xFF 0xFF give -1 here; readUnsignedShortAt turns the same bytes into 65535.
	 */
	public static short readShortAt(byte[] buffer, int position) { return (short) ((short) buffer[position + 0] & 0xFF | ((short) buffer[position + 1] << 8) & 0xFF00); }
	public static int readUnsignedShortAt(byte[] buffer, int position) { return Short.toUnsignedInt(readShortAt(buffer, position)); }
	public static float readFloatAt(byte[] buffer, int position) { return Float.intBitsToFloat(readIntAt(buffer, position)); }
	public static double readDoubleAt(byte[] buffer, int position) { return Double.longBitsToDouble(readLongAt(buffer, position)); }
	public static float[] readFloatsAt(byte[] buffer, int position, int length) { float[] values = new float[length]; for (int i = 0; i < length; i++) { values[i] = Float.intBitsToFloat(readIntAt(buffer, position + (Float.BYTES * i))); } return values; }
	public static float[] readFloatsIntoAt(byte[] buffer, int position, int length, float[] floatArray) { float[] values = (floatArray == null || floatArray.length < length) ? new float[length] : floatArray;
	for (int i = 0; i < length; i++) { values[i] = Float.intBitsToFloat(readIntAt(buffer, position + (Float.BYTES * i))); } return values; }
	public static double[] readDoublesIntoAt(byte[] buffer, int position, int length, double[] doubleArray){ double[] values = (doubleArray == null || doubleArray.length<length) ? new double[length] : doubleArray;
	for (int i = 0; i < length; i++) { values[i] = Float.intBitsToFloat(readIntAt(buffer, position + (Float.BYTES * i))); } return values; }
	public static byte[] readBytesAt(byte[] buffer, int position, int length) { return copyBytes(null, buffer, position, length); }
	/**
	 * A null bytes gets a new array of exactly length; otherwise the first length slots of bytes
	 * are overwritten and must fit.
	 */
	public static byte[] copyBytes(byte[] bytes, byte[] buffer, int position, int length) { if (bytes == null) { bytes = new byte[length]; } System.arraycopy(buffer, position, bytes, 0, length); return bytes; }
	public static Marker2 readVector3Into(Marker2 m, byte[] buffer, int position) { if (m == null) { m = new Marker2(readFloatAt(buffer, position + 0), readFloatAt(buffer, position + 4), readFloatAt(buffer, position + 8)); } 
	else { m.x = readFloatAt(buffer, position + 0); m.y = readFloatAt(buffer, position + 4); m.z = readFloatAt(buffer, position + 8); } return m; }
}
