package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Splits PDF bytes into tokens: "[", "]", "<<", ">>", "{", "}", names as "/Name" (with #xx
 * escapes undone), strings (literal or hex) as "(" followed by their bytes as chars 0-255, and
 * words (numbers, keywords, operators). Made for the objects of a file, it joins "12 0 R" into
 * one token.
 */
public class Tokenizer
{
	private final byte[] data;
	private int pos;
	private final int end;
	private final boolean objects;

	public Tokenizer(byte[] data, boolean objects)
	{
		this(data, 0, data.length, objects);
	}

	public Tokenizer(byte[] data, int start, int end, boolean objects)
	{
		this.data = data;
		this.pos = start;
		// The end is cut to the array length, so reads never pass the data.
		this.end = Math.min(end, data.length);
		this.objects = objects;
	}

	/** True for the objects of a file, false for a content stream. */
	public boolean objects()
	{
		return objects;
	}

	public int position()
	{
		return pos;
	}

	public void seek(int position)
	{
		pos = position;
	}

	public byte[] data()
	{
		return data;
	}

	static boolean isWhite(int c)
	{
		// NUL counts as white space, as in PDF.
		return c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 0;
	}

	static boolean isDelimiter(int c)
	{
		// "%" is a delimiter, so a comment ends a word written right before it.
		return c == '(' || c == ')' || c == '<' || c == '>' || c == '[' || c == ']' || c == '{' || c == '}' || c == '/' || c == '%';
	}

	/** Skips white space and comments. */
	public void skipWhite()
	{
		while (pos < end)
		{
			int c = data[pos] & 0xFF;
			if (c == '%')
				while (pos < end && data[pos] != '\n' && data[pos] != '\r')
					pos++;
			else if (isWhite(c))
				pos++;
			else
				break;
		}
	}

	/** The next token, or null at the end of the data. */
	public String nextToken()
	{
		String token = readToken();
		if (objects && token != null && isUnsigned(token))
		{
			// If the look-ahead is not a reference, the position is restored. For example, "12 0
			// obj" yields "12" alone.
			int mark = pos;
			String generation = readToken();
			if (generation != null && isUnsigned(generation))
			{
				String r = readToken();
				if ("R".equals(r))
					return token + " " + generation + " R";
			}
			pos = mark;
		}
		return token;
	}

	private static boolean isUnsigned(String s)
	{
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) < '0' || s.charAt(i) > '9')
				return false;
		// The empty string and signed or decimal numbers do not count, so "-1 0 R" is not joined.
		return !s.isEmpty();
	}

	private String readToken()
	{
		skipWhite();
		if (pos >= end)
			return null;
		int c = data[pos++] & 0xFF;
		switch (c)
		{
			case '[': case ']': case '{': case '}':
				return String.valueOf((char) c);
			case '<':
				if (pos < end && data[pos] == '<')
				{
					pos++;
					return "<<";
				}
				// A single "<" starts a hex string.
				return hexString();
			case '>':
				if (pos < end && data[pos] == '>')
					pos++;
				return ">>";
			case '(':
				return literalString();
			case ')':
				// A stray ")" is skipped.
				return readToken();
			case '/':
				return "/" + name();
			default:
				int start = pos - 1;
				while (pos < end && !isWhite(data[pos] & 0xFF) && !isDelimiter(data[pos] & 0xFF))
					pos++;
				return latin(data, start, pos - start);
		}
	}

	private String name()
	{
		StringBuilder s = new StringBuilder();
		while (pos < end && !isWhite(data[pos] & 0xFF) && !isDelimiter(data[pos] & 0xFF))
		{
			int c = data[pos++] & 0xFF;
			// For example, "#20" becomes a space. A "#" without two hex digits after it is kept as
			// is.
			if (c == '#' && pos + 1 < end && hex(data[pos]) >= 0 && hex(data[pos + 1]) >= 0)
			{
				c = hex(data[pos]) * 16 + hex(data[pos + 1]);
				pos += 2;
			}
			s.append((char) c);
		}
		return s.toString();
	}

	static int hex(int c)
	{
		return c >= '0' && c <= '9' ? c - '0' : c >= 'a' && c <= 'f' ? c - 'a' + 10 : c >= 'A' && c <= 'F' ? c - 'A' + 10 : -1;
	}

	private String hexString()
	{
		StringBuilder s = new StringBuilder("(");
		int high = -1;
		while (pos < end && data[pos] != '>')
		{
			int h = hex(data[pos++]);
			// Non-hex bytes, such as white space, are ignored between digits.
			if (h < 0)
				continue;
			if (high < 0)
				high = h;
			else
			{
				s.append((char) (high * 16 + h));
				high = -1;
			}
		}
		pos++;
		// An odd final digit is padded with 0. For example, "<ABC>" gives the chars 0xAB and 0xC0.
		if (high >= 0)
			s.append((char) (high * 16));
		return s.toString();
	}

	private String literalString()
	{
		StringBuilder s = new StringBuilder("(");
		int depth = 1;
		while (pos < end)
		{
			int c = data[pos++] & 0xFF;
			// Balanced unescaped parentheses nest and stay in the string.
			if (c == '(')
				depth++;
			else if (c == ')' && --depth == 0)
				break;
			else if (c == '\\' && pos < end)
			{
				c = data[pos++] & 0xFF;
				switch (c)
				{
					case 'n': c = '\n'; break;
					case 'r': c = '\r'; break;
					case 't': c = '\t'; break;
					case 'b': c = '\b'; break;
					case 'f': c = '\f'; break;
					// A backslash before a line end joins the lines and adds nothing. CR LF counts
					// as one line end.
					case '\r':
						if (pos < end && data[pos] == '\n')
							pos++;
						continue;
					case '\n':
						continue;
					default:
						// Takes up to three octal digits and keeps the low 8 bits. For example,
						// "\053" gives '+'. Other escaped chars, such as "\(", stand for
						// themselves.
						if (c >= '0' && c <= '7')
						{
							int v = c - '0';
							for (int i = 0; i < 2 && pos < end && data[pos] >= '0' && data[pos] <= '7'; i++)
								v = v * 8 + data[pos++] - '0';
							c = v & 0xFF;
						}
				}
			}
			s.append((char) c);
		}
		return s.toString();
	}

	/** Moves past the end of line that follows the "stream" keyword. */
	public void skipLineEnd()
	{
		// Accepts CR LF, LF alone or CR alone.
		if (pos < end && data[pos] == '\r')
			pos++;
		if (pos < end && data[pos] == '\n')
			pos++;
	}

	/** The position of the next occurrence of the word at or after the position, or -1. */
	public int find(String word, int from)
	{
		byte[] w = word.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
		// Compares bytes as ISO-8859-1 and only within the end of the tokenizer.
		outer: for (int i = Math.max(0, from); i <= end - w.length; i++)
		{
			for (int j = 0; j < w.length; j++)
				if (data[i + j] != w[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** Reads the data of an inline image, after "ID", up to the "EI" that ends it. */
	public byte[] inlineData()
	{
		// One white-space byte after "ID" separates it from the data and is not part of the data.
		if (pos < end && isWhite(data[pos] & 0xFF))
			pos++;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (pos < end)
		{
			// "EI" ends the data only with white space before it and white space or the data end
			// after it, so those bytes inside the image do not stop reading.
			if (data[pos] == 'E' && pos + 1 < end && data[pos + 1] == 'I' && pos > 0 && isWhite(data[pos - 1] & 0xFF)
					&& (pos + 2 >= end || isWhite(data[pos + 2] & 0xFF)))
			{
				pos += 2;
				break;
			}
			out.write(data[pos++]);
		}
		return out.toByteArray();
	}

	static String latin(byte[] b, int off, int len)
	{
		return new String(b, off, len, java.nio.charset.StandardCharsets.ISO_8859_1);
	}
}
