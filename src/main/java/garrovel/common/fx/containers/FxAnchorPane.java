package garrovel.common.fx.containers;

import javafx.scene.Node;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.paint.Color;

/**
 * An AnchorPane with fluent helpers.
 */
public class FxAnchorPane extends AnchorPane
{
	public FxAnchorPane add(Node... nodes)
	{
		getChildren().addAll(nodes);
		return this;
	}

	/**
	 * Pins the size: layouts can neither stretch nor shrink the pane.
	 */
	public FxAnchorPane setSize(double width, double height)
	{
		// All three are set; a preferred size alone would still let a parent stretch or shrink the
		// pane.
		setMinSize(width, height);
		setPrefSize(width, height);
		setMaxSize(width, height);
		return this;
	}

	public void setBackgroundColor(Color color)
	{
		setBackground(Background.fill(color));
	}
}
