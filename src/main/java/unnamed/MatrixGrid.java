/*
 * A Matrix whose cells are themselves matrices, held in a list laid out column by column. Every
 * cell starts as an empty ObjectMatrix and is replaced through setCell.
 */
package unnamed;

import java.util.ArrayList;

public class MatrixGrid extends Matrix {

	private ArrayList<Matrix> cells;

	public MatrixGrid(String name, int[] dim) {
		this(name, dim, 1, 0);
	}

	/**
	 * Fills all rows*columns slots up front, because ArrayList.set fails on slots that were never
	 * added.
	 */
	public MatrixGrid(String name, int[] dim, int type, int MEM_POLICY) {
		super(name, dim, type, MEM_POLICY);
		cells = new ArrayList<Matrix>(rows() * columns());
		for (int x = 0; x < rows() * columns(); x++) {
			cells.add(new ObjectMatrix());
		}
	}

	public void setCell(Matrix v, int i, int j) {
		cells.set(toIndex(i, j), v);
	}

	public void setCell(Matrix v, int i) {
		cells.set(i, v);
	}

	public Matrix getCell(int i, int j) {
		return cells.get(toIndex(i, j));
	}

	public Matrix getCell(int i) {
		return cells.get(i);
	}

	/**
	 * Uses column-major order: with 2 rows, (1,1) maps to 1 + 1*2 = 3.
	 */
	@Override
	public int toIndex(int i, int j) {
		return i + j * rows();
	}

	/**
	 * Returns the live list, so changes to it change the grid.
	 */
	public ArrayList<Matrix> getCells() {
		return cells;
	}

	@Override
	public String format() {
		StringBuffer buff = new StringBuffer();
		buff.append(name + " = \n");
		for (int r = 0; r < rows(); r++) {
			buff.append("\t");
			for (int c = 0; c < columns(); c++) {
				buff.append(getCell(r, c));
				buff.append("\t");
			}
			buff.append("\n");
		}
		return buff.toString();
	}

}
