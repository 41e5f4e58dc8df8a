package garrovel.common.fx.controls;

import javafx.geometry.Pos;
import javafx.scene.control.TextField;
import javafx.scene.text.Font;

import garrovel.common.fx.base.FxCSS;
import garrovel.common.interfaces.SourceActable;

/**
 * A TextField with fluent size and style setters.
 */
public class FxTextField extends TextField
{
	public FxTextField()
	{
	}

	public FxTextField(String text)
	{
		super(text);
	}

	public FxTextField width(double width)
	{
		setPrefWidth(width);
		return this;
	}

	/**
	 * Fixes the size, so small grid fields keep it whatever their text.
	 */
	public FxTextField size(double width, double height)
	{
		// Min, pref and max are set alike, so no layout can stretch or shrink the field.
		setMinSize(width, height);
		setPrefSize(width, height);
		setMaxSize(width, height);
		return this;
	}

	public FxTextField centerText()
	{
		setAlignment(Pos.CENTER);
		return this;
	}

	public FxTextField fontsize(double size)
	{
		// Keeps the font family, but the new font has normal weight and posture.
		setFont(Font.font(getFont().getFamily(), size));
		return this;
	}

	public FxTextField style(String style)
	{
		FxCSS.Style(this, style);
		return this;
	}

	/**
	 * The handler acts on this field each time Enter is pressed in it.
	 */
	public FxTextField handle(SourceActable<FxTextField> handler)
	{
		// Replaces any earlier action handler; only one is kept.
		setOnAction(e -> handler.act(this));
		return this;
	}
}
