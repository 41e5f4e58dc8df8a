package unnamed;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

import garrovel.ocd.object.font.SVGFont;

/**
 * A font, from the font files that ship beside the classes in resourceClasses (App adds
 * garrovel.res.fonts.FONTS) or from the fonts of the system. A font file that does not ship gives
 * the default font, so the JDK's fonts serve.
 */
public class FontFile extends FontFace
{
	/**
	 * Searched in order, and the first class whose package holds the file wins. While empty, every
	 * name goes to the system fonts.
	 */
	public static final List<Class<?>> resourceClasses = new ArrayList<>();

	public static final FontFile DEFAULT = new FontFile(Font.SANS_SERIF, PLAIN, 12);
	/**
	 * The same object as DEFAULT.
	 */
	public static final FontFile SANS = DEFAULT;
	public static final FontFile SERIF = new FontFile(Font.SERIF, PLAIN, 12);
	public static final FontFile MONO = new FontFile(Font.MONOSPACED, PLAIN, 12);

	public FontFile(String name, int style, int size)
	{
		super(name, style, size);
	}

	public FontFile(Font font)
	{
		super(font);
	}

	/**
	 * A font file that ships (a name ending with .ttf or .otf), else the system font of that name,
	 * at size 12.
	 */
	public FontFile(String name)
	{
		super(named(name));
	}

	private static Font named(String name)
	{
		// Only names ending in .ttf or .otf, in any case, are looked up as resources. Other names
		// go straight to the system fonts.
		if (name.toLowerCase().matches(".*\\.(ttf|otf)"))
			for (Class<?> c : resourceClasses) {
				Font f = read(c, name);
				if (f != null)
					return f;
			}
		// Java maps a name it does not know to its Dialog font, so this never fails.
		return new Font(name, PLAIN, 12);
	}

	private static Font read(Class<?> anchor, String name)
	{
		try (InputStream in = anchor.getResourceAsStream(name)) {
			// createFont gives a font of size 1, so it is set to 12.
			return in == null ? null : Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(12f);
		} catch (IOException | FontFormatException e) {
			// An unreadable or malformed file counts as not shipping, so callers fall back.
			return null;
		}
	}

	/**
	 * The font file beside the class, or the default font when it does not ship.
	 */
	public static FontFile load(Class<?> anchor, String name)
	{
		Font f = read(anchor, name);
		// DEFAULT itself comes back, not a copy.
		return f == null ? DEFAULT : new FontFile(f);
	}

	/**
	 * The font file (of Font.TRUETYPE_FONT or Font.TYPE1_FONT), at size 12.
	 */
	public static FontFile load(int format, File file)
	{
		try {
			return new FontFile(Font.createFont(format, file).deriveFont(12f));
		} catch (IOException e) {
			// I/O failures become unchecked. A malformed file becomes an IllegalArgumentException
			// that names the file.
			throw new java.io.UncheckedIOException(e);
		} catch (FontFormatException e) {
			throw new IllegalArgumentException(file + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Makes the fonts that ship known to Java by their names.
	 */
	public static void load()
	{
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// Each name is read again through named, and one that fails to read registers the system
		// font of that name instead.
		for (String name : fileNames())
			ge.registerFont(new FontFile(name));
	}

	/**
	 * The names of the font files beside the classes in resourceClasses.
	 */
	public static List<String> fileNames()
	{
		List<String> names = new ArrayList<>();
		for (Class<?> c : resourceClasses) {
			// The package folder of the class. Where it cannot be resolved the class is skipped.
			URL dir = c.getResource("");
			if (dir == null)
				continue;
			if ("file".equals(dir.getProtocol())) {
				// list gives null when the path is no folder or cannot be read.
				String[] files = new File(dir.getPath()).list();
				for (String f : files == null ? new String[0] : files)
					names.add(f);
			} else if ("jar".equals(dir.getProtocol()))
				try {
					JarURLConnection jar = (JarURLConnection) dir.openConnection();
					// The entry name of the package folder ends with a slash, so only files
					// directly inside it pass the test below.
					String prefix = jar.getEntryName();
					for (Enumeration<JarEntry> e = jar.getJarFile().entries(); e.hasMoreElements();) {
						String n = e.nextElement().getName();
						if (n.startsWith(prefix) && n.indexOf('/', prefix.length()) < 0)
							names.add(n.substring(prefix.length()));
					}
				} catch (IOException e) {
					// a jar that cannot be read holds no fonts
				}
		}
		// Drops every name not ending in .ttf or .otf, including the empty name of the folder's
		// own jar entry.
		names.removeIf(n -> !n.toLowerCase().matches(".*\\.(ttf|otf)"));
		return names;
	}

	public static String[] systemFontNames()
	{
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	}

	/**
	 * Texts to try fonts and layouts with.
	 */
	public static String[] sampleStrings()
	{
		return new String[] { "The quick brown fox jumps over the lazy dog.", "0123456789 +-*/=%", "Àéîõü çñß æœ Ÿ",
				"«Guillemets» “quotes” – dash… fi fl" };
	}

	public static FontFile decode(String spec)
	{
		// Font.decode takes specs such as "Serif-BOLD-14". A null spec gives Dialog, plain, 12.
		return new FontFile(Font.decode(spec));
	}

	public static FontFile ofSize(int size)
	{
		// Sizes derive from DEFAULT, so the family is always sans serif.
		return DEFAULT.deriveSize(size);
	}

	/**
	 * Overridden so that scaled and deriveSize return FontFile rather than FontFace.
	 */
	@Override
	public FontFile scaled(double s)
	{
		return deriveSize(getSize2D() * s);
	}

	@Override
	public FontFile deriveSize(double size)
	{
		return new FontFile(deriveFont((float) size));
	}

	public SVGFont toSvgFont()
	{
		return toSVGFont();
	}

	public FontFile derive()
	{
		return new FontFile(this);
	}

	public FontFile derive(double size)
	{
		return deriveSize(size);
	}

	public FontFile withSize(float size)
	{
		return deriveSize(size);
	}

	public FontFile font(int size)
	{
		return deriveSize(size);
	}

	public FontFile font()
	{
		// Returns this font itself, whereas derive() makes a new object.
		return this;
	}

	public FontFile bold()
	{
		// Bold is added to the current style, so italic stays.
		return new FontFile(deriveFont(getStyle() | BOLD));
	}

	/**
	 * The advance of the text at this font's size.
	 */
	public double measureChar(String s)
	{
		// Unlike measure, this is in points at this size, not in ems.
		return getStringBounds(s, FRC).getWidth();
	}

	public boolean hasGlyph(int[] codes)
	{
		// True when there are no codes.
		for (int c : codes)
			if (!canDisplay(c))
				return false;
		return true;
	}

	/**
	 * The glyph of the characters, in ems.
	 */
	public GlyphInstance glyph(int[] codes)
	{
		String s = new String(codes, 0, codes.length);
		// Shaped at size 1000 and scaled by 0.001, so outline and advance come out in ems: an
		// advance of 600 units gives 0.6.
		GlyphVector gv = deriveFont(1000f).createGlyphVector(FRC, s);
		Outline o = new Outline(gv.getOutline());
		o.transform(AffineTransform.getScaleInstance(0.001, 0.001));
		// The position after the last glyph is the full advance of the run.
		return new GlyphInstance(s, o, gv.getGlyphPosition(gv.getNumGlyphs()).getX() / 1000, codes);
	}
}
