/*
 * Collects up to a set number of bytes for one frame; reset reuses the grown array, and bytes
 * written past the limit are dropped.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

public class FrameBuffer3 {
	private byte[] data = new byte[0];
	private int count, limit;

	public FrameBuffer3 reset(int limit) {
		this.count = 0;
		this.limit = limit;
		return this;
	}

	public void writeAll(int... intArray) {
		for (int i : intArray) {
			write(i);
		}
	}

	public void write(int value) {
		if (count < limit) {
			if (count >= data.length) {
				grow();
			}
			data[count++] = (byte) value;
		}
	}

	private void grow() {
		// Capacity doubles from 16 but stops at the limit: with limit 40 the array grows 16, 32,
		// 40.
		long capacity = Math.min((long) limit, Math.max(16L, 2L * data.length));
		data = Arrays.copyOf(data, (int) capacity);
	}

	public boolean isFull() {
		return limit > 0 && count == limit;
	}

	public ByteArrayInputStream toInputStream() {
		return new ByteArrayInputStream(data, 0, count);
	}
}
