/*
 * Maps a font family and style to the name of an SVG font that is registered in the document and
 * written out once for each family-and-style pair. Results are cached, and the fonts named since
 * the last setPage are tracked so getUsedFontFiles can report each one's file. setDocument must be
 * called before the first uncached lookup, since new fonts go into the document's font map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import garrovel.ocd.enlighter.model.OCDModel;
import garrovel.ocd.format.writer.OCDWriter;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.font.SVGFont;

public class FontResolver
{
    private OCDWriter writer;
    private OCDDocument document;
    private OCDPage page;
    private OCDModel model;
    private HashMap<String, String> resolvedNames = new HashMap<>();
    private HashMap<String, String> fileNames = new HashMap<>();
    /**
     * Font names used on the current page; setPage empties it.
     */
    private ArrayList<String> usedFonts = new ArrayList<>();
    
    public FontResolver(OCDWriter writer)
    {
        this.writer = writer;
    }

    public String resolveFont(String family, String styleName)
    {
        String fontKey = family + "_" + styleName;

        // On a cache hit the stored name is recorded as used and returned, and nothing is written
        // again.
        if (resolvedNames.containsKey(fontKey)) {
            family = resolvedNames.get(fontKey);

            if (!usedFonts.contains(family))
                usedFonts.add(family);

            return family;
        }
        
        FontFace fontFace = FontLoader.getFont(family, styleName);
        SVGFont svgFont = null;

        try {
            // If the conversion throws, the text keeps the family name and no font is written.
            svgFont = fontFace.toSVGFont();
            family = svgFont.fontname();
        } catch (Exception e) {
            System.out.println(this + " error while getting font " + family);
            e.printStackTrace();
            return family;
        }

        // A suffix is added only when the name lacks it: a bold italic face named Body becomes
        // Body-Bold-Italic, and the SVG font's weight and style are set to match.
        if (fontFace.isBold() && !family.toLowerCase().contains("bold")) {
            family += "-Bold";

            svgFont.fontWeight = "bold";
        }

        if (fontFace.isItalic() && !family.toLowerCase().contains("italic") && !family.toLowerCase().contains("oblique")) {
            family += "-Italic";

            svgFont.fontStyle = "italic";
        }

        svgFont.setEntryFilename(family + ".svg");
        svgFont.setFontname(family);

        document.fontHandler.map().put(svgFont.fontname(), svgFont);

        writer.writeEntry(svgFont);

        resolvedNames.put(fontKey, svgFont.fontname());
        fileNames.put(svgFont.fontname(), svgFont.filename());
        
        // Added without a duplicate check, but getUsedFontFiles keys its map by name, so repeats
        // collapse.
        usedFonts.add(svgFont.fontname());

        svgFont = null;
        
        return family;
    }
    
    public OCDDocument getDocument()
    {
        return document;
    }
    
    public void setDocument(OCDDocument document)
    {
        this.document = document;
    }
    
    public OCDPage getPage()
    {
        return page;
    }
    
    public void setPage(OCDPage page)
    {
        this.page = page;
        
        usedFonts.clear();
    }
    
    public OCDModel getModel()
    {
        return model;
    }
    
    public void setModel(OCDModel model)
    {
        this.model = model;
    }
    
    public HashMap<String, String> getUsedFontFiles()
    {
        HashMap<String, String> map = new HashMap<>();
        
        for (String fontName : usedFonts)
        {
            map.put(fontName, fileNames.get(fontName));
        }
        
        return map;
    }
}
