/*
 * A clip-path node built around an Outline. The box constructor makes the outline from a box and
 * gives it the id passed in. bounds is taken from the outline's 2D bounds, and the path is stored
 * as "d" path data plus an optional fill rule.
 */
package garrovel.ocd.object;

import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.OCD;

import unnamed.Bounds3;
import unnamed.Outline;

/**
 * A clip path of the page definitions; paintables point at it by id.
 */
public class OCDClip extends OCDPaintable
{
	public static final String TAG = "clipPath";

	protected Outline path;

	public OCDClip(OCDNode parent)
	{
		super(TAG, parent);
	}

	public OCDClip(OCDNode parent, Bounds3 box, String id)
	{
		this(parent);
		this.id = id;
		path = new Outline(box);
	}

	public Outline path()
	{
		return path;
	}

	@Override
	public Bounds3 bounds()
	{
		// A clip read without a path gives an empty Bounds3 rather than failing.
		if (path == null) return new Bounds3();
		java.awt.geom.Rectangle2D r = path.getBounds2D();
		return new Bounds3(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	@Override
	public java.util.Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		if (path != null) writer.writeAttribute("d", OCD.path2xml(path, 3));
		// Only the even-odd rule is written. readAttributes treats a missing clip-rule as nonzero,
		// so the two stay in step.
		if (path != null && !path.isNonZero()) writer.writeAttribute("clip-rule", "evenodd");
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		path = OCD.xml2path(take("d"), !"evenodd".equals(take("clip-rule")));
	}
}
