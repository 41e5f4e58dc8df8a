/*
 * Keeps character widths per font family, each family in a FontMap that stores widths by style and
 * text; addCharWidth fills it and getCharWidth reads it back.
 */
package unnamed;

import java.util.HashMap;

public class FontMetrics2 {
	
	public static final int PLAIN = 0;
	
	/**
	 * Styles are bit flags, so BOLD 1 combined with ITALIC 2 gives BOLD_ITALIC 3.
	 */
	public static final int ITALIC = 2;
	
	public static final int BOLD = 1;
	
	public static final int BOLD_ITALIC = 3;
	
	private HashMap<String, FontMap> families = new HashMap<>();
	
	public FontMetrics2() {}
	
	public float getCharWidth(Reporter reporter, String family, Integer style, String text) {
		// The lookup lowercases the family, but addCharWidth stores the key as given, so a family
		// is found here only if it was added in lowercase.
		FontMap fontMap = this.families.get(family.toLowerCase());
		if (fontMap == null) {
			reporter.warn("garrovel.font.FontMap: font family not found '" + family + "' (style: '" + style + "')");
			return 0.0F;
		}
		// An exception from the FontMap, like a missing family, comes back as width 0.
		try {
			float w = fontMap.getWidth(style, text);
			if (w == 0.0F) {
				System.out.println(this + " zero width character" + family + " " + style);
			}
			return w;
		} catch (Exception e) {
			System.out.println(this + " an error with font has occurred for a character: " + family + " (style: " + style + "), " + text);
		}
		return 0.0F;
	}
	
	public int getFamilyCount() {
		return this.families.size();
	}
	
	public void addCharWidth(Reporter reporter, String family, Integer style, String text, float width) {
		if (!this.families.containsKey(family)) {
			this.families.put(family, new FontMap(this, reporter));
		}
		this.families.get(family).putWidth(style, text, width);
	}
}
