/*
 * Keeps a Matrix's characters in a flat Character array. The string constructors size the matrix
 * through the four-argument constructor and then fill its slots, padding short strings with
 * spaces.
 */
package unnamed;

import java.util.Arrays;

public class CharMatrix extends Matrix implements ArrayFactory {

	Character[] chars;

	/**
	 * Builds one row holding the string, with one column per character.
	 */
	public CharMatrix(String name, String str) {
		this(name, new int[] { 1, str.length() }, 4, 0);

		setText(str);
	}

	/**
	 * Each string becomes a row, padded with spaces to the longest length. For example, {"ab","c"}
	 * gives rows "ab" and "c ", stored flat as a, c, b, space.
	 */
	public CharMatrix(String name, String[] strs) {
		this(name, new int[] { strs.length, strs.length > 0 ? maxLength(strs) : 0 }, 4, 0);
		for (int c = 0; c < strs.length; c++) {
			setColumn(strs[c], c);
		}
	}

	/**
	 * A null entry in strs throws NullPointerException here.
	 */
	private static int maxLength(String[] strs) {
		int maxLength = 0;
		int calcLength = 0;
		for (int c = 0; c < strs.length; c++) {
			if ((calcLength = strs[c].length()) > maxLength)
				maxLength = calcLength;
		}
		return maxLength;
	}

	/**
	 * Every line is cut or space-padded to exactly fixedNumRows characters, and that value becomes
	 * the column count.
	 */
	public CharMatrix(String x, String[] lines, int fixedNumRows) {
		this(x, new int[] { lines.length, fixedNumRows }, 4, 0);
		int i = 0;
		for (String s : lines) {
			setColumn(s, i);
			i++;
		}
	}

	public CharMatrix(String name, int[] dim, int type, int MEM_POLICY) {
		super(name, dim, type, MEM_POLICY);
		chars = newCharArray(rows(), columns());
	}

	public Character[] newCharArray(int m, int n) {
		return new Character[m * n];
	}

	public void setChar(char c, int i) {
		chars[i] = c;
	}

	public void setText(String str) {
		char[] chars = str.toCharArray();
		for (int c = 0; c < columns() && c < str.length(); c++) {
			setChar(chars[c], c);
		}
	}

	/**
	 * Writes s into row c at flat index c + rows*n, so the layout is column by column. Characters
	 * beyond the column count are dropped.
	 */
	public void setColumn(String s, int c) {
		int m = rows();
		for (int n = 0; n < columns(); n++) {
			if (n < s.length())
				setChar(s.charAt(n), c + m * n);
			else
				setChar(' ', c + m * n);
		}
	}

	public Character getChar(int m, int n) {
		return chars[toIndex(m, n)];
	}

	public Character[] getChars() {
		return chars;
	}

	/**
	 * When both sides are CharMatrix, only the character arrays are compared, so names are
	 * ignored.
	 */
	@Override
	public boolean equals(Object b) {
		if (b instanceof CharMatrix)
			return Arrays.equals(chars, ((CharMatrix) b).chars);
		return super.equals(b);
	}

	/**
	 * The trim strips the space padding added by setColumn, and any leading spaces too.
	 */
	public String getRowText(int row) {
		StringBuffer buff = new StringBuffer();
		for (int c = 0; c < columns(); c++) {
			buff.append(getChar(row, c));
		}
		return buff.toString().trim();
	}

	@Override
	public String format() {
		StringBuffer buff = new StringBuffer();
		buff.append(name + " = \n");
		for (int r = 0; r < rows(); r++) {
			buff.append("\t");
			StringBuffer line = new StringBuffer();
			line.append("'");
			for (int c = 0; c < columns(); c++) {
				line.append(getChar(r, c));
			}
			line.append("'");
			buff.append(line);
			buff.append("\n");
		}
		return buff.toString();
	}

	@Override
	public Object[] newArray(int m, int n) {
		return newCharArray(m, n);
	}
}
