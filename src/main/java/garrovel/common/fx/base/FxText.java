package garrovel.common.fx.base;

import javafx.scene.text.Text;

/**
 * A JavaFX Text node.
 */
public class FxText extends Text
{
	public FxText()
	{
	}

	public FxText(double x, double y, String text)
	{
		super(x, y, text);
	}
}
