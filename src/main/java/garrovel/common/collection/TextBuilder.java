package garrovel.common.collection;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;

import unnamed.FileRef;

/**
 * Builds a text, line by line or as separated cells (";" unless set otherwise), and writes it to
 * a file as UTF-8.
 */
public class TextBuilder {
	/**
	 * Orders texts with case ignored, so "b" and "B" compare equal.
	 */
	public static final Comparator<String> STRING_COMPARATOR = String.CASE_INSENSITIVE_ORDER;

	/** Put between the cells of a row. */
	public String separator = ";";
	private final StringBuilder text;

	public TextBuilder() {
		text = new StringBuilder();
	}
	public TextBuilder(int capacity) {
		text = new StringBuilder(capacity);
	}
	public TextBuilder(String start) {
		text = new StringBuilder(start);
	}

	/** True when any of the words is found in the fragment, case ignored. */
	public static boolean matchWord(String fragment, String... words) {
		String lower = fragment.toLowerCase();
		for(String word : words) {
			// An empty word is found in every fragment.
			if(lower.contains(word.toLowerCase()))return true;
		}
		return false;
	}
	public static boolean matchPrefix(String text, String... prefixes) {
		for(String prefix : prefixes) {
			// Case counts here; an empty prefix always matches.
			if(text.startsWith(prefix))return true;
		}
		return false;
	}

	// --- Text ---

	public TextBuilder append(String s) {
		text.append(s);
		return this;
	}
	public TextBuilder add(String s) { return append(s); }
	public TextBuilder appendChar(char c) {
		text.append(c);
		return this;
	}
	/** Appends the parts one after the other. */
	public TextBuilder appendAll(String... parts) {
		for(String part : parts)text.append(part);
		return this;
	}
	public TextBuilder write(Object... parts) {
		for(Object part : parts)text.append(part);
		return this;
	}
	public TextBuilder newLine() { return appendChar('\n'); }
	/** Ends the current line, if any, and adds an empty one. */
	public TextBuilder blankLine() {
		// At the start only one line feed is added, so "a" becomes "a\n\n" but "" becomes "\n".
		if(!atStart())newLine();
		return newLine();
	}
	/** The names as one row of cells, a CSV header: on a line of its own, left open like addRow. */
	public TextBuilder addLines(String... lines) { return addRow((Object[]) lines); }
	/** A JSON-like "key":"value" entry. */
	public TextBuilder entry(String key, String value) {
		// Every entry ends with ", ", the last one too.
		return append("\"" + key + "\":\"" + value + "\", ");
	}
	/** A JSON-like "key":value entry, the value unquoted. */
	public TextBuilder objectEntry(String key, Object value) {
		return append("\"" + key + "\":" + value + ", ");
	}

	// --- Cells and rows ---

	public TextBuilder separator(String separator) {
		this.separator = separator;
		return this;
	}
	/** Appends the separator. */
	public TextBuilder separator() { return append(separator); }
	public TextBuilder next() { return separator(); }
	/** The value's text, null as an empty cell. */
	public TextBuilder cell(Object value) { return append(value == null ? "" : String.valueOf(value)); }
	/** Appends the value as a cell, after a separator unless at the start of a line. */
	public TextBuilder put(Object value) {
		// Right after a line feed the cell opens the row without a separator.
		if(!atStart())separator();
		return cell(value);
	}
	/** The cells between separators, on the current line. */
	public TextBuilder cells(Object... values) {
		for(int i = 0; i < values.length; i++) {
			// Separators go only between these values, even when the line already holds text,
			// unlike put.
			if(i > 0)separator();
			cell(values[i]);
		}
		return this;
	}
	public TextBuilder putAll(Object... values) {
		for(Object value : values)put(value);
		return this;
	}
	/** Each value followed by the separator. */
	public TextBuilder appendCells(Object... values) {
		// Leaves a separator after the last value too.
		for(Object value : values)cell(value).separator();
		return this;
	}
	public TextBuilder row(Object... values) { return cells(values); }
	public TextBuilder addCells(Object... values) { return cells(values); }
	public TextBuilder append(String[] values) { return cells((Object[]) values); }
	/** The cells on a line of their own: the current line is ended first, the row itself left open (endLine ends it). */
	public TextBuilder addRow(Object... values) { return newRow().cells(values); }
	/** Writes the cells as a row only when the flag is set, e.g. a header at the start. */
	public TextBuilder writeHeader(boolean write, Object... values) {
		// Without the flag nothing is written.
		return write ? addRow(values) : this;
	}
	public TextBuilder writeRow(boolean write, Object... values) { return writeHeader(write, values); }
	public TextBuilder endRow() { return newLine(); }
	public TextBuilder endLine() { return newLine(); }
	/** Ends the current line unless at the start of one. */
	public TextBuilder newRow() { return atStart() ? this : newLine(); }
	public TextBuilder lastRow() { return this; }

	// --- State ---

	/** True when empty or after a line break. */
	public boolean atStart() { return text.length() == 0 || endsWith('\n'); }
	/**
	 * True only while nothing at all is written; a line feed already makes it false.
	 */
	public boolean header() { return text.length() == 0; }
	public boolean isEmpty() { return text.length() == 0; }
	public boolean hasContent() { return text.length() > 0; }
	public boolean endsWith(char c) { return text.length() > 0 && text.charAt(text.length() - 1) == c; }
	public TextBuilder removeLastChar() {
		// Does nothing on an empty text.
		if(text.length() > 0)text.setLength(text.length() - 1);
		return this;
	}
	/** Removes every trailing c. */
	public TextBuilder trimEnd(char c) {
		while(endsWith(c))removeLastChar();
		return this;
	}
	public TextBuilder clear() {
		text.setLength(0);
		return this;
	}
	public TextBuilder reset() { return clear(); }

	@Override
	public String toString() { return text.toString(); }
	public String build() { return toString(); }
	public String toText() { return toString(); }
	public String content() { return toString(); }

	// --- Files ---

	/** Writes the text in UTF-8, making the file's folder; false, logged, when it fails. */
	public boolean writeTo(File file) {
		try {
			// Files.writeString replaces an existing file.
			Files.writeString(FileRef.prepareOutput(file).toPath(), text, StandardCharsets.UTF_8);
			return true;
		} catch(IOException e) {
			// Only the exception message is logged.
			garrovel.common.Log.warn(this, ".writeTo - " + file + ": " + e.getMessage());
			return false;
		}
	}
	/**
	 * The result of writeTo is dropped here.
	 */
	public void writeTo(String path) { writeTo(new File(path)); }
	public void write(File file) { writeTo(file); }
	public void save(File file) { writeTo(file); }
}
