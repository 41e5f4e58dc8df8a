package garrovel.insight.core;

import java.io.InputStream;

import javafx.scene.Node;
import javafx.scene.control.CustomMenuItem;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;

import garrovel.common.fx.event.FxHandle;
import garrovel.common.fx.event.FxMouse;

/**
 * An action of a ribbon, shown as an entry of its menus: picking it, or its shortcut, runs act,
 * and the mouse over it reaches mouse, e.g. to preview the action. The text may be set in the
 * subclass constructor, after super; it shows once the entry is put in a menu.
 */
public class FxRibbonAction<T extends FxRibbon> extends CustomMenuItem
{
	public final T tab;
	public final FxEnvironment env;
	protected String text;
	private Runnable action;

	public FxRibbonAction(T tab)
	{
		this(tab, null, null);
	}

	public FxRibbonAction(T tab, String text)
	{
		this(tab, text, null);
	}

	public FxRibbonAction(T tab, String text, Node icon)
	{
		// The text may still be null here; a subclass can set text after super.
		super(new Label(text, icon));
		this.tab = tab;
		this.env = tab.env();
		this.text = text;
		setOnAction(e -> act());
		// The entry shows text once it is put in a popup or menu, which covers text set after the
		// constructor.
		parentPopupProperty().addListener((o, old, now) -> showText());
		parentMenuProperty().addListener((o, old, now) -> showText());
		// Mouse events over the label reach mouse, e.g. for previews.
		FxHandle.Get(getContent()).mouse(this::mouse);
	}

	private Label label()
	{
		return (Label) getContent();
	}

	private void showText()
	{
		// The label is set only when its text differs.
		if (text != null && !text.equals(label().getText()))
			label().setText(text);
	}

	/** The mouse over the entry. */
	public void mouse(FxMouse mouse)
	{
	}

	/** Runs the action; by default the one given to setAction. */
	public void act()
	{
		if (action != null)
			action.run();
	}

	public void setAction(Runnable action)
	{
		this.action = action;
	}

	/** Control and the key run the action. */
	public FxRibbonAction<T> ctrlAccelerator(KeyCode code)
	{
		setAccelerator(new KeyCodeCombination(code, KeyCombination.CONTROL_DOWN));
		return this;
	}

	/** The icon, an image beside the class; none when it is missing. */
	public FxRibbonAction<T> icon(Class<?> base, String name)
	{
		// A missing resource gives a null stream and so no icon. A failure to close the stream is
		// ignored.
		try (InputStream in = base.getResourceAsStream(name))
		{
			if (in != null)
				label().setGraphic(new ImageView(new Image(in)));
		}
		catch (java.io.IOException e)
		{
		}
		return this;
	}

	/** Drops the region and node of the interactor. */
	public void resetInteractor()
	{
		// This assumes the pager has an interactor.
		tab.pager.interactor.reset();
	}

	/**
	 * Ends the action: with true the page changed, so it is marked to be saved and drawn again;
	 * else only the marks over it are.
	 */
	public void done(boolean changed)
	{
		// Without a page, even a change only refreshes.
		if (changed && tab.page() != null)
		{
			tab.page().modify();
			tab.update();
		}
		else
			tab.refresh();
	}
}
