/*
 * Maps font names to AWT Font objects in static tables shared by every instance. System fonts are
 * loaded when the class initializes, .ttf files are added by scanFontDirectory, and aliases turns
 * some names into canonical ones. loadFont and getSvgFont both build a style name such as "Arial
 * Bold Italic" from a family id and flags. Each instance converts fonts to SVG once per style name
 * and records which SVG fonts and characters were requested; getSubsetFonts then yields copies
 * that keep only the used glyphs.
 */
package unnamed;


import garrovel.common.collection.DocumentList;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;

import garrovel.ocd.object.font.SVGFont;
import garrovel.ocd.object.font.SVGGlyph;

public class FontRegistry {
	
    /**
     * fontNames maps each registry key to the font's own name, and fonts maps the same key to the
     * Font. Both are static, so scanning a directory changes lookups for every instance.
     */
    private static final HashMap<String,String>					fontNames	= new HashMap<String,String>();
    private static final HashMap<String,Font>					fonts		=
            new HashMap<String,Font>();

    static {
    	 // The first font with a given name wins; later duplicates are only logged. Static blocks
    	 // run in source order, so aliases is still null here and system fonts are stored under
    	 // their raw names.
    	 for(String name : FontFile.systemFontNames()) {
        	FontFile font	= new FontFile(name);
        	if(!fontNames.containsKey(name)) {
	        	fontNames.put(name,font.getFontName());
	        	fonts.put(name,font);
        	} else {
        		System.out.println(FontRegistry.class+" getting font from file system: '"+name+"'");
        	}
        }
    }
    
    /**
     * Keys not listed here pass through unchanged. Several entries map a name to itself, and the
     * repeated Verdana keys just overwrite with the same values.
     */
    private static HashMap<String,String>						aliases;
    static {
        aliases	= new HashMap<String,String>();
        aliases.put("Verdana Bold","Verdana Bold");
        aliases.put("Verdana Bold Italic","Verdana Bold Italic");
        aliases.put("Verdana Italic","Verdana Italic");
        aliases.put("Amarante Regular","Amarante Regular");
        aliases.put("Arial Bold Italic","Arial Bold Italic");
        aliases.put("Arial Bold","Arial Bold");
        aliases.put("Arial Italic","Arial Italic");
        aliases.put("Arial","Arial");
        aliases.put("Arvo Bold","Arvo Bold");
        aliases.put("Arvo Bold Italic","Arvo Bold Italic");
        aliases.put("Arvo-Italic","Arvo Italic");
        aliases.put("Arvo","Arvo");
        aliases.put("Asap Bold","Asap Bold");
        aliases.put("Asap Bold Italic","Asap Bold Italic");
        aliases.put("Asap Italic","Asap Italic");
        aliases.put("Asap","Asap");
        aliases.put("Calibri Bold","Calibri Bold");
        aliases.put("Calibri Italic","Calibri Italic");
        aliases.put("Calibri Bold Italic","Calibri Bold Italic");
        aliases.put("Times-Roman","Times New Roman");
        aliases.put("Times-Roman Bold","Times New Roman Bold");
        aliases.put("Times-Roman Italic","Times New Roman Italic");
        aliases.put("Times-Roman Bold Italic","Times New Roman Bold Italic");
        aliases.put("Didot Bold","Didot Bold");
        aliases.put("Didot Italic","Didot Italic");
        aliases.put("Didot","Didot");
        aliases.put("Droid Serif Bold","Droid Serif Bold");
        aliases.put("Droid Serif Bold Italic","Droid Serif Bold Italic");
        aliases.put("Droid Serif Italic","Droid Serif Italic");
        aliases.put("Droid Serif","Droid Serif");
        aliases.put("AGaramondPro-Semibold","Adobe Garamond Pro Semibold");
        aliases.put("AGaramondPro-Bold","Adobe Garamond Pro Bold");
        aliases.put("AGaramondPro-Italic","Adobe Garamond Pro Italic");
        aliases.put("AGaramondPro-SemiboldItalic","Adobe Garamond Pro Semibold Italic");
        aliases.put("AGaramondPro-Regular","Adobe Garamond Pro");
        aliases.put("AGaramondPro-BoldItalic","Adobe Garamond Pro Bold Italic");
        aliases.put("Gudea Bold","Gudea Bold");
        aliases.put("Gudea Italic","Gudea Italic");
        aliases.put("Gudea","Gudea");
        aliases.put("Orbitron-Black","Orbitron Black");
        aliases.put("Orbitron-Bold","Orbitron Bold");
        aliases.put("Orbitron-Medium","Orbitron Medium");
        aliases.put("Orbitron-Light","Orbitron Light");
        aliases.put("PT Mono","PT Mono");
        aliases.put("PT Mono Bold","PT Mono Bold");
        aliases.put("PT Sans Bold","PT Sans Bold");
        aliases.put("PT Sans Bold Italic","PT Sans Bold Italic");
        aliases.put("PT Sans Italic","PT Sans Italic");
        aliases.put("PT Sans","PT Sans");
        aliases.put("Source Sans Pro Black","Source Sans Pro Black");
        aliases.put("Source Sans Pro Black Italic","Source Sans Pro Black Italic");
        aliases.put("Source Sans Pro Bold","Source Sans Pro Bold");
        aliases.put("Source Sans Pro Bold Italic","Source Sans Pro Bold Italic");
        aliases.put("Source Sans Pro ExtraLight","Source Sans Pro ExtraLight");
        aliases.put("Source Sans Pro ExtraLight Italic","Source Sans Pro ExtraLight Italic");
        aliases.put("Source Sans Pro Italic","Source Sans Pro Italic");
        aliases.put("Source Sans Pro Light","Source Sans Pro Light");
        aliases.put("Source Sans Pro Light Italic","Source Sans Pro Light Italic");
        aliases.put("Source Sans Pro","Source Sans Pro");
        aliases.put("Source Sans Pro Semibold","Source Sans Pro Semibold");
        aliases.put("Source Sans Pro Semibold Italic","Source Sans Pro Semibold Italic");
        aliases.put("Verdana Bold Italic","Verdana Bold Italic");
        aliases.put("Verdana Bold","Verdana Bold");
        aliases.put("Verdana Italic","Verdana Italic");
        aliases.put("Verdana","Verdana");
    }
    
    
    
    /**
     * "Times-Roman" becomes "Times New Roman", while a name with no entry, such as "Comic", comes
     * back as given.
     */
    public static String mapAlias(String name) {
    	if(aliases.containsKey(name)) return aliases.get(name);
    	return name;
    }
    
    /**
     * Recurses into subfolders and takes only files ending in .ttf, ignoring case. Unlike the
     * static loader, put here overwrites an existing entry, so a scanned file replaces a system
     * font with the same key.
     */
    public static void scanFontDirectory(String directory) {
    	FileRef folder	= new FileRef(directory);
    	for(FileRef file : folder.listFiles()) {
    		if(file.isDirectory()) {
    			scanFontDirectory(file.getPath());
    		} else if(file.getFileName().toLowerCase().endsWith(".ttf")){
    			FontFile font	= FontFile.load(0, file);
    			String name			= font.getName();
    			// The alias, when present, becomes the key, so "Arvo-Italic" is stored as "Arvo
    			// Italic" and matches the names built by loadFont.
    			if(aliases.containsKey(name)) {
    				name	= aliases.get(name);
    			}
    			fontNames.put(name,font.getFontName());
            	fonts.put(name,font);
    		}
    	}
    }

    /**
     * Loads a font by its family id and style, derived to the given size
     */
    public static Font loadFont(String id,boolean italic,boolean bold,float size) {
    	// Bold adds " Bold" before " Italic", so id "Arial" with both flags looks up "Arial Bold
    	// Italic"; the built name is not passed through mapAlias.
    	String fontName	= id;
    	if(bold) {
        	fontName	= fontName+" Bold";
    		if(italic) {
            	fontName	= fontName+" Italic";
    		}
    	} else if(italic) {
        	fontName	= fontName+" Italic";
    	}
    	if(fontNames.containsKey(fontName)) {
    		return fonts.get(fontName).deriveFont(size);
    	}
    	// Names that are not registered fall back to FontFile.decode.
    	Font font	= FontFile.decode(fontName);
    	return font.deriveFont(size);
    }
    
	private Reporter reporter;
	
    /**
     * usedFontNames and usedSvgFonts grow together, one entry per distinct SVG font name in order
     * of first use. svgFontCache is keyed by the built style name, and glyphsByFont by SVG font
     * name.
     */
    private garrovel.common.collection.DocumentList<String>			usedFontNames = new garrovel.common.collection.DocumentList<String>();
    private garrovel.common.collection.DocumentList<SVGFont>			usedSvgFonts = new garrovel.common.collection.DocumentList<SVGFont>();
    private garrovel.common.collection.DocumentList<SVGFont>			subsetFonts = new garrovel.common.collection.DocumentList<SVGFont>();
    private HashMap<String,SVGFont>							svgFontCache  = new HashMap<String,SVGFont>();
    private HashMap<String,ArrayList<Character>>	glyphsByFont	= new HashMap<String,ArrayList<Character>>();
    
    public FontRegistry(Reporter reporter) {
    	// A null reporter is replaced by a new one, so later log calls need no null check.
    	this.reporter		= (reporter == null ? new Reporter(this) : reporter);
    }
    
    /**
     * Gets the SVG font for the given style (cached) and records the glyphs used with it
     */
    public SVGFont getSvgFont(String id,boolean bold,boolean italic,garrovel.common.collection.CharList glyphs) {
    	int style	= Font.PLAIN;
    	if(italic) style	|= Font.ITALIC;
    	if(bold) style	|= Font.BOLD;
    	
    	String fontName	= id;
    	if(bold) {
    		fontName	= fontName+" Bold";
    		if(italic) {
    			fontName	= fontName+" Italic";
    		}
    	} else if(italic) {
    		fontName	= fontName+" Italic";
    	}
    	
    	SVGFont svg	= null;
    	
    	// The cache is tried under the built style name first, then under the registered font's
    	// own name.
    	if(svgFontCache.containsKey(fontName)) {
    		svg	= svgFontCache.get(fontName);
    	} else if(fontNames.containsKey(fontName) && svgFontCache.containsKey(fontNames.get(fontName))) {
    		svg	= svgFontCache.get(fontNames.get(fontName));
    	} else {
			Font font	= null;
			if(fontNames.containsKey(fontName)) {
				font	= fonts.get(fontName);
				reporter.log("load from map "+fontName);
			} else {
				font = FontFile.decode(fontName);
				reporter.log("load from system "+fontName);
			}
    		// The font is derived with the AWT style flags at size 1 before it is converted to
    		// SVG.
    		Font font2	= font.deriveFont(style,1);
    		FontFile ff	= new FontFile(font2);
    		svg		= ff.toSvgFont();
    		String n= svg.fontname();
    		String fix	= "";
    		// When the converted font is bold or italic but its name does not say so, a suffix is
    		// appended and the SVG weight or style is set, so "Asap" in bold italic becomes
    		// "Asap-BoldItalic". This keeps styled variants apart, since registration and glyph
    		// lists are keyed by SVG font name.
    		if(ff.isBold() && ! n.toLowerCase().contains("bold")) {
    			fix	+= "Bold";
    			svg.fontWeight	= "bold";
    		}
    		if(ff.isItalic() && ! n.toLowerCase().contains("italic") && ! n.toLowerCase().contains("oblique")) {
    			fix	= fix+"Italic";
    			svg.fontStyle	= "italic";
    		}
    		if(fix.length() > 0) {
    			svg.setFontname(n+"-"+fix);
    		}
    		
    		svgFontCache.put(fontName,svg);
    	}
    	String name	= svg.fontname();
    	// Registration happens once per SVG font name, but glyphs are added on every call, cache
    	// hits included.
    	registerFont(svg);
    	addGlyphs(name,glyphs);
    	
    	return svg;
    }
    
    /**
     * Subsets are rebuilt on each call from everything recorded so far, so a list returned earlier
     * does not reflect glyphs added later.
     */
    public garrovel.common.collection.DocumentList<SVGFont> getSubsetFonts() {
    	buildSubsets();
    	return subsetFonts;
    }
    
    private final void registerFont(SVGFont svg) {
    	String name	= svg.fontname();
    	if(usedFontNames.contains(name)) return;
    	
    	usedFontNames.add(name);
    	usedSvgFonts.add(svg);
    	
    	// Reached only for a new name, so the empty glyph list set here never discards glyphs
    	// already recorded for it.
    	glyphsByFont.put(name,new ArrayList<Character>());
    }
    
    private final void addGlyphs(String fontname,garrovel.common.collection.CharList glyphs) {
    	if(! glyphsByFont.containsKey(fontname)) glyphsByFont.put(fontname,new ArrayList<Character>());
    	
    	ArrayList<Character> raw	= glyphsByFont.get(fontname);
    	// Keeps each character once, in order of first use; contains is a linear scan of the list.
    	for(int i = 0; i < glyphs.length(); i++) {
    		char c	= glyphs.charAt(i);
    		if(raw.contains(c)) continue;
    		raw.add(c);
    	}
    }
    
    /**
     * Builds copies of the used fonts that keep only the glyphs actually used
     */
    private final void buildSubsets() {
    	subsetFonts = new garrovel.common.collection.DocumentList<SVGFont>();
    	for(SVGFont from : usedSvgFonts) {
    		// Copies the name, entry path and metrics from the source font, then adds only the
    		// glyphs whose code, taken as a char, is in the recorded list.
    		SVGFont to	= new SVGFont();
    		to.setFontname(from.fontname());
    		to.setEntryPath(from.entryPath);
    		to.unitsPerEm	= from.unitsPerEm;
    		to.ascent	= from.ascent;
    		to.descent	= from.descent;
    		to.fontStyle	= from.fontStyle;
    		to.fontWeight	= from.fontWeight;
    		
    		// Never null here, since registerFont created a list for every font in usedSvgFonts.
    		ArrayList<Character> glyphs	= glyphsByFont.get(from.fontname());
    		for(SVGGlyph gl : from.glyphs()) {
    			if(glyphs.contains((char)gl.code)) {
    				to.add(gl);
    			}
    		}
    		
    		subsetFonts.add(to);
    	}
    }
    
}
