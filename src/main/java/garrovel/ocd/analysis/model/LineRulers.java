package garrovel.ocd.analysis.model;

import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPath;

import unnamed.Bounds3;
import unnamed.RectList2;

public class LineRulers {

    public float maxThickness = 10f;

    public RectList2 vert = new RectList2();    // vertical rulers
    public RectList2 horiz = new RectList2();   // horizontal rulers

    public LineRulers update(OCDPage page) {
        horiz.clear();
        vert.clear();
        // get ALL paths in page
        for(OCDPath path : page.content().allPaths()) {
            // Only stroked or filled paths become rulers; a box thinner than maxThickness in
            // height is taken as horizontal before width is checked, so a small shape thin both
            // ways counts as horizontal only.
            Bounds3 box = path.bounds();
            if (path.isStrokedOrFilled()) {
                // thin shapes, eg. table borders
                if (box.height < maxThickness) {
                    // center line as horizontal ruler
                    horiz.addRect(box.minX(),box.cy(), box.maxX(),box.cy());
                }
                else if (box.width < maxThickness) {
                    // center line as vertical ruler
                    vert.addRect(box.cx(),box.minY(), box.cx(),box.maxY());
                }
            }
        }
        // Longest rulers come first, so first() on either list gives the longest one.
        horiz.sortByDiagonalDesc();
        vert.sortByDiagonalDesc();
        return this;
    }

    public static LineRulers Get(OCDPage page) {
        return new LineRulers().update(page);
    }

}
