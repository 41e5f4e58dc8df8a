/*
 * Rectangle shape whose setters return this for chaining; the Color3 overloads convert through
 * fx(), and combined setters such as paint chain fill, stroke and pen.
 */
package garrovel.common.fx.shapes;

import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Rectangle;

import garrovel.common.graphics.Color3;

import unnamed.Bounds3;
import unnamed.VectorPoint;

/**
 * Fluent wrapper over a JavaFX Rectangle: each setter returns this, so calls can be chained.
 */
public class FxRect extends Rectangle
{
	public FxRect()
	{
	}

	public FxRect(double x, double y, double width, double height)
	{
		super(x, y, width, height);
	}

	public FxRect(Bounds3 box)
	{
		// Copies the box's x, y, width and height fields.
		this(box.x, box.y, box.width, box.height);
	}

	public double x() { return getX(); }
	public double y() { return getY(); }

	public FxRect set(double x, double y, double width, double height)
	{
		setX(x);
		setY(y);
		setWidth(width);
		setHeight(height);
		return this;
	}

	public FxRect fill(Color3 color) { return fill(color.fx()); }

	public FxRect fill(Paint color)
	{
		setFill(color);
		return this;
	}

	/**
	 * A null colour removes the outline.
	 */
	public FxRect stroke(Color3 color) { return stroke(color == null ? null : color.fx()); }

	public FxRect stroke(Paint color)
	{
		setStroke(color);
		return this;
	}

	/**
	 * pen is applied after stroke, so the width is set even when the colour is null.
	 */
	public FxRect stroke(Color3 color, double width) { return stroke(color).pen(width); }
	public FxRect stroke(Paint color, double width) { return stroke(color).pen(width); }

	/**
	 * Tests the point in the rectangle's local coordinates, as Shape.contains does.
	 */
	public boolean contains(VectorPoint p) { return contains(p.getX(), p.getY()); }

	public FxRect pen(double width)
	{
		setStrokeWidth(width);
		return this;
	}

	public FxRect paint(Color3 fill, Color3 stroke, double pen)
	{
		// fill calls fx() on its Color3 while stroke accepts null, so paint(c, null, 1) gives a
		// filled rectangle without outline.
		return fill(fill).stroke(stroke).pen(pen);
	}

	/**
	 * Transparent inside, outline only.
	 */
	public FxRect frame() { return fill(Color.TRANSPARENT); }
	public FxRect glass() { return frame(); }
	/**
	 * Unlike frame, whose transparent interior still takes mouse hits, a null fill leaves the
	 * inside unpainted and not picked.
	 */
	public FxRect noFill() { return fill((Paint) null); }

	public FxRect opacity(double opacity)
	{
		setOpacity(opacity);
		return this;
	}

	public FxRect mouseTransparent()
	{
		setMouseTransparent(true);
		return this;
	}
}
