package garrovel.insight.ribbon.textedit;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.ModeChange;
import garrovel.common.fx.event.FxKeyboard;
import garrovel.common.fx.shapes.FxRect;
import garrovel.common.graphics.Color3;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.insight.ribbon.textedit.render.EditPager;
import garrovel.ocd.object.NodeIt;
import garrovel.ocd.object.OCDFlow;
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
		if (key.isTyped() && !key.isControlDown() && selector.end != null && (c >= ' ' || c == '\r'))
		{
			OCDText text = selector.end.copy();
			text.setUnicodes(c == '\r' ? "\n" : String.valueOf(c));
			text.setCharSpaces(0);
			text.ensureFont();
			selector.end.textLine().add(text, selector.end, false);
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
		update();
		return true;
	}
}
