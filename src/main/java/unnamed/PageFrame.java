/*
 * A page item that holds a page's size, margins and column layout, read from string properties.
 * Its position comes from the translation part of its item transform. Painting fills the page area
 * white and then shifts the graphics context by minus that position for whatever is painted next.
 * A page yields no paintables and ignores transforms passed down.
 */
package unnamed;


import garrovel.common.Util;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import garrovel.ocd.object.OCDPaintable;

public class PageFrame extends PageItem
{
    private final static int X = 0;
    private final static int Y = 1;
    
    private Rectangle2D.Double bounds = new Rectangle2D.Double();
    private int columnCount = 1;
    private double columnGutter = 12.0;
    private double top = 36, bottom = 36, left = 36, right = 36;
    private double columnsPositions[] = new double[] {0.0, 540.0};
    private int columnDirection = X;    // Horizontal
    private String appliedMaster = "";
    
    public PageFrame(Spread designResource)
    {
        super(ItemType.Page, designResource);
    }
    
    @Override
    public void applyProperty(String name, String value) throws Exception
    {
        if (name.equals("GeometricBounds"))
        {
            double[] bounds = Util.parseDoubles(value);
            
            // Values 1 and 3 give the width and values 0 and 2 the height, with the origin at 0,0:
            // "0 0 792 612" yields a 612 by 792 rectangle.
            this.bounds = new Rectangle2D.Double(0.0, 0.0, bounds[3] - bounds[1], bounds[2] - bounds[0]);
        }
        else if (name.equals("AppliedMaster"))
            this.appliedMaster = value;
        else
            super.applyProperty(name, value);
    }

    public String getAppliedMaster()
    {
        return this.appliedMaster;
    }
    
    public void setPageAttribute(String name, String value) throws Exception
    {
    	if (name.equals("ColumnCount"))
        {
            // The column count is clamped to 1..216 and the gutter to 0..1440; margins and column
            // positions are stored unchecked.
            columnCount = Util.clamp(Util.parseInteger(value), 1, 216);
        }
        else if (name.equals("ColumnGutter"))
        {
            columnGutter = Util.clamp(Util.parseDouble(value), 0.0, 1440.0);
        }
        else if (name.equals("Top"))
        {
            top = Util.parseDouble(value);
        }
        else if (name.equals("Bottom"))
        {
            bottom = Util.parseDouble(value);
        }
        else if (name.equals("Left"))
        {
            left = Util.parseDouble(value);
        }
        else if (name.equals("Right"))
        {
            right = Util.parseDouble(value);
        }
        else if (name.equals("ColumnsPositions"))
        {
            columnsPositions = Util.parseDoubles(value);
        }
        else if (name.equals("ColumnDirection"))
        {
            // Only the exact value Horizontal selects X; any other string selects Y.
            columnDirection = value.equals("Horizontal") ? X : Y;
        }
        else
            Util.log(this + " (id-" + this.getId() + "): not yet implemented '" + name + "=\"" + value + "\"'", 1, LogCategory.Item);
    }
    
    @Override
    public void paintTransformed(Graphics2D graphics)
    {
        // Calls paint directly instead of the inherited paintTransformed.
        this.paint(graphics);
    }
    
    @Override
    protected void paint(Graphics2D graphics)
    {
        graphics.setColor(Color.WHITE);
        graphics.fill(this.bounds);
        
        // Entries 4 and 5 are the translation in AffineTransform's six-value order; this shift
        // stays on the graphics context for later painting.
        graphics.translate(-itemTransform[4], -itemTransform[5]);
    }
    
    @Override
    public void applyTransform(AffineTransform parentTransform)
    {
    }
    
    @Override
    public ArrayList<OCDPaintable> toPaintables(FontResolver fontResolver, AffineTransform parentTransform)
    {
        return new ArrayList<OCDPaintable>();
    }
    
    public double getWidth()
    {
        return bounds.width;
    }
    
    public double getHeight()
    {
        return bounds.height;
    }
    
    public Bounds3 getPageBounds()
    {
        // Position is the transform's translation; size is the GeometricBounds rectangle.
        return new Bounds3(itemTransform[4], itemTransform[5], bounds.width, bounds.height);
    }
}
