/*
 * A NumberType of Double values, eight bytes each. The primitive constructors box their data into
 * a flat array and pass it on with data.length or h as w. Encoding uses ByteBuffer's default
 * big-endian order.
 */
package unnamed;

import java.nio.ByteBuffer;

public class MatArray extends NumberType {

	public MatArray(String name, int[] dim, int dType, int MEM_POLICY) {
		super(name, dim, dType, MEM_POLICY);
	}

	public MatArray(String name, int[] dim) {
		super(name, dim, 6, 0);
	}

	public MatArray(String name, Double[] data, int w) {
		super(name, 6, data, w);
	}

	public MatArray(String name, double[][] data) {
		this(name, boxGrid(data), data.length);
	}

	public MatArray(String name, double[] data, int h) {
		this(name, boxVector(data), h);
	}

	public Double[] newDoubleArray(int m, int n) {
		return new Double[m * n];
	}

	/**
	 * Every stored value must be a Double. The method builds one primitive row array per row
	 * through getValue.
	 */
	public double[][] toDoubleMatrix() {
		double[][] x = new double[rows()][];
		for (int i = 0; i < rows(); i++) {
			x[i] = new double[columns()];
			for (int j = 0; j < columns(); j++) {
				x[i][j] = ((Double) getValue(i, j)).doubleValue();
			}
		}
		return x;
	}

	private static Double[] boxVector(double[] g) {
		Double[] w = new Double[g.length];
		for (int i = 0; i < g.length; i++) {
			w[i] = g[i];
		}
		return w;
	}

	/**
	 * Flattens the grid column by column, so {{1,2},{3,4}} becomes [1,3,2,4]. An empty grid throws
	 * ArrayIndexOutOfBoundsException at g[0], and so does any row shorter than g[0].
	 */
	private static Double[] boxGrid(double[][] g) {
		Double[] w = new Double[g.length * g[0].length];
		for (int i = 0; i < g[0].length; i++) {
			for (int j = 0; j < g.length; j++) {
				w[j + i * g.length] = g[j][i];
			}
		}
		return w;
	}

	@Override
	public int byteLength() {
		return 8;
	}

	/**
	 * Rejects any array whose length is not exactly 8.
	 */
	public Double decodeDouble(byte[] b) {
		if (b.length != byteLength())
			throw new IllegalArgumentException("To build from byte array I need array of size: " + byteLength());
		return ByteBuffer.wrap(b).getDouble();
	}

	/**
	 * A null value throws NullPointerException when putDouble unboxes it.
	 */
	public byte[] encodeDouble(Double f) {
		ByteBuffer bb = ByteBuffer.allocate(byteLength());
		bb.putDouble(f);
		return bb.array();
	}

	@Override
	public Class<Double> valueClass() {
		return Double.class;
	}

	@Override
	public Object[] newArray(int m, int n) {
		return newDoubleArray(m, n);
	}

	@Override
	public byte[] toBytes(Number s) {
		return encodeDouble((Double) s);
	}

	@Override
	public Number fromBytes(byte[] b) {
		return decodeDouble(b);
	}
}
