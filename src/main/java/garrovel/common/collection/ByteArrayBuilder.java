/*
 * Joins appended byte arrays, in call order, into one buffer.
 */
package garrovel.common.collection;

import java.io.ByteArrayOutputStream;

/**
 * Collects bytes.
 */
public class ByteArrayBuilder {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	public ByteArrayBuilder append(byte[] data) {
		bytes.writeBytes(data);
		return this;
	}
	/**
	 * Each call returns a new copy of all bytes appended so far.
	 */
	public byte[] toArray() { return bytes.toByteArray(); }
}
