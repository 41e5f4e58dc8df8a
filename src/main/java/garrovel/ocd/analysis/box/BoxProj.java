/*
 * Builds a one-dimensional occupancy profile of a box along x or y. Each added bounds adds the
 * box's full size on the other axis to every profile cell it covers. gaps then scans the profile
 * for runs of cells at or below a threshold and returns them sorted longest first. The gaps list
 * is shared and cleared on each scan.
 */
package garrovel.ocd.analysis.box;

import garrovel.common.interfaces.Boundable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

import unnamed.Bounds3;
import unnamed.Polyline2;

public class BoxProj
{
    public Bounds3 box;
    public int[] proj;

    public boolean xAxis = true;

    public transient Gaps gaps = new Gaps();

    public BoxProj(Bounds3 box)
    {
        this(box, true);
    }

    public BoxProj(Bounds3 box, boolean xAxis)
    {
        this.box  = box.copy();
        // The profile has one cell per whole unit of the box's width or height.
        this.proj = new int[xAxis ? box.intWidth() : box.intHeight()];
        this.xAxis = xAxis;
    }

    public BoxProj addTexts(OCDTextBlock block)
    {
        for (OCDTextLine line : block)
        {
            for (OCDText text : line) {
                Bounds3 bounds = text.bounds();
                // On the x axis, a leading or trailing space's coordinate is dropped, so the
                // bounds hug the visible characters.
                if (xAxis && (text.startsWithSpace() || text.endsWithSpace())) {
                    Polyline2 coords = text.coords();
                    if (text.startsWithSpace()) {
                        coords.removeFirst();
                    }
                    if (text.endsWithSpace()) {
                        coords.removeLast();
                    }
                    bounds.setMinX(coords.minX());
                    bounds.setMaxX(coords.maxX());
                }
                add(bounds);
            }
        }
        return this;
    }

    public BoxProj add(Boundable box)
    {
        Bounds3 bounds = box.bounds();
        if (xAxis)
        {
            int h    = this.box.intHeight();
            int minX = this.box.intMinX();
            int minI = bounds.intMinX();
            int maxI = bounds.intMaxX();
            // The covered cells are the half-open range [min, max) relative to the box, clipped to
            // the array; with box minX 100 and bounds 105..108, cells 5, 6 and 7 are incremented.
            for (int i = minI-minX; i < maxI-minX; i++)
            {
                if (i >= 0 && i < proj.length)
                {
                    // Each cell ends up as h times the number of bounds covering it, which is the
                    // scale the maxOccupation argument of gaps is compared against.
                    proj[i] += h;
                }
            }
        }
        else
        {
            int w    = this.box.intWidth();
            int minY = this.box.intMinY();
            int minI = bounds.intMinY();
            int maxI = bounds.intMaxY();
            for (int i = minI-minY; i < maxI-minY; i++)
            {
                if (i >= 0 && i < proj.length)
                {
                    proj[i] += w;
                }
            }
        }
        return this;
    }

    public void addGap(int x, int w)
    {
        gaps.add(new BoxGap(this, x, w));
    }

    public Gaps gaps(int minGapW, int maxOccupation)
    {
        gaps.clear();
        int w = 0;
        // Scans from right to left, with w counting consecutive free cells; a blocked cell at i
        // means the run began at i+1. With proj [0,0,5,0,0,0], maxOccupation 0 and minGapW 2, the
        // result is (3,3) then (0,2).
        for (int i = proj.length-1; i >= 0; i--)
        {
            // Free Space
            if (proj[i] <= maxOccupation)
            {
                w++;
            }
            // Blocked Space
            else
            {
                if (w >= minGapW)
                {
                    addGap(i+1, w);
                }
                w = 0;
            }
        }
        // Final Space
        if (w >= minGapW)
        {
            addGap(0, w);
        }
        return gaps.sort();
    }
}
