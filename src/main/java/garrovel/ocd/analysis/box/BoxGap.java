/*
 * Describes one free run found in a BoxProj profile: where it starts in the profile, how long it
 * is, and the profile it came from. Gaps compare so that longer ones sort first.
 */
package garrovel.ocd.analysis.box;

import unnamed.MathUtils2;

public class BoxGap implements Comparable<BoxGap>
{
    public BoxProj proj;
    public int index;
    public int length;

    public BoxGap(BoxProj proj, int index, int length)
    {
        this.proj   = proj;
        this.index  = index;
        this.length = length;
    }

    public int center()
    {
        // The profile index is shifted by the box minimum on the projected axis; length/2 is
        // integer division, so index 10, minX 100 and length 7 give 113.
        return MathUtils2.round(index + (proj.xAxis ? proj.box.minX() : proj.box.minY()) + length/2);
    }

    @Override
    public int compareTo(BoxGap o)
    {
        // The arguments are swapped, so sorting puts the longest gap first.
        return Integer.compare(o.length, length);
    }
}
