package unnamed;

/**
 * The bytes a {@link RangeDecoder} reads; past the end it gives 0xff, the filler of an arithmetic
 * coded stream.
 */
public class ByteSource {

	private final byte[] bytes;
	private int position;

	public ByteSource(byte[] bytes) {
		this.bytes = bytes;
	}

	public int read() {
		// Masking turns Java's signed byte into 0 to 255. Past the end, position stays put.
		return position < bytes.length ? bytes[position++] & 0xff : 0xff;
	}
}
