package unnamed;

/**
 * The parameters of a Cyclic Redundancy Check (CRC) algorithm,
 * used by {@link CrcCalculator}.
 * The standard CRCs can be obtained using the provided static constants.
 */
public class CrcParams {
    /*---- Standard CRCs ----*/

    /** CRC-8 parameters (non-reflected). */
    public final static CrcParams CRC8 = new CrcParams(
        8, 0x07L, 0L, false, false, 0L);

    /** CRC-16/CCITT-FALSE parameters (non-reflected). */
    public final static CrcParams CRC16_CCITT_FALSE = new CrcParams(
        16, 0x1021L, 0xFFFFL, false, false, 0L);

    /** CRC-16/ARC parameters (reflected). */
    public final static CrcParams CRC16_ARC = new CrcParams(
        16, 0x8005L, 0L, true, true, 0L);

    /** CRC-16/XMODEM parameters (non-reflected). */
    public final static CrcParams CRC16_XMODEM = new CrcParams(
        16, 0x1021L, 0L, false, false, 0L);

    /** CRC-16/KERMIT parameters (reflected). */
    public final static CrcParams CRC16_KERMIT = new CrcParams(
        16, 0x1021L, 0L, true, true, 0L);

    /** CRC-32 parameters (reflected). */
    public final static CrcParams CRC32 = new CrcParams(
        32, 0x04C11DB7L, 0xFFFFFFFFL, true, true, 0xFFFFFFFFL);
    /**
     * The same instance as CRC32, not a separate model.
     */
    public final static CrcParams CRC32_ALIAS = CRC32;

    /** CRC-32C parameters (reflected). */
    public final static CrcParams CRC32C = new CrcParams(
        32, 0x1EDC6F41L, 0xFFFFFFFFL, true, true, 0xFFFFFFFFL);
    /**
     * The same instance as CRC32C, not a separate model.
     */
    public final static CrcParams CRC32C_ALIAS = CRC32C;

    /** CRC-32K parameters (reflected). */
    public final static CrcParams CRC32K = new CrcParams(
        32, 0x741B8CD7L, 0xFFFFFFFFL, true, true, 0xFFFFFFFFL);

    /** CRC-64/ISO parameters (reflected). */
    public final static CrcParams CRC64_ISO = new CrcParams(
        64, 0x00000000000001BL, 0xFFFFFFFFFFFFFFFFL, true, true, 0xFFFFFFFFFFFFFFFFL);

    /** CRC-64/ECMA parameters (reflected). */
    public final static CrcParams CRC64_ECMA = new CrcParams(
        64, 0x42F0E1EBA9EA3693l, 0xFFFFFFFFFFFFFFFFL, true, true, 0xFFFFFFFFFFFFFFFFL);

    /*---- Fields ----*/

    /** The width of the CRC polynomial in bits, in the range [1, 64]. */
    int width;

    /**
     * The polynomial, given by its low {@code width} bits; the implicit top term x^width is omitted.
     */
    long poly;

    /**
     * Whether to reflect the input bytes. If {@code true}, then each individual byte of the
     * input stream has its bits transposed end-for-end (swap the MSB with
     * the LSB, second MSB with second LSB, etc.).
     */
    boolean reflectInput;

    /**
     * Whether to reflect the output CRC. If {@code true}, the final CRC result
     * is reflected (bits are transposed end-for-end) (before the final XOR).
     */
    boolean reflectOutput;

    /**
     * The initialization constant for the CRC's initial state, which fits in a {@code long}. Different CRCs 'start' with
     * different initial states. During initialization, the constant is transposed if {@code reflectInput=true}.
     * Field value range: {@code 0 ≤ init < 2^width}.
     */
    long init;

    /**
     * The constant to XOR with the CRC as the final step, which fits in a {@code long}. Different CRCs 'end' with
     * different XOR constants.
     * Field value range: {@code 0 ≤ xorOut < 2^width}.
     */
    long xorOut;

    /*---- Constructors ----*/

    /**
     * Constructs a CRC model using the specified parameters.
     *
     * @param width the polynomial size in bits, in the range [1, 64].
     * @param poly the polynomial, which is only the low {@code w} bits
     * @param init the initialization constant for the checksum value, which is the low {@code w} bits
     * @param reflectInput whether to reflect the input
     * @param reflectOutput whether to reflect the output
     * @param xorOut the constant to XOR with when finished, which is only the low {@code w} bits
     */
    public CrcParams(int width, long poly, long init, boolean reflectInput, boolean reflectOutput, long xorOut) {
        // Values are stored as given. Nothing checks width against [1, 64] or trims poly, init and
        // xorOut to width bits.
        this.width = width;
        this.poly = poly;
        this.reflectInput = reflectInput;
        this.reflectOutput = reflectOutput;
        this.init = init;
        this.xorOut = xorOut;
    }


    /**
     * Constructs a CRC model by copying the specified CRC parameters.
     *
     * @param prototype the CRC parameters to copy (not {@code null})
     * @throws NullPointerException if {@code prototype} is {@code null}
     */
    public CrcParams(CrcParams prototype) {
        // Copies every field. CrcCalculator relies on this, so its changes to the copy it uses for
        // the table leave the caller's model untouched.
        width = prototype.width;
        poly = prototype.poly;
        reflectInput = prototype.reflectInput;
        reflectOutput = prototype.reflectOutput;
        init = prototype.init;
        xorOut = prototype.xorOut;
    }
    
    /**
     * The fields are package-private and mutable, including those of the shared constants. Code
     * outside the package can only read them through these getters.
     */
    public int getWidth() {
		return width;
	}
    
    public long getPoly() {
		return poly;
	}
    
    public boolean isReflectInput() {
		return reflectInput;
	}
    
    public boolean isReflectOutput() {
		return reflectOutput;
	}
    
    /**
     * The raw, unreflected init. CrcCalculator reflects it itself for reflected models.
     */
    public long getInit() {
		return init;
	}
    
    /**
     * Applied after any output reflection.
     */
    public long getXorOut() {
		return xorOut;
	}
}
