/*
 * An HBox whose setters return the box, so a whole row can be built in one chained expression.
 */
package garrovel.common.fx.containers;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.layout.HBox;

import garrovel.common.fx.base.FxCSS;

/**
 * An HBox with fluent setters.
 */
public class FxHBox extends HBox
{
	public FxHBox()
	{
	}

	public FxHBox(double spacing)
	{
		super(spacing);
	}

	public FxHBox(Node... children)
	{
		super(children);
	}

	public static FxHBox Get(Node... children)
	{
		return new FxHBox(children);
	}

	public FxHBox add(Node... nodes)
	{
		// JavaFX moves a node that already has another parent into this box.
		getChildren().addAll(nodes);
		return this;
	}

	public FxHBox align(Pos pos)
	{
		setAlignment(pos);
		return this;
	}

	public FxHBox height(double height)
	{
		// Only the preferred height is set, so layouts may still stretch or shrink the box.
		setPrefHeight(height);
		return this;
	}

	public FxHBox style(String style)
	{
		// FxCSS treats text with a colon as an inline style, which it appends, and anything else
		// as a style class.
		FxCSS.Style(this, style);
		return this;
	}
}
