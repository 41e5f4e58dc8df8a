/*
 * Gives NumberType an eight-byte long element type. Primitive arrays are boxed into Long arrays,
 * with matrices stored column by column, and passed to the base class with the fixed code 15.
 * fromBytes and toBytes convert between a Long and its eight big-endian bytes through ByteBuffer,
 * and the generic overrides cast to and from Number for base-class callers.
 */
package unnamed;

import java.nio.ByteBuffer;

public class LongType extends NumberType {
    public LongType(String id, int[] dim, int h, int w) {
        super(id, dim, h, w);
    }

    public LongType(String id, int[] dim) {
        super(id, dim, 15, 0);
    }

    public LongType(String id, Long[] values, int h) {
        super(id, 15, values, h);
    }

    /**
     * The height is the row count, and all rows must match the first row's length. A matrix with
     * no rows fails at v[0].
     */
    public LongType(String id, long[][] v) {
        this(id, boxMatrix(v), v.length);
    }

    public LongType(String id, long[] v, int h) {
        this(id, box(v), h);
    }

    public Long[] newArray(int h, int w) {
        return new Long[h * w];
    }

    public long[][] toMatrix() {
        long[][] result = new long[height()][];
        for (int y = 0; y < height(); y++) {
            result[y] = new long[width()];
            for (int x = 0; x < width(); x++) {
                // The cast unboxes each element, so a null entry throws NullPointerException.
                result[y][x] = (Long) getValue(y, x);
            }
        }
        return result;
    }

    private static Long[] box(long[] v) {
        Long[] result = new Long[v.length];
        for (int i = 0; i < v.length; i++) {
            result[i] = v[i];
        }
        return result;
    }

    // stores the matrix column by column
    private static Long[] boxMatrix(long[][] v) {
        // A 3-by-2 input places v[2][1] at 2 + 1 * 3 = 5 in a 6-slot array.
        Long[] result = new Long[v.length * v[0].length];
        for (int x = 0; x < v[0].length; x++) {
            for (int y = 0; y < v.length; y++) {
                result[y + x * v.length] = v[y][x];
            }
        }
        return result;
    }

    public Long fromBytes(byte[] bytes) {
        if (bytes.length != size())
            throw new IllegalArgumentException("To build from byte array I need array of size: " + size());
        // ByteBuffer reads big-endian by default, so {0,0,0,0,0,0,1,0} decodes to 256.
        return ByteBuffer.wrap(bytes).getLong();
    }

    @Override
    public int size() {
        return 8;
    }

    @Override
    public Class<Long> type() {
        return Long.class;
    }

    public byte[] toBytes(Long e) {
        // The buffer is written big-endian, which mirrors fromBytes. Unboxing a null argument
        // throws NullPointerException.
        ByteBuffer buffer = ByteBuffer.allocate(size());
        buffer.putLong(e);
        return buffer.array();
    }

    @Override
    public Object[] newGenericArray(int h, int w) {
        return newArray(h, w);
    }

    @Override
    public byte[] toBytesGeneric(Number e) {
        return toBytes((Long) e);
    }

    @Override
    public Number fromBytesGeneric(byte[] bytes) {
        return fromBytes(bytes);
    }
}
