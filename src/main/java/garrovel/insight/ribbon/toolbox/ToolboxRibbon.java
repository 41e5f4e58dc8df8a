package garrovel.insight.ribbon.toolbox;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Slider;
import javafx.scene.control.ToggleButton;
import javafx.scene.input.KeyCode;

import garrovel.common.fx.event.FxInput;
import garrovel.common.fx.event.FxKeyboard;
import garrovel.common.fx.menus.FxMenu;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.ribbon.toolbox.actions.DeleteAct;
import garrovel.insight.ribbon.toolbox.actions.ItemAct;
import garrovel.insight.ribbon.toolbox.actions.StyleAct;
import garrovel.insight.ribbon.toolbox.actions.StyleTree;
import garrovel.insight.ribbon.toolbox.actions.SublistAct;
import garrovel.insight.ribbon.toolbox.actions.SublistEndAct;
import garrovel.insight.ribbon.toolbox.model.ModelDialog;
import garrovel.insight.ribbon.toolbox.render.ToolPager;
import garrovel.insight.ribbon.toolbox.side.BatchPane;
import garrovel.insight.ribbon.toolbox.side.StylePane;
import garrovel.insight.ribbon.toolbox.table.TableAct;
import garrovel.res.icons.Icon;

import unnamed.FileRef;

/**
 * The toolbox: styles the blocks and table cells of the page with the styles of the model, marks
 * list items, makes and edits tables. Line mode lets the lines take the mouse, table mode the
 * cells; the opacity slider fades texts and paths below 0.
 */
public class ToolboxRibbon extends FxRibbon
{
	public static FxRibbonLoader LOADER = ToolboxRibbon::new;

	@FXML public Button openBt, saveBt, modelBt;
	@FXML public ToggleButton lineModeTg, tableModeTg;
	@FXML public Slider opacitySlider;

	public ModelDialog modelDialog;
	public StylePane stylePane;
	public BatchPane batchPane;

	public ToolboxRibbon(FxEnvironment env)
	{
		super(env, "Toolbox");
	}

	@Override
	public void init()
	{
		init(openBt, saveBt);
		ModelDialog.Attach(this, modelBt);
		lineModeTg.setOnAction(e -> update());
		tableModeTg.setOnAction(e -> update());
		// Every change of the slider value redraws all nodes, not only on release.
		opacitySlider.valueProperty().addListener((o, old, now) -> pager.refreshNodes());
		// The model path that importModel saved is read back at start; empty means none was saved.
		String model = env.insight.prefs.get("ocd-model", "");
		if (!model.isEmpty())
			env.modeler.load(FileRef.of(model));
		// Until here stylePane is null, which refresh checks.
		addSidePane(stylePane = new StylePane(this));
		addSidePane(batchPane = new BatchPane(this));
	}

	@Override
	public ToolPager pager()
	{
		return pager == null ? new ToolPager(this) : (ToolPager) pager;
	}

	/**
	 * While the model is active, applies it to the page shown and draws the page again, its
	 * blocks in the colours of their styles; the model dialog and rule pane call this after each
	 * change, and draw their marks on the "modeler" layer after. The style pane lists the
	 * model's styles once init made it.
	 */
	@Override
	public void refresh()
	{
		// The modeler marks are cleared on each refresh, before the model runs, so the dialog and
		// pane draw on an empty layer.
		pager.board.metaLayer("modeler").clear();
		if (env.modeler.isActive() && page() != null)
		{
			// The model is applied before the nodes are redrawn, so blocks show the style colours
			// it set.
			env.modeler.modelize(page());
			pager.refreshNodes();
		}
		if (stylePane != null)
			stylePane.refresh();
		super.refresh();
	}

	/** Reads the style model from the file, for this and later sessions. */
	public void importModel(FileRef file)
	{
		// A file that does not load leaves the saved path and the panes unchanged.
		if (env.modeler.load(file) != null)
		{
			// Saved as the path, which init reads again in a later session.
			env.insight.prefs.put("ocd-model", (Object) file.path());
			stylePane.refresh();
			update();
		}
	}

	@Override
	public boolean boardKeyEvent(FxKeyboard key)
	{
		if (super.boardKeyEvent(key))
			return true;
		if (!key.isDown())
			return false;
		// Delete needs no Ctrl; every other shortcut here does.
		if (key.getCode() == KeyCode.DELETE)
			DeleteAct.Delete(this);
		else if (key.isControlDown())
			switch (key.getCode())
			{
				// Each shortcut makes a new action and runs it at once.
				case E: new ItemAct(this).act(); break;
				case A: new SublistAct(this).act(); break;
				case Y: new SublistEndAct(this).act(); break;
				case T: TableAct.Trigger(this, 0); break;
				case D: TableAct.Trigger(this, 2); break;
				case SPACE: StyleAct.StyleLast(this); break;
				// Keys not listed return false and stay with the board.
				default: return false;
			}
		else
			return false;
		// Reached only when an action ran.
		return true;
	}

	/** The styles of the model, the list and table actions. */
	@Override
	public boolean boardPopup(FxInput input)
	{
		// The menu is built anew on each popup, so it lists the model's styles as they are now.
		popup.clear();
		FxMenu styles = popup.sepMenu("Styles", Icon.TAGS.get(iconSize));
		StyleTree.Generate(env.modeler.styles("")).populate(this, styles, true);
		popup.items("-", new ItemAct(this), new SublistAct(this), new SublistEndAct(this), new DeleteAct(this, 0));
		TableAct.Populate(popup.sepMenu("Table", Icon.Get(Icon.LIST, iconSize)), this);
		popup.show(env.gui.board.canvas, input.screenXY());
		return true;
	}
}
