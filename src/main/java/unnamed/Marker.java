package unnamed;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * A round dot of the given radius centred on a point, marking it on a drawing.
 */
@SuppressWarnings("serial")
public class Marker extends Ellipse2D.Double {

	public Marker(Point2D center, double radius) {
		super(center.getX() - radius, center.getY() - radius, 2 * radius, 2 * radius);
	}
}
