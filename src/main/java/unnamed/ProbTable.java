/*
 * Fixed-size table of int entries that RangeDecoder updates in place as its adaptive models.
 * copyFrom copies this table's size from other, so other must be at least as long; copy gives an
 * independent table of the same size.
 */
package unnamed;

public class ProbTable {

	private int size;

	private int[] data;

	public ProbTable(int size) {
		this.size = size;
		this.data = new int[size];
		this.clear();
	}

	public void clear() {
		for (int i = 0; i < size; i += 1) {
			data[i] = 0;
		}
	}

	public void setScaled(int index, int count, int start) {
		// Stores (count << count) + start, e.g. count 2 and start 1 store 9.
		data[index] = (count << count) + start;
	}

	public int get(int index) {
		return data[index];
	}

	public void set(int index, int value) {
		data[index] = value;
	}

	public int getSize() {
		return this.size;
	}

	public void copyFrom(ProbTable other) {
		System.arraycopy(other.data, 0, this.data, 0, this.size);
	}

	public ProbTable copy() {
		ProbTable result = new ProbTable(this.size);
		System.arraycopy(this.data, 0, result.data, 0, this.size);
		return result;
	}

}
