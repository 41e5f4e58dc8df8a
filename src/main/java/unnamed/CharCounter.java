/*
 * An ObjectWriter that stores nothing and only counts what is written: strings by length, numbers
 * by the length of their text, bytes one each. size returns the total.
 */
package unnamed;

public class CharCounter extends ObjectWriter {

	private int count = 0;

	@Override
	public void write(long i) {
		write(i + "");
	}

	@Override
	public void write(Float f) {
		write(f + "");
	}

	@Override
	public void write(String s) {
		count += s.length();
	}

	@Override
	public void write(byte b) {
		count++;
	}

	@Override
	public void write(byte[] buffer, int size) {
		count += size;
	}

	@Override
	public long size() {
		return count;
	}
}
