package unnamed;

/**
 * A class used for computing Cyclic Redundancy Check codes.
 */
public class CrcCalculator {
    /** The model specifying the parameters of the CRC to compute. */
    private CrcParams params;

    /** The table of <i>w</i>-bit values accelerating the computation. */
    private long[] table;

    /** The initial state of the checksum. */
    private long initialValue;

    /** The mask keeping the low <i>w</i> bits of the result. */
    private long mask;

    /**
     * Gets the initial state for the checksum.
     * The return value is only useful for calls to
     * {@link #update(long, byte[], int, int) update} or
     * {@link #update(long, byte[]) update}.
     *
     * @return the initial state of the checksum
     */
    public long getInitialValue() {
        return initialValue;
    }


    /**
     * Processes some bytes with the checksum.
     *
     * @param value the current state of the checksum, must be {@code 0 ≤ value < 2^width}
     * @param b the buffer of bytes to process
     * @param off the index of the first byte to process
     * @param len the number of bytes to process
     * @return the updated state of the checksum
     */
    public long update(long value, byte[] b, int off, int len)  {
        // A reflected state is kept bit-reversed, so its low byte meets the input and the state
        // shifts right.
        if (params.reflectInput) {
            for (int i = 0; i < len; i++) {
                byte bi = b[off + i];
                value = table[(bi ^ (byte)value) & 0xFF] ^ (value >>> 8);
            }
        } else {
            // Narrow CRCs are shifted up so their top bit lines up with the top bit of the byte.
            if (params.width < 8) {
                for (int i = 0; i < len; i++) {
                    byte bi = b[off + i];
                    // Bits pushed above width stay in value. The byte cast ignores them and finish
                    // masks them off.
                    value = table[(bi ^ (byte)(value << (8 - params.width))) & 0xFF] ^ (value << 8);
                }
            } else {
                for (int i = 0; i < len; i++) {
                    byte bi = b[off + i];
                    // Only state bits width-1 down to width-8 reach the table index. Higher bits
                    // remain until finish masks them.
                    value = table[(bi ^ (byte)(value >>> (params.width - 8))) & 0xFF] ^ (value << 8);
                }
            }
        }
        return value;
    }


    /**
     * Processes some bytes with the checksum.
     * This is equal to calling {@link #update(long, byte[], int, int) update(long, b, 0, b.length)}.
     *
     * @param value the current state of the checksum, must be {@code 0 ≤ value < 2^width}
     * @param b the buffer of bytes to process
     * @return the updated state of the checksum
     */
    public long update(long value, byte[] b)  {
        return update(value, b, 0, b.length);
    }


    /**
     * Completes the checksum computation and returns the checksum value.
     * The return value has {@code width} bits, which fits in a {@code long} because {@code width} is
     * in the range [1, 64]. The final result is either one of this state, the reflected form of this state,
     * or this state XOR another constant as instructed by the model parameters.
     *
     * @param state the current state of the checksum, must be {@code 0 ≤ state < 2^width}
     * @return the final resulting CRC value
     */
    public long finish(long state)  {
        long result = state;
        // The state is already reflected when reflectInput is set, so reflect only when the two
        // flags differ.
        if (params.reflectOutput != params.reflectInput)
            result = reflectBits(result, params.width);
        return (result ^ params.xorOut) & mask;
    }

    /*---- Basic computation functions ----*/

    /**
     * Computes and returns the CRC checksum for the specified array of bytes.
     * This function is equal to {@code finish(update(getInitialValue(), b));}.
     *
     * @param b the buffer of bytes to process
     * @return the final resulting CRC value
     */
    public long compute(byte[] b)  {
        return finish(update(getInitialValue(), b));
    }


    /**
     * Returns the specified state as a {@code byte} value,
     * casting to byte is allowed only if the CRC parameters' width is 8.
     *
     * @param state the current state of the checksum, must be {@code 0 ≤ state < 2^width}
     * @return the final resulting CRC value as a byte
     * @throws RuntimeException if {@code params.width} is not 8
     */
    public byte finishAsByte(long state)  {
        if (params.width != 8)
            throw new RuntimeException("CRC width mismatch");
        // The cast keeps the low 8 bits, so results above 127 come back negative.
        return (byte)finish(state);
    }


    /**
     * Returns the specified state as a {@code short} value,
     * casting to short is allowed only if the CRC parameters' width is 16.
     *
     * @param state the current state of the checksum, must be {@code 0 ≤ state < 2^width}
     * @return the final resulting CRC value as a short
     * @throws RuntimeException if {@code params.width} is not 16
     */
    public short finishAsShort(long state)  {
        if (params.width != 16)
            throw new RuntimeException("CRC width mismatch");
        return (short)finish(state);
    }


    /**
     * Returns the specified state as a {@code int} value,
     * casting to int is allowed only if the CRC parameters' width is 32.
     *
     * @param state the current state of the checksum, must be {@code 0 ≤ state < 2^width}
     * @return the final resulting CRC value as a int
     * @throws RuntimeException if {@code params.width} is not 32
     */
    public int finishAsInt(long state)  {
        if (params.width != 32)
            throw new RuntimeException("CRC width mismatch");
        // The cast keeps the low 32 bits, so results above 0x7FFFFFFF come back negative.
        return (int)finish(state);
    }

    /*---- Private helper functions ----*/

    // Reverses the given number of low bits in x. For example,
    // if x = 1101011B, then reflectBits(x, 6) = 1110101B.
    private static long reflectBits(long x, int width)  {
        // Bits above width are kept from x unchanged.
        long y = x;
        for (int i = 0; i < width; i++) {
            long mask = 1L << i;
            long rmask = 1L << (width - 1 - i);
            if ((x & mask) != 0)
                y |= rmask;
            else
                y &= ~rmask;
        }
        return y;
    }

    /*---- Static computation functions ----*/
    // They don't use any preprocessing or precomputation procedures and operate bit-by-bit, so they are not efficient

    /**
     * Computes and returns the CRC checksum of the specified parameters and array of bytes.
     *
     * @param ps the CRC parameters (not {@code null})
     * @param b the array of bytes to process (not {@code null})
     * @return the final resulting CRC value
     */
    public static long compute(CrcParams ps, byte[] b)  {
        return compute(ps, b, 0, b.length);
    }


    /**
     * Computes and returns the CRC checksum of the specified parameters and array of bytes.
     *
     * @param ps the CRC parameters (not {@code null})
     * @param b the array of bytes to process (not {@code null})
     * @param off the index of the first byte to process
     * @param len the number of bytes to process
     * @return the final resulting CRC value
     */
    public static long compute(CrcParams ps, byte[] b, int off, int len)  {
        // This bitwise path keeps the state unreflected. init is used as given, and output
        // reflection depends on reflectOutput alone.
        long state = ps.init;
        long highBit = 1L << (ps.width - 1);
        // For width 64, highBit << 1 is 0 and the mask is all ones. Width 16 gives 0xFFFF.
        long mask = (highBit << 1) - 1;

        for (int j = off; j < off + len; j++) {
            long temp = b[j] & 0xFFL;
            if (ps.reflectInput)
                temp = reflectBits(temp, 8);
            for (int i = 0x80; i != 0; i >>= 1) {
                // Each message bit is XORed into the bit leaving the top, and the polynomial is
                // applied when that sum is 1.
                long bit = state & highBit;
                state <<= 1;
                if ((temp & i) != 0)
                    bit ^= highBit;
                if (bit != 0)
                    state ^= ps.poly;
            }
        }

        if (ps.reflectOutput)
            state = reflectBits(state, ps.width);
        return (state ^ ps.xorOut) & mask;
    }



    /**
     * Constructs a CRC computation object using the specified parameters.
     *
     * @param ps the CRC parameters (not {@code null})
     * @throws NullPointerException if the CRC parameters are {@code null}
     */
    public CrcCalculator(CrcParams ps)  {
        // Copied so that later changes to ps do not affect this calculator.
        params = new CrcParams(ps);
        // The table path keeps a reflected state in reflected form, so init is reflected here.
        initialValue = ps.reflectInput ? reflectBits(ps.init, ps.width) : ps.init;
        // Width 64 gives 0 - 1, which is all ones. Width 16 gives 0xFFFF.
        mask = (ps.width >= 64 ? 0 : (1L << ps.width)) - 1;

        // Build the CRC acceleration table - the state requires 'width' bits while the input is 8 bits
        table = new long[1 << 8];
        byte[] b = new byte[1];
        // Creates parameters that don't have any initialization, inversion, or reflection
        CrcParams ps2 = new CrcParams(ps);
        // Table entries must be the raw register update for one byte, in the same bit order as the
        // state. So init, xorOut and any extra output reflection are removed.
        ps2.init = 0;
        ps2.reflectOutput = ps2.reflectInput;
        ps2.xorOut = 0;

        for (int i = 0; i < table.length; i++) {
            b[0] = (byte)i;
            // For reflected models, entry i is the bit-reversed remainder of byte i.
            table[i] = compute(ps2, b);
        }
    }
}
