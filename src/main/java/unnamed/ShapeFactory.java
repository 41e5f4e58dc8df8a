package unnamed;

import javafx.geometry.Point3D;
import javafx.scene.Group;

import garrovel.common.fx.virtual.shapes.FxCylinder;

/**
 * 3D shapes of the document view.
 */
public class ShapeFactory {

	/**
	 * The polyline through the x, y pairs at depth z, each edge a thin cylinder whose radius is a
	 * hundredth of the spacing between pages.
	 */
	public static Group createOutline(float[] points, float z, float spacing) {
		Group group = new Group();
		// Each edge joins the previous pair to this one. The line is not closed, a trailing odd
		// value is ignored, and fewer than two points give an empty group.
		for (int i = 2; i + 1 < points.length; i += 2)
			group.getChildren().add(FxCylinder.Get(spacing / 100, new Point3D(points[i - 2], points[i - 1], z),
					new Point3D(points[i], points[i + 1], z), 8));
		return group;
	}
}
