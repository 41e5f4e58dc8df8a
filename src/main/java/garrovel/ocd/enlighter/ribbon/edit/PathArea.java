/*
 * Edits a vector path by keeping its starting shape and, on each move or resize, scaling that
 * shape to fill the area's extent and storing the result as the node's path.
 */
package garrovel.ocd.enlighter.ribbon.edit;

import java.awt.geom.Rectangle2D;

import garrovel.common.collection.CommandList;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.object.OCDPath;

import unnamed.AffineMatrix;
import unnamed.LineSegment;
import unnamed.Outline;
import unnamed.PathShape;

public class PathArea extends EditArea<OCDPath> {

    public PathShape shape;

    public PathArea(RibbonTab tab, OCDPath path) {
        this(tab, path.bounds().extent(), path);
    }

    public PathArea(RibbonTab tab, LineSegment extent, OCDPath path) {
        super(tab, path, extent);
        node = path.normalize();
        // update never reassigns shape, so each resize scales from this starting geometry rather
        // than from the last result.
        shape = path.path().copy();
    }

    @Override
    public boolean isPathArea() {
        return true;
    }

    @Override
    public synchronized void recommand() {
        OCDPath path = paintable();
        CommandList commands = tab.commands;
        commands.put("color:", path.fillColor());
        commands.put("border-color:", path.strokeColor());
        commands.put("border-width:", Float.valueOf(path.strokeWidth()));
    }

    @Override
    public void areaMoved() {
        update();
    }

    @Override
    public void areaResized() {
        update();
    }

    @Override
    public void update() {

        LineSegment ls = extent;
        Rectangle2D rect = shape.getBounds2D();

        // A zero-width or zero-height shape keeps an identity scale on that axis.
        double scaleX = rect.getWidth() == 0 ? 1.0 : ls.dx() / rect.getWidth();
        double scaleY = rect.getHeight() == 0 ? 1.0 : ls.dy() / rect.getHeight();

        // a negative scale mirrors the path, so shift it back into the area
        double tx = scaleX * rect.getX() + (scaleX < 0 ? -ls.offsetX() : 0f);
        double ty = scaleY * rect.getY() + (scaleY < 0 ? -ls.offsetY() : 0f);

        AffineMatrix xf = new AffineMatrix(scaleX, 0.0, 0.0, scaleY, ls.x1() - tx, ls.y1() - ty);
        Outline outline = xf.transform(shape);
        paintable().setPath(outline);
    }
}
