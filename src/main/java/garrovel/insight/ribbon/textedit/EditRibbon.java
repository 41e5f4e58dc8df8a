package garrovel.insight.ribbon.textedit;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.text.Font;

import garrovel.common.Decimals;
import garrovel.common.collection.Attributes;
import garrovel.common.collection.Command;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ModeChange;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.event.FxKeyboard;
import garrovel.common.fx.shapes.FxRect;
import garrovel.common.graphics.Color3;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.insight.ribbon.textedit.render.EditPager;
import garrovel.insight.ribbon.toolbox.undo.UndoText;
import garrovel.ocd.object.NodeIt;
import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;

/**
 * Edits the text of flows: the selector holds the texts picked in a flow, the styles given by
 * command apply to them, and each change is an undo point, undone with Ctrl+Z and redone with
 * Ctrl+Y. A character typed goes in after the caret.
 */
public class EditRibbon extends FxRibbon
{
	public static FxRibbonLoader LOADER = EditRibbon::new;

	/**
	 * The texts picked in a flow, from start to end, both included.
	 */
	public class Selector
	{
		public OCDFlow flow;
		public OCDText start, end;

		public void select(OCDFlow flow, OCDText start, OCDText end)
		{
			this.flow = flow;
			this.start = start;
			this.end = end;
			refresh();
			commandBack();
		}

		/** The texts from start to end; with true from the start of the flow when none is set. */
		public NodeIt<OCDText> textIt(boolean all)
		{
			return flow == null ? new OCDFlow(null).textIt() : start == null && all ? flow.textIt() : flow.textIt(start, end);
		}

		public String text()
		{
			StringBuilder sb = new StringBuilder();
			for (OCDText t : textIt(false))
				sb.append(t.string());
			return sb.toString();
		}

		public DocumentList<OCDTextBlock> selectedBlocks()
		{
			DocumentList<OCDTextBlock> blocks = new DocumentList<>();
			for (OCDText t : textIt(false))
				if (t.textBlock() != null && !blocks.contains(t.textBlock()))
					blocks.add(t.textBlock());
			return blocks;
		}

		/** Marks the texts picked on the glass: the caret's text, else those after start, as command takes them. */
		public void refresh()
		{
			pager.board.glass.clear();
			if (flow != null && start != null)
				for (OCDText t : start == end ? textIt(false) : textIt(false).skip())
					pager.board.glass.add(new FxRect(t.bounds()).fill(Color3.SC_BLUE.alpha(0.2)).mouseTransparent());
		}
	}

	@FXML public ComboBox<String> fontBox;
	@FXML public ToggleButton boldBt, italicBt, underBt, strikeBt;
	@FXML public ToggleGroup scriptGroup, alignGroup;
	@FXML public TextField sizeField, lineField, spacingField, widthField;
	@FXML public ColorPicker fillPicker, borderPicker;

	public final Selector selector = new Selector();
	private final DocumentList<ModeChange> undos = new DocumentList<>();
	private final DocumentList<ModeChange> redos = new DocumentList<>();

	public EditRibbon(FxEnvironment env)
	{
		super(env, "Edit");
	}

	@Override
	public EditPager pager()
	{
		return pager == null ? new EditPager(this) : (EditPager) pager;
	}

	/** Each control sends its command, key and value, to the flow edited. */
	@Override
	public void init()
	{
		fontBox.getItems().setAll(Font.getFamilies());
		fontBox.setOnAction(e -> command("font-family:", fontBox.getValue()));
		boldBt.setOnAction(e -> command("font-weight:", boldBt.isSelected() ? "bold" : "normal"));
		italicBt.setOnAction(e -> command("font-style:", italicBt.isSelected() ? "italic" : "normal"));
		EventHandler<ActionEvent> decoration = e -> {
			String d = ((underBt.isSelected() ? "underline " : "") + (strikeBt.isSelected() ? "line-through" : "")).trim();
			command("text-decoration:", d.isEmpty() ? "normal" : d);
		};
		underBt.setOnAction(decoration);
		strikeBt.setOnAction(decoration);
		scriptGroup.selectedToggleProperty().addListener((o, old, now) -> command("text-script:", now == null ? "normal" : now.getUserData()));
		alignGroup.selectedToggleProperty().addListener((o, old, now) -> {
			if (now != null)
				command("text-align:", now.getUserData());
		});
		// A field that holds no number changes nothing.
		for (TextField field : new TextField[] { sizeField, lineField, spacingField, widthField })
			field.setOnAction(e -> {
				if (Decimals.isNumber(field.getText()))
					command((String) field.getUserData(), field.getText().trim());
			});
		for (ColorPicker picker : new ColorPicker[] { fillPicker, borderPicker })
			picker.setOnAction(e -> command((String) picker.getUserData(), Color3.Get(picker.getValue()).cssHexValue()));
	}

	/** The node of the flow the selector is in, null when there is none. */
	public EditTextFlow flowFx()
	{
		return (EditTextFlow) pager.fxNodeOf(selector.flow);
	}

	/**
	 * Sends the command to the flow edited, draws the page again and gives the keys back to the
	 * board, once the key that sent it, as Enter in a field, has gone to the control.
	 */
	public void command(String key, Object value)
	{
		EditTextFlow fx = flowFx();
		if (!events || fx == null)
			return;
		fx.command(new Command(key, value));
		refresh();
		Fx.RunLater(pager.board::requestFocus);
	}

	/** The controls show the style at the caret, and send nothing meanwhile. */
	public void commandBack()
	{
		EditTextFlow fx = flowFx();
		if (fx == null || selector.end == null)
			return;
		fx.commandBack();
		Attributes c = fx.commands();
		if (c.get("font-family:") == null)
			return;
		events = false;
		fontBox.setValue(c.get("font-family:", ""));
		boldBt.setSelected(!c.get("font-weight:", "normal").equals("normal"));
		italicBt.setSelected(!c.get("font-style:", "normal").equals("normal"));
		underBt.setSelected(c.get("text-decoration:", "").contains("underline"));
		strikeBt.setSelected(c.get("text-decoration:", "").contains("line-through"));
		for (Toggle t : scriptGroup.getToggles())
			t.setSelected(t.getUserData().equals(c.get("text-script:", "normal")));
		for (Toggle t : alignGroup.getToggles())
			t.setSelected(t.getUserData().equals(c.get("text-align:", "left")));
		for (TextField field : new TextField[] { sizeField, lineField, spacingField, widthField })
			field.setText(c.get((String) field.getUserData(), "").replaceFirst("\\.0+$", ""));
		for (ColorPicker picker : new ColorPicker[] { fillPicker, borderPicker })
			picker.setValue(c.get(picker.getUserData()).colorValue(Color3.BLACK).fx());
		events = true;
	}

	/**
	 * The page drawn again has new nodes: the flow edited is taken again, as when the tab is
	 * selected again, with the texts picked there kept and its commands loaded from the caret anew.
	 */
	@Override
	public void update()
	{
		super.update();
		pleaseInteract(selector.flow);
	}

	/** An undo or redo edits its flow again with the texts picked there kept. */
	@Override
	public FxOCDNode pleaseInteract(OCDPaintable node)
	{
		OCDFlow flow = selector.flow;
		OCDText start = selector.start, end = selector.end;
		FxOCDNode fx = super.pleaseInteract(node);
		if (node == flow)
			selector.select(flow, start, end);
		return fx;
	}

	public void addUndoPoint(ModeChange change)
	{
		undos.add(change);
		redos.clear();
	}

	/** A node sized or moved is drawn again, as its flow is laid out anew. */
	@Override
	public void interact(FxInteractor interactor)
	{
		if (interactor.nodeFx() != null)
			interactor.nodeFx().refresh();
	}

	@Override
	public boolean boardKeyEvent(FxKeyboard key)
	{
		if (super.boardKeyEvent(key))
			return true;
		// A character typed goes in after the caret, in the style of the text there.
		char c = key.getChar();
		// the press of a space in the flow is the flow's: the page view does not scroll on it
		if (key.isDown() && c == ' ' && selector.end != null)
			key.consume();
		if (key.isTyped() && !key.isControlDown() && selector.end != null && (c >= ' ' || c == '\r'))
		{
			OCDText text = selector.end.copy();
			text.setUnicodes(c == '\r' ? "\n" : String.valueOf(c));
			text.setCharSpaces(0);
			text.ensureFont();
			selector.end.textLine().add(text, selector.end, false);
			UndoText undo = new UndoText(this, selector.flow, UndoText.MODE_ADD);
			undo.addStep(null, text);
			addUndoPoint(undo);
			selector.flow.inflate();
			selector.select(selector.flow, text, text);
			refresh();
			return true;
		}
		if (!key.isDown() || !key.isControlDown())
			return false;
		switch (key.getCode())
		{
			case Z:
				if (undos.isEmpty())
					return false;
				ModeChange undo = undos.removeLast();
				undo.undo();
				redos.add(undo);
				// a typed character taken back leaves the caret on the text it went in after
				if (undo.isMode(UndoText.MODE_ADD))
					selector.start = selector.end = selector.flow.textAt(((UndoText) undo).steps.first().pos - 1);
				break;
			case Y:
				if (redos.isEmpty())
					return false;
				ModeChange redo = redos.removeLast();
				redo.redo();
				undos.add(redo);
				break;
			default:
				return false;
		}
		// the flow undone or redone is laid out again, as after a command
		selector.flow.inflate();
		update();
		return true;
	}
}
