/*
 * A Text node placed at x and y, whose fill setter takes a Color3 and returns the node.
 */
package garrovel.common.fx.base;

import javafx.scene.text.Text;

import garrovel.common.graphics.Color3;

/**
 * A JavaFX Text node.
 */
public class FxText extends Text
{
	public FxText(double x, double y, String text)
	{
		super(x, y, text);
	}

	public FxText fill(Color3 color)
	{
		setFill(color.fx());
		return this;
	}
}
