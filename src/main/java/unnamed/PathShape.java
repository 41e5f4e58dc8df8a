/*
 * A copyable Shape, resizable from a segment, with an optional name.
 */
package unnamed;

import java.awt.Shape;

public interface PathShape extends Shape
{
	default String name()
	{
		return null;
	}

	PathShape copy();

	void setExtent(LineSegment segment);
}
