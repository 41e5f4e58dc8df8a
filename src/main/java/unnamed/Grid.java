/*
 * Defines the pixel rectangles that ImageEntry crops into samples, laid out in one row.
 */
package unnamed;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;

public class Grid
{
    public int startX     = 384;
    public int startY     = 513;
    public int cellWidth  = 18;
    public int cellHeight = 24;
    public int gap        = 6;

    public Bounds3[] cells;

    public Grid()
    {
        build();
    }

    /**
     * Changes to the public fields take effect only after build runs again.
     */
    public void build()
    {
        RectList cellOutlines = new RectList();
        int x = startX;
        // Slots step 24 px (18+6) from x=384 and every third slot is skipped. That leaves eight
        // cells, at x = 384, 408, 456, 480, 528, 552, 600 and 624.
        for(int i=1; i<12; i++) {
            if((i % 3) != 0) {
                cellOutlines.addRect(x,startY,cellWidth,cellHeight);
            }
            x += cellWidth+gap;
        }
        cells = cellOutlines.bounds();
    }

    public void draw(Canvas pen)
    {
        Color3 red = Color3.RED.alpha(0.5);
        for(Bounds3 p : cells) {
            pen.fill(p,red);
        }
    }
}
