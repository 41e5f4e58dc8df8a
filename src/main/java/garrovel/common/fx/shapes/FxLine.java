/*
 * Line shape whose setters return this for chaining; a line is drawn only by its stroke, so stroke
 * sets its visible colour.
 */
package garrovel.common.fx.shapes;

import javafx.scene.paint.Paint;
import javafx.scene.shape.Line;

import garrovel.common.graphics.Color3;

/**
 * Fluent wrapper over a JavaFX Line: each setter returns this, so calls can be chained.
 */
public class FxLine extends Line
{
	public FxLine()
	{
	}

	public FxLine(double x1, double y1, double x2, double y2)
	{
		super(x1, y1, x2, y2);
	}

	public FxLine set(double x1, double y1, double x2, double y2)
	{
		setStartX(x1);
		setStartY(y1);
		setEndX(x2);
		setEndY(y2);
		return this;
	}

	/**
	 * fx() is called directly, so the Color3 must not be null.
	 */
	public FxLine stroke(Color3 color) { return stroke(color.fx()); }

	public FxLine stroke(Paint color)
	{
		setStroke(color);
		return this;
	}

	public FxLine pen(double width)
	{
		setStrokeWidth(width);
		return this;
	}

	public FxLine opacity(double opacity)
	{
		setOpacity(opacity);
		return this;
	}

	/**
	 * Takes a flag, so transparency to the mouse can also be switched back off.
	 */
	public FxLine mouseTransparent(boolean on)
	{
		setMouseTransparent(on);
		return this;
	}
}
