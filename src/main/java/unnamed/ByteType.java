/*
 * Gives NumberType a one-byte element type. The constructors box primitive byte arrays into Byte
 * arrays, storing matrices column by column, and pass them to the base class with the fixed code
 * 9. The typed conversions work on single-byte arrays, and the generic overrides cast to and from
 * Number for callers that only see the base class. toMatrix reads each element back through
 * getValue into primitive rows.
 */
package unnamed;

import java.nio.ByteBuffer;

public class ByteType extends NumberType {
    public ByteType(String id, int[] dim, int h, int w) {
        super(id, dim, h, w);
    }

    public ByteType(String id, int[] dim) {
        super(id, dim, 9, 0);
    }

    public ByteType(String id, Byte[] values, int h) {
        super(id, 9, values, h);
    }

    /**
     * The height is the number of rows, and every row must be as long as the first. An input with
     * no rows fails at v[0] in boxMatrix.
     */
    public ByteType(String id, byte[][] v) {
        this(id, boxMatrix(v), v.length);
    }

    public ByteType(String id, byte[] v, int h) {
        this(id, box(v), h);
    }

    public Byte[] newArray(int h, int w) {
        return new Byte[h * w];
    }

    public byte[][] toMatrix() {
        byte[][] result = new byte[height()][];
        for (int y = 0; y < height(); y++) {
            result[y] = new byte[width()];
            for (int x = 0; x < width(); x++) {
                // The cast unboxes the Byte, so a null element throws NullPointerException here.
                result[y][x] = (Byte) getValue(y, x);
            }
        }
        return result;
    }

    private static Byte[] box(byte[] v) {
        Byte[] result = new Byte[v.length];
        for (int i = 0; i < v.length; i++) {
            result[i] = v[i];
        }
        return result;
    }

    // stores the matrix column by column
    private static Byte[] boxMatrix(byte[][] v) {
        // For a 2-row by 3-column input, v[1][2] lands at 1 + 2 * 2 = 5, and the array has 6
        // slots.
        Byte[] result = new Byte[v.length * v[0].length];
        for (int x = 0; x < v[0].length; x++) {
            for (int y = 0; y < v.length; y++) {
                result[y + x * v.length] = v[y][x];
            }
        }
        return result;
    }

    public Byte fromBytes(byte[] bytes) {
        // size() is 1, so only a one-byte array passes this check.
        if (bytes.length != size())
            throw new IllegalArgumentException("To build from byte array I need array of size: " + size());
        return bytes[0];
    }

    public byte[] toBytes(Byte v) {
        return new byte[] { v };
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public Class<Byte> type() {
        return Byte.class;
    }

    /**
     * An absolute get at index i leaves the buffer's position unchanged.
     */
    protected Byte readByte(ByteBuffer buffer, int i) {
        return buffer.get(i);
    }

    @Override
    protected Number readGeneric(ByteBuffer buffer, int i) {
        return readByte(buffer, i);
    }

    @Override
    public Object[] newGenericArray(int h, int w) {
        return newArray(h, w);
    }

    @Override
    public byte[] toBytesGeneric(Number e) {
        return toBytes((Byte) e);
    }

    @Override
    public Number fromBytesGeneric(byte[] bytes) {
        return fromBytes(bytes);
    }
}
