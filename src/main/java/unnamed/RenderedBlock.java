/*
 * Base of the rendered element tree, holding a position, a size, an optional image, a type tag and
 * two flags. ElementConverter dispatches on the type tag, and subclasses override translate so
 * that moves reach their own coordinates.
 */
package unnamed;

import java.awt.image.BufferedImage;

public class RenderedBlock
{
    private double x, y;
    private double width, height;
    
    private BufferedImage image;
    /**
     * Subclass constructors pass their own type; the no-argument constructor leaves it Undefined.
     */
    private ElementType2 type = ElementType2.Undefined;
        
    private boolean fixedBounds = false;
    private boolean clipped = false;
    
    public RenderedBlock(ElementType2 type)
    {
        this.type = type;
    }
    
    public RenderedBlock()
    {
        this(ElementType2.Undefined);
    }
    
    public ElementType2 getType()
    {
        return this.type;
    }
    
    /**
     * Moves only the position; width and height stay the same.
     */
    public void translate(double x, double y)
    {
        this.x += x;
        this.y += y;
    }
    
    /**
     * Places the element at x, y; it goes through translate, so a glyph run's character offsets
     * move with it.
     */
    public void setOrigin(double x, double y)
    {
        // The move is the difference from the current position: at x 10, setOrigin(25, y)
        // translates by 15.
        translate(x - this.x, y - this.y);
    }
    
    public double getX()
    {
        return this.x;
    }
    
    public double getY()
    {
        return this.y;
    }
    
    public double getWidth()
    {
        return this.width;
    }
    
    public void setWidth(double width)
    {
        this.width = width;
    }
    
    public double getHeight()
    {
        return this.height;
    }
    
    public void setHeight(double height)
    {
        this.height = height;
    }
    
    public BufferedImage getImage()
    {
        return this.image;
    }
    
    public void setImage(BufferedImage image)
    {
        this.image = image;
    }
    
    public boolean isFixedBounds()
    {
        return fixedBounds;
    }
    
    public void setFixedBounds(boolean fixedBounds)
    {
        this.fixedBounds = fixedBounds;
    }
    
    public boolean isClipped()
    {
        return clipped;
    }
    
    public void setClipped(boolean clipped)
    {
        this.clipped = clipped;
    }
}
