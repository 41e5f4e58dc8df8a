package unnamed;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import garrovel.common.xml.NumberParser;

/**
 * A table of text cells in rows, with named columns. A table made with column names holds data
 * rows only; one read from a file holds its header line as its first row too. It is written as
 * semicolon-separated lines, UTF-8.
 */
public class CsvTable {

	public static final char SEPARATOR = ';';

	/** The rows; the header line first in a table read from a file. */
	public final RowList rows = new RowList();
	/** The same rows, under the name that readers use. */
	protected final RowList rowList = rows;
	/** True once the rows are read from their source. */
	protected boolean loaded = false;
	/**
	 * Never null: setHeader turns null into no columns.
	 */
	private String[] header = new String[0];
	private String name = "";
	private FileRef file;

	/** A table with these column names and no rows yet. */
	public CsvTable(String... columns) {
		setHeader(columns);
	}

	// ------------------------------------------------------------------ columns

	public CsvTable setHeader(String[] columns) {
		header = columns == null ? new String[0] : columns;
		return this;
	}

	public boolean hasHeader() { return header.length > 0; }
	public String[] columnNames() { return header; }
	public String[] headers() { return header; }
	public int columnCount() { return header.length; }
	public int getColumnCount() { return columnCount(); }

	/** The index of the named column, -1 when there is none. */
	public int columnIndex(String column) {
		// Names are compared exactly and the first match wins.
		for (int i = 0; i < header.length; i++)
			if (header[i].equals(column))
				return i;
		return -1;
	}

	public CsvTable setName(String name) {
		this.name = name;
		return this;
	}

	// ------------------------------------------------------------------ rows

	/** Adds a row of the values' texts, null as an empty cell. */
	public Row addRow(Object... values) {
		// A row keeps the values' count, which may differ from the column count.
		String[] cells = new String[values.length];
		for (int i = 0; i < values.length; i++)
			cells[i] = values[i] == null ? "" : values[i].toString();
		Row row = new Row(this, cells);
		rows.add(row);
		return row;
	}

	public Row addRow(Row row) {
		rows.add(row);
		return row;
	}

	public CsvTable add(Row row) {
		addRow(row);
		return this;
	}

	public Row store(Row row) { return addRow(row); }

	public CsvTable addRows(Collection<? extends Row> more) {
		rows.addAll(more);
		return this;
	}

	public CsvTable clearRows() {
		rows.clear();
		return this;
	}

	/** Drops the rows, the columns and the name. */
	public void reset() {
		// The file stays set.
		rows.clear();
		header = new String[0];
		name = "";
	}

	public int rowCount() { return rows.size(); }
	public int getRowCount() { return rowCount(); }
	public int size() { return rowCount(); }
	public boolean isEmpty() { return rows.isEmpty(); }
	public boolean hasRow(int index) { return index >= 0 && index < rows.size(); }

	/** The row at the index; past the rows, a row of this table whose values are null, as a missing row reads. */
	public Row row(int index) {
		if (hasRow(index))
			return rows.get(index);
		Row missing = new Row(this);
		// A missing row's values are null, so cells(int) gives null for it.
		missing.values = null;
		return missing;
	}
	/** The row at the index, null past the rows. */
	public Row rowAt(int index) { return hasRow(index) ? rows.get(index) : null; }
	public Row getRow(int index) { return row(index); }
	public Row lastRow() { return rows.isEmpty() ? null : rows.get(rows.size() - 1); }
	public RowList getRows() { return rows; }
	public Iterator<Row> rows() { return rows.iterator(); }
	public Iterator<Row> rowIterator() { return rows(); }

	// ------------------------------------------------------------------ cells

	/** The cell's text, or the fallback when the table has no such cell or it is empty. */
	public String cell(int row, int column, String fallback) {
		Row r = row(row);
		// An out-of-range column and a null or empty cell all give the fallback, so an empty cell
		// reads the same as a missing one.
		return r.values == null || column < 0 || column >= r.values.length || r.values[column] == null || r.values[column].isEmpty() ? fallback : r.values[column];
	}

	public String getCell(int row, int column, String fallback) { return cell(row, column, fallback); }
	public String value(int row, int column, String fallback) { return cell(row, column, fallback); }
	public String[] cells(int row) { return row(row).values; }

	public String[][] cells() {
		String[][] all = new String[rows.size()][];
		for (int i = 0; i < all.length; i++)
			all[i] = rows.get(i).values;
		return all;
	}

	/** The cells of the data rows, the header row left out. */
	public String[][] rowCells() {
		String[][] all = cells();
		// The first row counts as the header only when it equals the column names exactly;
		// otherwise every row is returned.
		boolean headed = all.length > 0 && hasHeader() && java.util.Arrays.equals(all[0], header);
		return headed ? java.util.Arrays.copyOfRange(all, 1, all.length) : all;
	}

	/** The columns' numbers, row by row, without the first row when asked; a cell that is no number gives 0. */
	public float[][] toMatrix(boolean skipFirst, int... columns) {
		int from = skipFirst ? 1 : 0;
		// With skipFirst on an empty table the row count would be -1, so it is held at 0.
		float[][] m = new float[Math.max(0, rows.size() - from)][columns.length];
		for (int r = 0; r < m.length; r++)
			for (int c = 0; c < columns.length; c++)
				m[r][c] = (float) NumberParser.toDouble(cell(r + from, columns[c], ""), 0);
		return m;
	}

	/** The rows after the header as a JSON array of objects keyed by column name. */
	public String json() {
		StringBuilder sb = new StringBuilder("[");
		for (int r = 0; r < rows.size(); r++) {
			String[] v = rows.get(r).values;
			// The header is skipped only as row 0 and only when it equals the column names.
			if (r == 0 && java.util.Arrays.equals(v, header))
				continue;
			// A length over 1 means an object is already written, so commas go only between
			// objects; no rows give "[", a line break and "]".
			sb.append(sb.length() > 1 ? ",\n{" : "\n{");
			for (int c = 0; c < header.length; c++)
				sb.append(c > 0 ? "," : "").append(quoteJson(header[c])).append(':').append(quoteJson(c < v.length ? v[c] : ""));
			sb.append('}');
		}
		return sb.append("\n]").toString();
	}

	private static String quoteJson(String s) {
		StringBuilder sb = new StringBuilder("\"");
		// Quotes and backslashes get a backslash; other characters below a space become a u escape
		// with four hex digits.
		for (char ch : (s == null ? "" : s).toCharArray())
			if (ch == '"' || ch == '\\')
				sb.append('\\').append(ch);
			else if (ch < ' ')
				sb.append(String.format("\\u%04x", (int) ch));
			else
				sb.append(ch);
		return sb.append('"').toString();
	}

	// ------------------------------------------------------------------ files

	public CsvTable setFile(String path) {
		file = new FileRef(path);
		return this;
	}

	public FileRef file() { return file; }

	/** The table as CSV text: the header line when the first row is not it, then the rows but those left out. */
	public String toCsv(Collection<? extends Row> leftOut) {
		StringBuilder sb = new StringBuilder();
		// The header line is written only when the first row isn't already the header, so a table
		// read from a file does not get it twice.
		if (hasHeader() && (rows.isEmpty() || !java.util.Arrays.equals(rows.get(0).values, header)))
			line(sb, header);
		for (Row row : rows)
			if (leftOut == null || !leftOut.contains(row))
				line(sb, row.values);
		return sb.toString();
	}

	/** A cell is quoted when it holds the separator, a quote or a line break; quotes in it are doubled. */
	private static void line(StringBuilder sb, String[] values) {
		for (int i = 0; i < values.length; i++) {
			String v = values[i] == null ? "" : values[i];
			if (i > 0)
				sb.append(SEPARATOR);
			// "a;b" is written as "\"a;b\"", and say "hi" as "\"say \"\"hi\"\"\"".
			if (v.indexOf(SEPARATOR) >= 0 || v.indexOf('"') >= 0 || v.indexOf('\n') >= 0 || v.indexOf('\r') >= 0)
				sb.append('"').append(v.replace("\"", "\"\"")).append('"');
			else
				sb.append(v);
		}
		// Every line ends with a line break, the last one too.
		sb.append('\n');
	}

	@Override
	public String toString() { return toCsv(null); }

	/** Writes the table to the file, but the rows left out; false when it can not be written. */
	public boolean write(File file, Collection<? extends Row> leftOut) {
		return FileIO.write(FileRef.of(file), toCsv(leftOut));
	}

	public boolean write(String path, Collection<? extends Row> leftOut) { return write(new File(path), leftOut); }
	public boolean write(File file) { return write(file, null); }
	public boolean save(File file) { return write(file); }

	/** Writes the table to its own file. */
	public boolean save() { return write(file); }
	public boolean writeFile(String path) { return write(new File(path)); }
	public boolean writeTo(String path) { return writeFile(path); }
}
