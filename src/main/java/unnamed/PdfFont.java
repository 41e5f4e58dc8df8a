package unnamed;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import garrovel.common.interfaces.Glyph;

/**
 * A font of a page's resources: how its strings split into codes (one byte, or two for a Type0
 * font), the character of each code (from the ToUnicode map, else the encoding and its
 * differences) and the advance of each code in ems (from the widths, else from the system font
 * that stands for a standard font). Fonts made for writing carry an id instead.
 */
public class PdfFont extends BaseState
{
	private static final Charset WIN_ANSI = Charset.forName("windows-1252");
	private static final Charset MAC_ROMAN = Charset.forName("x-MacRoman");

	/** The codes shown in this font, as usage() tells. */
	public final Set<Integer> usedCodes = new HashSet<>();
	private int id;
	private String baseFont = "";
	private boolean twoBytes, vertical;
	private final Map<Integer, String> toUnicode = new HashMap<>();
	/**
	 * Glyph names from the Differences, indexed by the one-byte code 0..255.
	 */
	private final String[] differences = new String[256];
	private String encoding = "StandardEncoding";
	private boolean symbolic;
	private final Map<Integer, Float> widths = new HashMap<>();
	/**
	 * -1 means no default width is known; advance then measures with a substitute font.
	 */
	private float defaultWidth = -1;
	/**
	 * Widths are given in thousandths of an em, so a width of 500 is 0.5 em. A Type3 font uses the
	 * first entry of its FontMatrix instead.
	 */
	private double scale = 0.001;
	private FontFace substitute;

	/** A font made for writing, known by its id. */
	public PdfFont(BaseState parent, String name, int id)
	{
		super(name, parent);
		this.id = id;
		this.baseFont = name;
		this.encoding = "WinAnsiEncoding";
	}

	/** A font read from its dictionary. */
	public PdfFont(BaseState parent, String resName, Attribute dict)
	{
		super(resName, parent);
		subtype = dict.get("Subtype").resolveString("Type1");
		baseFont = dict.get("BaseFont").resolveString(resName);
		// Strips a subset tag of six characters and a plus, so "ABCDEF+Helvetica" becomes
		// "Helvetica".
		if (baseFont.length() > 7 && baseFont.charAt(6) == '+')
			baseFont = baseFont.substring(7);
		Attribute descriptor = dict.get("FontDescriptor").asDict();
		if (subtype.equals("Type0"))
		{
			twoBytes = true;
			String enc = dict.get("Encoding").resolveString("Identity-H");
			// A CMap name ending in -V, such as Identity-V, means vertical writing.
			vertical = enc.endsWith("-V");
			Attribute cid = dict.get("DescendantFonts").get(0).asDict();
			descriptor = cid.get("FontDescriptor").asDict();
			defaultWidth = cid.get("DW").resolveFloat(1000);
			readCidWidths(cid.get("W").asArray());
		}
		else
		{
			int first = dict.get("FirstChar").resolveInt(0);
			int i = 0;
			// The widths run from FirstChar on: with FirstChar 32, the third entry is the width of
			// code 34.
			for (Node2 w : dict.get("Widths").asArray())
				widths.put(first + i++, w.resolveFloat(0));
			if (subtype.equals("Type3"))
				scale = dict.get("FontMatrix").floatAt(0, 0.001f);
			readEncoding(dict.get("Encoding").resolve());
		}
		// Symbolic only when flag value 4 is set and flag value 32 is clear. A symbolic font skips
		// the base encoding in unicode().
		symbolic = (descriptor.get("Flags").resolveInt(0) & 4) != 0 && (descriptor.get("Flags").resolveInt(0) & 32) == 0;
		if (defaultWidth < 0)
			defaultWidth = descriptor.get("MissingWidth").resolveFloat(widths.isEmpty() ? -1 : 0);
		Attribute cmap = dict.get("ToUnicode").asStream();
		if (cmap.isStream())
			readToUnicode(cmap.decodedData());
	}

	private void readCidWidths(ArrayValue w)
	{
		// W has two forms. "10 [500 600]" gives code 10 a width of 500 and code 11 a width of 600.
		// "20 25 300" gives codes 20 to 25 a width of 300.
		for (int i = 0; i < w.size();)
		{
			int first = w.get(i).resolveInt(0);
			Node2 next = w.get(i + 1).resolve();
			if (next instanceof ArrayValue)
			{
				int k = 0;
				for (Node2 v : next)
					widths.put(first + k++, v.resolveFloat(0));
				i += 2;
			}
			else
			{
				// A missing last code defaults to the first, which makes a range of one code.
				int last = next.resolveInt(first);
				float v = w.get(i + 2).resolveFloat(0);
				// At most 65536 codes are set from one range, however wide it claims to be.
				for (int c = first; c <= last && c - first < 65536; c++)
					widths.put(c, v);
				i += 3;
			}
		}
	}

	private void readEncoding(Node2 enc)
	{
		if (enc.kind == NodeKind.Name)
			encoding = enc.getString();
		else if (enc instanceof Attribute)
		{
			encoding = ((Attribute) enc).get("BaseEncoding").resolveString(encoding);
			int code = 0;
			for (Node2 d : ((Attribute) enc).get("Differences").asArray())
			{
				Node2 v = d.resolve();
				// A number sets the next code, and each name after it takes the following codes:
				// [24 /a /b 40 /c] maps 24, 25 and 40. While the code is outside 0..255, names are
				// skipped until the next number.
				if (v instanceof NumberNode)
					code = v.getInt();
				else if (code >= 0 && code < 256)
					differences[code++] = v.getString();
			}
		}
	}

	/** Reads the bfchar and bfrange sections of a ToUnicode map. */
	private void readToUnicode(byte[] data)
	{
		Tokenizer t = new Tokenizer(data, false);
		String mode = "";
		for (String token; (token = t.nextToken()) != null;)
		{
			if (token.equals("beginbfchar") || token.equals("beginbfrange"))
				mode = token;
			else if (token.startsWith("end"))
				mode = "";
			else if (mode.equals("beginbfchar") && token.startsWith("("))
				toUnicode.put(code(token), utf16(t.nextToken()));
			else if (mode.equals("beginbfrange") && token.startsWith("("))
			{
				int low = code(token), high = code(t.nextToken());
				String dst = t.nextToken();
				if ("[".equals(dst))
				{
					// Each entry of the array goes to the next code from low on, until "]". The
					// high end is not checked.
					for (int c = low; (dst = t.nextToken()) != null && !dst.equals("]"); c++)
						toUnicode.put(c, utf16(dst));
				}
				else if (dst != null && dst.startsWith("("))
				{
					// Each later code raises the last character of the base by one: "A" over three
					// codes gives A, B, C. An empty base maps every code to "".
					String base = utf16(dst);
					for (int c = low; c <= high && c - low < 65536; c++)
						toUnicode.put(c, base.isEmpty() ? base
								: base.substring(0, base.length() - 1) + (char) (base.charAt(base.length() - 1) + c - low));
				}
			}
		}
	}

	private static int code(String token)
	{
		int c = 0;
		// The bytes after the opening "(" are joined big-endian: 0x01 0x02 gives 258.
		for (int i = 1; i < token.length(); i++)
			c = c << 8 | token.charAt(i);
		return c;
	}

	private static String utf16(String token)
	{
		if (token == null || !token.startsWith("("))
			return "";
		StringBuilder s = new StringBuilder();
		// Pairs of bytes become UTF-16 units, big-endian. An odd last byte is dropped, and a token
		// that is not a string gives "".
		for (int i = 1; i + 1 < token.length(); i += 2)
			s.append((char) (token.charAt(i) << 8 | token.charAt(i + 1)));
		return s.toString();
	}

	public int getId()
	{
		return id;
	}

	public String baseFont()
	{
		return baseFont;
	}

	public boolean isVertical()
	{
		return vertical;
	}

	public PdfFont usage()
	{
		return this;
	}

	/** The codes of a string shown in this font. */
	public int[] codes(String bytes)
	{
		// In a two-byte font an odd last byte is dropped.
		int n = twoBytes ? bytes.length() / 2 : bytes.length();
		int[] codes = new int[n];
		for (int i = 0; i < n; i++)
			codes[i] = twoBytes ? bytes.charAt(2 * i) << 8 | bytes.charAt(2 * i + 1) : bytes.charAt(i);
		return codes;
	}

	/** The characters of a code. */
	public String unicode(int code)
	{
		String u = toUnicode.get(code);
		if (u != null)
			return u;
		// A two-byte font without a ToUnicode entry uses the code itself as the character.
		if (twoBytes)
			return String.valueOf((char) code);
		// The order is ToUnicode, then the Differences name, then the base encoding (only for
		// fonts that are not symbolic), and last the code itself.
		char c = code < 256 && differences[code] != null ? BaseEncoding.glyphUnicode(differences[code]) : 0;
		if (c == 0 && !symbolic)
			c = encodingChar(code);
		return String.valueOf(c == 0 ? (char) code : c);
	}

	private char encodingChar(int code)
	{
		byte[] b = {(byte) code};
		switch (encoding)
		{
			case "WinAnsiEncoding":
				// Codes below 32 give 0 so that the code itself is used.
				return code < 32 ? 0 : new String(b, WIN_ANSI).charAt(0);
			case "MacRomanEncoding":
				return code < 32 ? 0 : new String(b, MAC_ROMAN).charAt(0);
			case "PDFDocEncoding":
				return PDFDOC.toUnicode(code);
			default:
				return baseFont.startsWith("Symbol") ? SYMBOL.toUnicode(code) : STANDARD.toUnicode(code);
		}
	}

	private static final BaseEncoding STANDARD = new StandardEncoding(), PDFDOC = new PDFDocEncoding(), SYMBOL = new SymbolSet();

	/** The advance of the code, in ems. */
	public double advance(int code)
	{
		Float w = widths.get(code);
		if (w != null)
			return w * scale;
		// The default width serves a Type0 font or a simple font with widths. A simple font with
		// no Widths at all is measured on the substitute.
		if (defaultWidth >= 0 && (twoBytes || !widths.isEmpty()))
			return defaultWidth * scale;
		if (substitute == null)
		{
			// Made once per font, from the base font's name: courier is monospaced, times is
			// serif, and anything else is sans serif, with bold and italic or oblique taken from
			// the name too.
			String n = baseFont.toLowerCase();
			String family = n.contains("courier") ? java.awt.Font.MONOSPACED : n.contains("times") ? java.awt.Font.SERIF : java.awt.Font.SANS_SERIF;
			int style = (n.contains("bold") ? java.awt.Font.BOLD : 0) | (n.contains("italic") || n.contains("oblique") ? java.awt.Font.ITALIC : 0);
			substitute = new FontFace(family, style, 100);
		}
		return substitute.measure(unicode(code).codePoints().toArray());
	}

	/** The glyph of the code, for its advance. */
	public Glyph glyph(int code)
	{
		// The outline is empty, so the glyph carries only the characters, the advance and the
		// code.
		return new ShapeGlyph(unicode(code), new Outline(), new VectorPoint(advance(code), 1), code);
	}

	@Override
	public String sticker()
	{
		return title + " " + subtype + " " + baseFont;
	}
}
