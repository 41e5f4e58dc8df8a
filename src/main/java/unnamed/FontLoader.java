/*
 * Builds, once per class load, a map from PostScript name to FontFile covering every font of the
 * local graphics environment. getFont first looks the family and style up in that map and
 * otherwise derives a font from them, falling back to a fixed family when the result is a Dialog
 * font. reportedFonts is shared by both paths and records which keys and descriptions have been
 * seen, so each fallback description is logged once.
 */
package unnamed;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.HashMap;

public class FontLoader {

	private static HashMap<String, FontFile> fontsByPsName;
	private static ArrayList<String> reportedFonts = new ArrayList<String>();

	static {

		if (fontsByPsName == null) {
			fontsByPsName = new HashMap<String, FontFile>();
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			for (Font font : ge.getAllFonts()) {
				FontFile fontFile = new FontFile(font);
				// Two fonts with the same PostScript name leave only the later one in the map.
				fontsByPsName.put(font.getPSName(), fontFile);
			}
		}
	}

	public final static FontFile getFont(String ffamily, String fstyle) {

		// All whitespace is removed, so family "Times New Roman" with style "Bold Italic" gives
		// the key "TimesNewRoman-BoldItalic".
		String key = (ffamily + "-" + fstyle).replaceAll("\\s+", "");
		FontFile fontFile;

		if (fontsByPsName.containsKey(key)) {

			fontFile = fontsByPsName.get(key);

			if (!reportedFonts.contains(key)) {
				reportedFonts.add(key);
			}
		} else {

			// Not a known PostScript name: derive a font from family and style
			int slant, weight;
			slant = weight = 0;
			// fstyle must not be null here. A style such as "Semibold Oblique" sets both BOLD and
			// ITALIC because the tests look for substrings.
			String lowerStyle = fstyle.toLowerCase();
			if (lowerStyle.contains("bold")) {
				weight |= Font.BOLD;
			}
			if (lowerStyle.contains("italic") || lowerStyle.contains("oblique")) {
				slant |= Font.ITALIC;
			}

			String fontDescription = ffamily + " " + fstyle;
			// The style bits combine, BOLD|ITALIC being 3, and the size is fixed at 1.
			Font font = FontFile.decode(fontDescription).deriveFont(slant | weight, 1.0F);
			fontFile = new FontFile(font);

			String fname = fontFile.getFontName();

			// If not found, uses a default sans serif font
			if (fname.contains("Dialog")) {
				fname = "Arial";
				fontFile = new FontFile(fname, slant | weight, 1);
			}

			// The log line shows the name asked for, the name read and the description.
			if (!reportedFonts.contains(fontDescription)) {
				System.out.println("publiwide.common.idml.FontManager font from java: name " + fname + " -> read "
						+ fontFile.getFontName() + " dropped: " + fontDescription);
				reportedFonts.add(fontDescription);
			}
		}

		return fontFile;
	}
}
