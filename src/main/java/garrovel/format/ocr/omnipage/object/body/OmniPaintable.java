/*
 * Base for visible body elements, each with a box of l, t, r and b in Omni units, where -1 means
 * unset. The ocd accessors convert each edge through OmniConverter.toOcd, and width and height are
 * differences of converted edges. The as helpers test the tag rather than the class and return
 * null when it does not match.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;
import garrovel.common.graphics.Color3;
import garrovel.format.ocr.omnipage.OmniConverter;
import garrovel.format.ocr.omnipage.object.OmniNode;

import unnamed.Bounds3;
import unnamed.LineSegment;

/**
 * This is a visible body element, e.g. character, word, image etc.
 */
public class OmniPaintable
extends OmniNode
{
    @Documented(
        kind = "-1"
    )
    public int l = -1;

    @Documented(
        kind = "-1"
    )
    public int t = -1;

    @Documented(
        kind = "-1"
    )
    public int r = -1;

    @Documented(
        kind = "-1"
    )
    public int b = -1;

    //----------

    public double ocdLeft()
    {
        return OmniConverter.toOcd(l);
    }

    public double ocdTop()
    {
        return OmniConverter.toOcd(t);
    }

    public double ocdRight()
    {
        return OmniConverter.toOcd(r);
    }

    public double ocdBottom()
    {
        return OmniConverter.toOcd(b);
    }

    /**
     * Derived from the converted edges, so l 100 and r 300 give toOcd(300) minus toOcd(100);
     * subclasses such as OmniRulerline override it.
     */
    public double ocdWidth()
    {
        return ocdRight() - ocdLeft();
    }

    public double ocdHeight()
    {
        return ocdBottom() - ocdTop();
    }

    /**
     * Built from the two converted corners; OmniRectangle uses this box as its path.
     */
    public Bounds3 ocdBox()
    {
        return new Bounds3(
            true,
            ocdLeft(),  ocdTop(),
            ocdRight(), ocdBottom()
        );
    }

    /**
     * Runs from the top-left to the bottom-right corner, so a rulerline with t equal to b gives a
     * horizontal segment.
     */
    public LineSegment ocdLine()
    {
        return new LineSegment(
            ocdLeft(),  ocdTop(),
            ocdRight(), ocdBottom()
        );
    }

    /**
     * The cast succeeds only if the node carrying the "wd" tag is an OmniWord, which newChild in
     * OmniGroup arranges.
     */
    public OmniWord asWord()
    {
        return is("wd") ? (OmniWord)this : null;
    }

    public OmniSpace asSpace()
    {
        return is(OmniSpace.TAG) ? (OmniSpace)this : null;
    }

    public OmniLine asLine()
    {
        return is(OmniLine.TAG) ? (OmniLine)this : null;
    }

    public OmniBullet asBullet()
    {
        return is(OmniBullet.TAG) ? (OmniBullet)this : null;
    }

    /**
     * Parses a color from its string form.
     */
    public static Color3 color(String text)
    {
        return new Color3(text);
    }
}
