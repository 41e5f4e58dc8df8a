/*
 * Resolves a font family and style to an SVG font, caches each derived font under a style key and
 * records every character drawn with it. The static block loads the font files once and maps file
 * names to fonts for both lookups. getFont must be called for every text before getSubsetFonts,
 * because the subsets keep only glyphs whose characters were recorded, and later text would have
 * no glyphs in the written fonts.
 */
package unnamed;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.CharCodeList;
import garrovel.ocd.object.font.SVGFont;
import garrovel.ocd.object.font.SVGGlyph;

public class SvgFontCache {

	private static final HashMap<String,String> fontNamesByFile = new HashMap<String,String>();
	private static final HashMap<String,Font> fontsByFile       = new HashMap<String,Font>();
	
	static {
		for (final String fileName: FontFile.fileNames()) {
			final FontFile fontFile = new FontFile(fileName);
			fontNamesByFile.put(fileName, fontFile.getFontName());
			fontsByFile.put(fileName, fontFile);
		}
	}
	
	/**
	 * Builds the key as family plus " Bold" then " Italic", so a bold italic family F becomes "F
	 * Bold Italic". A key that matches a loaded file name uses that file; any other key is decoded
	 * by name.
	 */
	public static Font deriveFont(String family, boolean italic, boolean bold, float size) {
		String key = family;
		if (bold) {
			key+=" Bold";
			if (italic) {
				key+=" Italic";
			}
		}
		else if (italic) {
			key+=" Italic";
		}
		
		if (fontNamesByFile.containsKey(key)) {
			return fontsByFile.get(key).deriveFont(size);
		}
		else {
			return FontFile.decode(key).deriveFont(size);
		}
	}
	
	
	/**
	 * Parallel registration lists: each font name and its font, added once in order of first use.
	 */
	private DocumentList<String>                             fontNames       = new DocumentList<String>();
	private DocumentList<SVGFont>                            fonts           = new DocumentList<SVGFont>();
	private DocumentList<SVGFont>                            subsetFonts     = new DocumentList<SVGFont>();
	
	private HashMap<String,SVGFont>               derivedFonts    = new HashMap<String,SVGFont>();
	/**
	 * Characters used so far with each font name, in order of first use and without duplicates.
	 */
	private HashMap<String, ArrayList<Character>> glyphChars      = new HashMap<String, ArrayList<Character>>();
	
	public SvgFontCache() {
	}
	
	public SVGFont getFont(String family, boolean italic, boolean bold, CharCodeList text) {
		int fontType = Font.PLAIN;
		if (italic)	fontType|=Font.ITALIC;
		if (bold)		fontType|=Font.BOLD;
		
		SVGFont svgFont = null;
		
		String key = family;
		if (bold) {
			key+=" Bold";
			if (italic) {
				key+=" Italic";
			}
		}
		else if (italic) {
			key+=" Italic";
		}
		
		// Looks first by style key, then by the font name mapped from a file with that key, and
		// only then builds a new font.
		if (derivedFonts.containsKey(key)) {
			svgFont = derivedFonts.get(key);
		}
		else if (fontNamesByFile.containsKey(key) && derivedFonts.containsKey(fontNamesByFile.get(key))) {
			svgFont = derivedFonts.get(fontNamesByFile.get(key));
		}
		else {
			Font f = null;
			if (fontNamesByFile.containsKey(key)) {
				f = fontsByFile.get(key);
			}
			else {
				f = FontFile.decode(key);
			}
			
			// The font is derived at size 1; the drawn size comes from each text's own font size.
			Font derivedFont = f.deriveFont(fontType, 1f);
			FontFile fontFile = new FontFile(derivedFont);
			svgFont = fontFile.toSVGFont();
			
			String decodedName = svgFont.fontname();
			String postfix = "";
			
			if (fontFile.isBold() && !decodedName.toLowerCase().contains("bold")) {
				postfix+="Bold";
				svgFont.fontWeight = "bold";
			}
			if (fontFile.isItalic() && !decodedName.toLowerCase().contains("italic") && !decodedName.toLowerCase().contains("oblique")) {
				postfix+="Italic";
				svgFont.fontStyle = "italic";
			}
			
			// Appends the style the name lacks, so a bold italic font whose decoded name N has
			// neither becomes N-BoldItalic.
			if (postfix.length() > 0) {
				String finalName = decodedName+"-"+postfix;
				svgFont.setFontname(finalName);
			}
			
			derivedFonts.put(key, svgFont);
		}
		
		String fontName = svgFont.fontname();
		
		registerFont(svgFont);
		addGlyphs(fontName, text);
		
		return svgFont;
	}

	public DocumentList<SVGFont> getSubsetFonts() {
		buildSubset();
		return subsetFonts;
	}
	
	
	
	private final void registerFont(SVGFont font) {
		final String name = font.fontname();
		if (fontNames.contains(name)) {
			return;
		}
		fontNames.add(name);
		fonts.add(font);
		glyphChars.put(name, new ArrayList<Character>());
	}
	
	private final void addGlyphs(String fontKey, CharCodeList text) {
		
		if (!glyphChars.containsKey(fontKey)) {
			glyphChars.put(fontKey, new ArrayList<Character>());
		}
		
		ArrayList<Character> relatedGlyphChars = glyphChars.get(fontKey);
		
		for (int i=0;i<text.length();i++) {
			final char ch = text.charAt(i);
			if (!relatedGlyphChars.contains(ch)) {
				relatedGlyphChars.add(ch);
			}
		}
	}
	
	/**
	 * Rebuilt from scratch on each call. It copies the name, path and metrics, and keeps only
	 * glyphs whose code, taken as a char, was recorded for that font.
	 */
	private final void buildSubset() {
		subsetFonts = new DocumentList<SVGFont>();
		
		for (final SVGFont font: fonts) {
			final SVGFont subset = new SVGFont();
			
			subset.setFontname(font.fontname());
			subset.setEntryPath(font.entryPath);
			subset.unitsPerEm = font.unitsPerEm;
			subset.ascent = font.ascent;
			subset.descent = font.descent;
			subset.fontStyle = font.fontStyle;
			subset.fontWeight = font.fontWeight;

			ArrayList<Character> chars = glyphChars.get(font.fontname());
			for (final SVGGlyph glyph: font.glyphs()) {
				final int codePoint = glyph.code;
				if (chars.contains((char)codePoint)) {
					subset.add(glyph);
				}
			}
			
			subsetFonts.add(subset);
		}
	}
}
