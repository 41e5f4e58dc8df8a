/*
 * A run of text with its font, color, character offsets and grouping mode, tagged as a Text block.
 * ElementConverter reads the mode and label to decide which text block and line the run joins, and
 * uses the baseline offset and space before to place it vertically.
 */
package unnamed;

import java.awt.Color;

public class GlyphRun extends RenderedBlock
{
    private String text;
    
    private String fontFamily;
    private int fontSize;
    private String fontStyle;
    
    /**
     * When null, ElementConverter leaves the text's fill unset and its stroke black.
     */
    private Color color;
    
    /**
     * Per-character x offsets; translate shifts each by x, so they must be set before translate or
     * setOrigin is called.
     */
    private double xCoords[];
    
    /**
     * The default Text mode appends the run to the current line.
     */
    private TextMode mode = TextMode.Text;
    /**
     * A label starting with $ID/ makes ElementConverter skip the run; otherwise it names the text
     * block and the model class.
     */
    private String label = "Undef";
    
    private double baselineOffset;
    
    private float spaceBefore, spaceAfter;
    
    public GlyphRun()
    {
        super(ElementType2.Text);
    }
    
    public void setText(String text)
    {
        this.text = text;
    }
    
    public String getText()
    {
        return text;
    }
    
    public void setFontFamily(String fontFamily)
    {
        this.fontFamily = fontFamily;
    }
    
    public String getFontFamily()
    {
        return fontFamily;
    }
    
    public void setFontSize(int fontSize)
    {
        this.fontSize = fontSize;
    }
    
    public int getFontSize()
    {
        return fontSize;
    }
    
    public void setXCoords(double xCoords[])
    {
        this.xCoords = xCoords;
    }
    
    public double[] getXCoords()
    {
        return xCoords;
    }
    
    @Override
    public void translate(double x, double y)
    {
        super.translate(x, y);
        
        for (int i = 0; i < xCoords.length; i++)
            xCoords[i] += x;
    }
    
    public String getLabel()
    {
        return label;
    }
    
    public void setLabel(String label)
    {
        this.label = label;
    }
    
    public TextMode getMode()
    {
        return mode;
    }
    
    public void setMode(TextMode mode)
    {
        this.mode = mode;
    }
    
    public Color getColor()
    {
        return color;
    }
    
    public void setColor(Color color)
    {
        this.color = color;
    }
    
    public String getFontStyle()
    {
        return fontStyle;
    }
    
    public void setFontStyle(String fontStyle)
    {
        this.fontStyle = fontStyle;
    }
    
    public double getBaselineOffset()
    {
        return baselineOffset;
    }
    
    public void setBaselineOffset(double baleLineOffset)
    {
        this.baselineOffset = baleLineOffset;
    }
    
    public void setSpaceBefore(float spaceBefore)
    {
        this.spaceBefore = spaceBefore;
    }
    
    public float getSpaceBefore()
    {
        return this.spaceBefore;
    }

    public void setSpaceAfter(float spaceAfter)
    {
        this.spaceAfter = spaceAfter;
    }
    
    public float getSpaceAfter()
    {
        return this.spaceAfter;
    }
}
