/*
 * Sets fonts on a Graphics2D and measures text, either with the graphics font metrics or with a
 * per-character width estimator. Superscript and subscript tokens are set at SCRIPT_SCALE of their
 * size. measureText adds up per-character widths given in thousandths of the font size and falls
 * back to a FontFile when a character reports no width. The occurrence counters compare how often
 * a string appears in a text.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class TextUtils
{
    public static final double SCRIPT_SCALE = 0.52;
    public static final double SUBSCRIPT_SHIFT = 0.65;


    public static final void applyFontSpec(Graphics2D graphics, TextStyle spec)
    {
        String name = spec.getFontName();
        float sizeInPixels = spec.getFontSize();

        TextUtils.applyFont(graphics, name, spec.isBold(), spec.isItalic(), sizeInPixels);
    }


    /**
     * Example: a 10 pt superscript is set at 5.2 pt.
     */
    public static final void applyChunkFont(Graphics2D graphics, TextElement2 chunk)
    {
        float fontSize = chunk.fontSize;
        if (chunk.superscript || chunk.subscript)
        {
            fontSize *= SCRIPT_SCALE;
        }

        TextUtils.applyFont(graphics, chunk.fontName, chunk.bold, chunk.italic, fontSize);
    }


    public static final void applyFont(Graphics2D graphics, String name, boolean bold, boolean italic, float sizeInPixels)
    {
        graphics.setFont(FontRegistry.loadFont(name, italic, bold, sizeInPixels));
    }


    /**
     * Measures in the graphics' current font, so the caller must apply the right font first.
     */
    public static final Bounds3 measureString(Graphics2D graphics, String text)
    {
        FontMetrics metrics = graphics.getFontMetrics();
        return new Bounds3(metrics.getStringBounds(text, graphics));
    }


    public static final Bounds3 measureChunk(Reporter reporter, FontMetrics2 estimator, TextElement2 chunk)
    {
        return TextUtils.measureText(reporter, estimator, chunk.text, chunk.fontName, chunk.fontSize, chunk.bold, chunk.italic);
    }


    /**
     * The result's width is the sum of the character widths, and its height is the font size.
     */
    public static final Bounds3 measureText(Reporter reporter, FontMetrics2 estimator, String text, String fontName, float fontSize, boolean bold, boolean italic)
    {
        // The codes match the java.awt.Font styles: 0 plain, 1 bold, 2 italic, 3 both.
        int style;

        if (bold)
        {
            if (italic)
            {
                style = 3;
            }
            else
            {
                style = 1;
            }
        }
        else if (italic)
        {
            style = 2;
        }
        else
        {
            style = 0;
        }

        Bounds3 result = new Bounds3(0.0, 0.0, 0.0, fontSize);

        // Outer whitespace is trimmed only when something else remains, so a lone space still gets
        // measured.
        if (text.trim().length() != 0)
        {
            text = text.trim();
        }

        for (int index = 0; index < text.length(); ++index)
        {
            float dx;

            // control characters take no width
            if (text.charAt(index) >= ' ')
            {
                // Estimator widths are per 1000 units of font size, so 500 at 12 pt gives 6.
                dx = estimator.getCharWidth(reporter, fontName, style, "" + text.charAt(index)) * fontSize / 1000.0f;

                // A zero width falls back to a FontFile. If the loaded font has a different name,
                // the registry's alias for the name is tried instead, and the character is
                // reported either way.
                if (dx == 0)
                {
                    // fall back to measuring with the system font
                    FontFile font = new FontFile(fontName, style, Math.round(fontSize)).withSize(fontSize);

                    if (!font.getFontName().equals(fontName))
                    {
                        font = new FontFile(FontRegistry.mapAlias(fontName), style, Math.round(fontSize));

                        System.out.println("garrovel.format.model.rendering.text.TextUtils: font remapped " + font.getFontName());
                    }

                    dx = (float) font.measureChar("" + text.charAt(index));

                    System.out.println("garrovel.format.model.rendering.text.TextUtils " + fontName + " - " + text.charAt(index) + " " + dx);

                    reporter.report("not mapped char " + text.charAt(index) + " (code " + (int) text.charAt(index) + ") in " + text + " for '" + fontName + "' " + style);
                }
            }
            else
            {
                dx = 0.0f;
            }

            result.width += dx;
        }

        return result;
    }


    /**
     * Example: three occurrences give true and two give false.
     */
    public static final boolean hasOddOccurrences(String current, String text)
    {
        return (TextUtils.countOccurrences(current, text) % 2) == 1;
    }


    /**
     * Divides the number of removed characters by the pattern length, and replaceAll treats
     * current as a regular expression. Example: removing "**" three times shortens the text by 6,
     * giving 3.
     */
    public static final int countOccurrences(String current, String text)
    {
        return (text.length() - text.replaceAll(current, "").length()) / current.length();
    }

}
