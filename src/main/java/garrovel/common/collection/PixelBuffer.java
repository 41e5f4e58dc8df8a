/*
 * Holds a growable int array read as a sequential stream. size marks how much of the array is
 * content, the array length is the capacity, and position is a read cursor separate from size.
 * Content comes from an image, a given array or collection, or append calls that grow capacity as
 * needed. Reads and peeks then walk from position, and floats are stored as their raw bits.
 * Equality, hashing and copies use only the first size values.
 */
package garrovel.common.collection;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collection;

import javax.imageio.ImageIO;

import garrovel.common.Log;

public class PixelBuffer implements Serializable, Cloneable {
	public static final int NONE = -1;
	public static final String PNG_EXTENSION = ".png";
	protected int[] data = null;
	protected int size = 0;
	public int position = 0;

	public PixelBuffer(InputStream data) {
		try {
			BufferedImage img = ImageIO.read(data);
			int x = img.getWidth();
			int y = img.getHeight();
			// Fast path: an image exactly 64 wide with int ARGB type copies each pixel's getRGB
			// value in row-major order. position serves as the write index while loading and is
			// reset afterward.
			if(x == 64 && img.getType() == BufferedImage.TYPE_INT_ARGB) {
				this.data = new int[x*y];
				for(int iy = 0; iy < y; iy++) {
					for(int ix = 0; ix < x; ix++) {
						this.data[position++] = img.getRGB(ix, iy);
					}
				}
			}
			else {
				RasterReader rr = new RasterReader(img);
				this.data = new int[x*y];
				do {
					// Packs four consecutive samples into one int, the first into the top byte;
					// Java evaluates operands left to right, so the order is fixed. RasterReader
					// gives three bands per pixel, so one int can span two pixels. The loop stops
					// when the reader is done or the array is full.
					this.data[position++] = rr.nextSample() << 24 | rr.nextSample() << 16 | rr.nextSample() << 8 | rr.nextSample();
				}
				while(!rr.isDone() && position < this.data.length);
			}
			size = this.data.length;
			position = 0;
		} catch (IOException e) {
			// If reading fails, data stays null and size stays 0, so isEmpty reports true.
			Log.warn(this,".PNGizer - png loading error: "+e.getMessage());
		}
	}
	public PixelBuffer(final int size, boolean createEmpty) {
		data = new int[size];
		// With createEmpty, the array is only spare capacity for later appends; otherwise its
		// zeros count as content.
		this.size = createEmpty ? 0 : size;
	}
	public PixelBuffer(final int... data) {
		// Keeps the passed array itself as the backing store.
		this.data = data;
		size = this.data.length;
	}
	public PixelBuffer(Collection<Integer> stack) {
		data = new int[stack.size()];
		int i = 0;
		for(Integer left : stack)data[i++] = left;
		size = data.length;
	}

	public BufferedImage toImage(final int pixelLen) {
		return new PixelImageWriter(this).write(pixelLen);
	}
	public PixelBuffer rewind() {
		position = 0;
		return this;
	}
	public boolean isAtEnd() {
		return position >= size;
	}
	/**Returns the raw backing array, not a copy**/
	public int[] getData() {return data;}
	public int getSize() {return size;}
	public int getCapacity() { return data.length; }	//return capacity
	public boolean isEmpty() {
		return data == null || data.length == 0 || size == 0;
	}
	/**
	 * Only shrinks size; the old value stays in the array until it is overwritten.
	 */
	public void removeLast() {if(size > 0)size--;}

	private void ensureCapacity(int addtionalSize) {
		if(size+addtionalSize > data.length) {
			// Grows to twice the content plus the request and copies only the first size values.
			// Example: size 4, capacity 4, adding 3 gives capacity 11.
			int[] copy = new int[size*2+addtionalSize];
			System.arraycopy(data, 0, copy, 0, size);
			data = copy;
		}
	}
	public PixelBuffer append(final PixelBuffer buffer) {
		if(buffer != null) {
			// Takes only the other buffer's first size values; null appends nothing.
			final int[] appended = buffer.toArray();
			ensureCapacity(appended.length);
			for(int i = 0; i < appended.length; i++)data[size++] = appended[i];
		}
		return this;
	}
	public PackedPair nextPacked() {
		// Bounded by size, so spare capacity is never read; past the end yields NONE.
		return new PackedPair(position < size ? data[position++] : NONE);
	}
	public PixelBuffer appendPacked( final int a, final int b ) {
		// Masks each value to 16 bits, with b high and a low. Example: a=5, b=2 stores 131077,
		// which PackedPair reads back as high 2 and low 5.
		return append(new int[] { ((b & 0xFFFF)<<16) | ((a & 0xFFFF)) });
	}
	public PixelBuffer append(final int... appended) {
		ensureCapacity(appended.length);
		for(int i = 0; i < appended.length; i++)data[size++] = appended[i];
		return this;
	}
	public PixelBuffer appendFloats(final float... appended) {
		ensureCapacity(appended.length);
		// Raw bits let readFloat restore each float exactly.
		for(int i = 0; i < appended.length; i++) data[size++] = Float.floatToRawIntBits(appended[i]);
		return this;
	}
	public int first() {
		return data[0];
	}
	public int last() {
		return data[size-1];
	}
	public float peekFloat() {
		return Float.intBitsToFloat(data[position]);
	}
	public float[] peekFloats(int num) {
		int op = position;		//original position
		float[] floats = readFloats(num);
		// Restores the cursor, so the floats are read without consuming them.
		position = op;
		return floats;
	}
	public float readFloat() {
		return Float.intBitsToFloat(data[position++]);
	}
	public float[] readFloats(int num) {
		float[] buff = new float[num];
		for(int i = 0; i < buff.length; i++)buff[i] = readFloat();
		return buff;
	}
	public int peekInt() {
		return data[position];
	}
	public int[] peekInts(int num) {
		int op = position;		//original position
		int[] pexil = readInts(num);
		position = op;			//reset it back
		return pexil;
	}
	public int readInt() {
		return data[position++];
	}
	public int[] readInts(int num) {
		int[] buff = new int[num];
		for(int i = 0; i < buff.length; i++)buff[i] = readInt();
		return buff;
	}
	public PixelBuffer skip() {
		position++;
		return this;
	}
	public PixelBuffer back() {
		position--;
		return this;
	}
	public void overwrite(final int val) {
		data[position] = val;
	}
	public String asString() { return toString(); }
	public void trim() {
		// Shrinks capacity to exactly size; size and position are unchanged.
		data = toArray();
	}

	public int[] toArray() {
		int[] copy = new int[size];
		System.arraycopy(data, 0, copy, 0, copy.length);
		return copy;
	}
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		// Hashes only the first size values, matching equals, which ignores capacity and position.
		for(int i = 0; i < size; i++) {
			result = PRIME * result + data[i];
		}
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if(this == obj)return true;
		if(obj == null)return false;
		if(getClass() != obj.getClass())return false;
		final PixelBuffer other = (PixelBuffer)obj;
		if( getSize() != other.getSize() ) return false;
		for(int i = 0; i < getSize(); i++) {
			if(data[i] != other.data[i])return false;
		}
		return true;
	}
	@Override
	public Object clone() {
		return copy();
	}
	public PixelBuffer copy() {
		// The copy has an exact-size array and position 0.
		return new PixelBuffer(toArray());
	}
	@Override
	public String toString() {return "PNGizer.toString... needs to be implemented :-p";}
}
