/*
 * Circle shape whose setters return this for chaining; the Color3 overloads convert through fx()
 * before reaching the Paint versions.
 */
package garrovel.common.fx.shapes;

import javafx.scene.paint.Paint;
import javafx.scene.shape.Circle;

import garrovel.common.graphics.Color3;

import unnamed.VectorPoint;

/**
 * Fluent wrapper over a JavaFX Circle: each setter returns this, so calls can be chained.
 */
public class FxCircle extends Circle
{
	public FxCircle()
	{
	}

	public FxCircle(double x, double y, double r)
	{
		super(x, y, r);
	}

	public FxCircle(VectorPoint center, double r)
	{
		// Takes the center from the point's x and y fields.
		this(center.x, center.y, r);
	}

	public double x() { return getCenterX(); }
	public double y() { return getCenterY(); }

	public FxCircle set(double x, double y, double r)
	{
		setCenterX(x);
		setCenterY(y);
		setRadius(r);
		return this;
	}

	public FxCircle fill(Color3 color) { return fill(color.fx()); }

	public FxCircle fill(Paint color)
	{
		setFill(color);
		return this;
	}

	/**
	 * A null Color3 is mapped to a null Paint, so it also removes the outline.
	 */
	public FxCircle stroke(Color3 color) { return stroke(color == null ? null : color.fx()); }

	/**
	 * A null colour removes the outline.
	 */
	public FxCircle stroke(Paint color)
	{
		setStroke(color);
		return this;
	}

	/**
	 * The cast selects the Paint overload; a bare null would match both stroke methods and not
	 * compile.
	 */
	public FxCircle noStroke() { return stroke((Paint) null); }

	public FxCircle pen(double width)
	{
		setStrokeWidth(width);
		return this;
	}

	public FxCircle opacity(double opacity)
	{
		setOpacity(opacity);
		return this;
	}

	/**
	 * Mouse events then pass through to the nodes below the circle.
	 */
	public FxCircle noMouse()
	{
		setMouseTransparent(true);
		return this;
	}

	public FxCircle show()
	{
		setVisible(true);
		return this;
	}

	public FxCircle hide()
	{
		setVisible(false);
		return this;
	}
}
