package unnamed;

import java.nio.ByteBuffer;

/**
 * A numeric MATLAB array, boxed values column by column. The encoding of one value follows the
 * class code (8 bytes for double and the 64-bit integers, 4 for single and the 32-bit ones, and
 * so on), big-endian; the subclasses give their own for their type.
 */
public abstract class NumberType extends Matrix implements ArrayFactory<Object>
{
	protected Object[] values;

	protected NumberType(String name, int[] dims, int type, int memoryPolicy)
	{
		super(name, dims, type, memoryPolicy);
		// The array is sized rows x columns, and every value starts as null.
		values = newGenericArray(rows(), columns());
	}

	/** values hold rows x (values.length / rows) numbers, column by column. */
	protected NumberType(String name, int type, Number[] values, int rows)
	{
		// The columns come from the value count: 12 values and 3 rows give 3 x 4. Zero rows give 0
		// x 0.
		super(name, new int[] { rows, rows == 0 ? 0 : values.length / rows }, type, 0);
		this.values = values;
	}

	public Number getValue(int row, int column) { return (Number)values[toIndex(row, column)]; }

	public void setValue(Number value, int index) { values[index] = value; }

	public int height() { return rows(); }

	public int width() { return columns(); }

	public int byteLength()
	{
		// Bytes by class code: 6 and 14, 15 take 8; 7, 12, 13 take 4; 10, 11 take 2; any other
		// code, 8 and 9 too, takes 1.
		return type == 6 || type >= 14 ? 8 : type == 7 || type == 12 || type == 13 ? 4 : type == 10 || type == 11 ? 2 : 1;
	}

	public int size() { return byteLength(); }

	public Class<?> valueClass() { return Number.class; }

	public Class<?> type() { return valueClass(); }

	@Override
	public Object[] newArray(int m, int n) { return new Number[m * n]; }

	public Object[] newGenericArray(int h, int w) { return newArray(h, w); }

	public byte[] toBytes(Number n)
	{
		ByteBuffer b = ByteBuffer.allocate(byteLength());
		switch(byteLength())
		{
			case 1: b.put(n.byteValue()); break;
			case 2: b.putShort(n.shortValue()); break;
			// At 4 bytes only single (7) is written as a float; the other codes are written as
			// ints.
			case 4: if(type == 7) b.putFloat(n.floatValue()); else b.putInt(n.intValue()); break;
			// At 8 bytes only double (6) is written as a double; 14 and 15 are written as longs.
			default: if(type == 6) b.putDouble(n.doubleValue()); else b.putLong(n.longValue());
		}
		return b.array();
	}

	/**
	 * The value is read from index 0, so bytes must hold at least byteLength bytes.
	 */
	public Number fromBytes(byte[] bytes) { return readGeneric(ByteBuffer.wrap(bytes), 0); }

	public byte[] toBytesGeneric(Number n) { return toBytes(n); }

	public Number fromBytesGeneric(byte[] bytes) { return fromBytes(bytes); }

	/** The value whose bytes start at index i of the buffer, leaving its position as it is. */
	protected Number readGeneric(ByteBuffer buffer, int i)
	{
		switch(byteLength())
		{
			// Absolute gets leave the position as it is. One byte comes back signed, so 0xFF reads
			// as -1.
			case 1: return buffer.get(i);
			case 2: return buffer.getShort(i);
			case 4: return type == 7 ? (Number)buffer.getFloat(i) : (Number)buffer.getInt(i);
			default: return type == 6 ? (Number)buffer.getDouble(i) : (Number)buffer.getLong(i);
		}
	}
}
