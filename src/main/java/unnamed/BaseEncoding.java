package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import garrovel.common.Log;

/**
 * A one-byte encoding of a PDF font: the character and glyph name of each code. Made from the
 * Latin character set (latin-charset.txt), each subclass keeping the column of its own codes
 * through addEncodedChar. glyphUnicode() gives the character of any glyph name of the set, or of
 * the uniXXXX and uXXXX forms.
 */
public abstract class BaseEncoding
{
	/**
	 * Static initialisers run in the order written, so LATIN and GLYPHS both exist before the
	 * block below fills GLYPHS.
	 */
	private static final String[][] LATIN = latin();
	private static final Map<String, Character> GLYPHS = new HashMap<>();

	static
	{
		// Each row holds the character in hex, the glyph name, then the standard, Mac Roman,
		// WinAnsi and PDFDoc codes in decimal. A name listed twice keeps its last character.
		for (String[] row : LATIN)
			GLYPHS.put(row[1], (char) Integer.parseInt(row[0], 16));
	}

	private final String name;
	private final char[] chars = new char[256];
	private final String[] glyphNames = new String[256];

	protected BaseEncoding(String name)
	{
		this.name = name;
		// This calls the abstract method from the constructor, so a subclass's own field
		// initialisers have not run yet when addEncodedChar is called.
		for (String[] r : LATIN)
			addEncodedChar(Integer.parseInt(r[0], 16), r[1], Integer.parseInt(r[2]), Integer.parseInt(r[3]),
					Integer.parseInt(r[4]), Integer.parseInt(r[5]));
	}

	/**
	 * Called for each character of the Latin set with its codes in the standard, Mac Roman,
	 * WinAnsi and PDFDoc encodings (0x1FF where it has none).
	 */
	protected abstract void addEncodedChar(int character, String glyphName, int standard, int macRoman,
			int winAnsi, int pdfDoc);

	public void addChar(char c, String glyphName, int code)
	{
		// Codes outside 0 to 255 are ignored; a code given twice keeps the last character.
		if (code >= 0 && code < 256)
		{
			chars[code] = c;
			glyphNames[code] = glyphName;
		}
	}

	public String getName()
	{
		return name;
	}

	/** The character of the code, 0 where the encoding has none. */
	public char toUnicode(int code)
	{
		return code >= 0 && code < 256 ? chars[code] : 0;
	}

	public String glyphName(int code)
	{
		return code >= 0 && code < 256 ? glyphNames[code] : null;
	}

	/** The character of a glyph name, 0 when it is unknown. */
	public static char glyphUnicode(String glyph)
	{
		if (glyph == null)
			return 0;
		Character c = GLYPHS.get(glyph);
		if (c != null)
			return c;
		// A suffix is cut at the first dot, so "A.sc" is read as "A".
		String g = glyph.contains(".") ? glyph.substring(0, glyph.indexOf('.')) : glyph;
		try
		{
			// uniXXXX reads the four hex digits after "uni" and ignores the rest. uXXXX reads four
			// to six digits, and the char cast keeps only the low 16 bits of a larger value.
			if (g.startsWith("uni") && g.length() >= 7)
				return (char) Integer.parseInt(g.substring(3, 7), 16);
			if (g.startsWith("u") && g.length() >= 5 && g.length() <= 7)
				return (char) Integer.parseInt(g.substring(1), 16);
		}
		catch (NumberFormatException e)
		{
			// not a character name
		}
		// The name without its suffix is tried last, after the full name and the hex forms.
		c = GLYPHS.get(g);
		return c == null ? 0 : c;
	}

	private static String[][] latin()
	{
		java.util.List<String[]> rows = new java.util.ArrayList<>();
		// A missing or unreadable file is logged and leaves only the rows read so far, possibly
		// none, and then no encoding has any code.
		try (InputStream in = BaseEncoding.class.getResourceAsStream("latin-charset.txt"))
		{
			BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII));
			for (String line; (line = r.readLine()) != null;)
				if (!line.startsWith("#") && !line.isBlank())
					rows.add(line.trim().split(" "));
		}
		catch (Exception e)
		{
			Log.warn(BaseEncoding.class, ".latin - cannot read latin-charset.txt: " + e);
		}
		return rows.toArray(new String[0][]);
	}
}
