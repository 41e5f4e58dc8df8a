/*
 * A NumberType of Short values, two bytes each. The primitive constructors box their data into a
 * flat array and pass it on with data.length or h as w. Encoding uses ByteBuffer's default
 * big-endian order.
 */
package unnamed;

import java.nio.ByteBuffer;

public class ShortMatrix extends NumberType {

	public ShortMatrix(String name, int[] dim, int type, int MEM_POLICY) {
		super(name, dim, type, MEM_POLICY);
	}

	public ShortMatrix(String name, int[] dim) {
		super(name, dim, 10, 0);
	}

	public ShortMatrix(String name, Short[] data, int w) {
		super(name, 10, data, w);
	}

	public ShortMatrix(String name, short[][] data) {
		this(name, boxGrid(data), data.length);
	}

	public ShortMatrix(String name, short[] data, int h) {
		this(name, boxVector(data), h);
	}

	public Short[] newShortArray(int m, int n) {
		return new Short[m * n];
	}

	/**
	 * Every stored value must be a Short. The method builds one primitive row array per row
	 * through getValue.
	 */
	public short[][] toShortMatrix() {
		short[][] x = new short[rows()][];
		for (int i = 0; i < rows(); i++) {
			x[i] = new short[columns()];
			for (int j = 0; j < columns(); j++) {
				x[i][j] = ((Short) getValue(i, j)).shortValue();
			}
		}
		return x;
	}

	private static Short[] boxVector(short[] g) {
		Short[] w = new Short[g.length];
		for (int i = 0; i < g.length; i++) {
			w[i] = g[i];
		}
		return w;
	}

	/**
	 * Flattens the grid column by column, so {{1,2},{3,4}} becomes [1,3,2,4]. An empty grid throws
	 * ArrayIndexOutOfBoundsException at g[0], and so does any row shorter than g[0].
	 */
	private static Short[] boxGrid(short[][] g) {
		Short[] w = new Short[g.length * g[0].length];
		for (int i = 0; i < g[0].length; i++) {
			for (int j = 0; j < g.length; j++) {
				w[j + i * g.length] = g[j][i];
			}
		}
		return w;
	}

	@Override
	public int byteLength() {
		return 2;
	}

	/**
	 * Rejects any array whose length is not exactly 2.
	 */
	public Short decodeShort(byte[] b) {
		if (b.length != byteLength())
			throw new IllegalArgumentException("To build from byte array I need array of size: " + byteLength());
		return ByteBuffer.wrap(b).getShort();
	}

	/**
	 * A null value throws NullPointerException when putShort unboxes it.
	 */
	public byte[] encodeShort(Short f) {
		ByteBuffer bb = ByteBuffer.allocate(byteLength());
		bb.putShort(f);
		return bb.array();
	}

	@Override
	public Class<Short> valueClass() {
		return Short.class;
	}

	@Override
	public Object[] newArray(int m, int n) {
		return newShortArray(m, n);
	}

	@Override
	public byte[] toBytes(Number s) {
		return encodeShort((Short) s);
	}

	@Override
	public Number fromBytes(byte[] b) {
		return decodeShort(b);
	}

}
