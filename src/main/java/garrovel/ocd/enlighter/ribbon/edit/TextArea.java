/*
 * Edits the text of one OCDFlow on the board: key and mouse input move a caret pair (start, end)
 * over OCDText glyphs, insert or delete glyphs, and record undo steps with the tab. The tab's
 * command map is shared both ways: new glyphs take their style from it, and recommand copies the
 * caret's style back into it. Most edits leave layout to FlowRenderer through inflate and then
 * repaint the board. paintArea draws the flow, the selection, the caret and, in debug mode,
 * line-break markers.
 */
package garrovel.ocd.enlighter.ribbon.edit;

import garrovel.common.collection.ModeChange;
import garrovel.common.collection.ItemList;
import garrovel.common.collection.Command;
import garrovel.common.collection.CommandMap;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.Canvas;
import garrovel.common.math.Nearest;
import garrovel.common.statics.ImageClipboard;
import garrovel.insight.ribbon.toolbox.undo.Snapshot;
import garrovel.insight.ribbon.toolbox.undo.TextSnapshot;
import garrovel.ocd.enlighter.Board;
import garrovel.ocd.enlighter.BoardState;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.enlighter.ribbon.RibbonTab;
import garrovel.ocd.enlighter.ribbon.edit.undo.UndoParagraph;
import garrovel.ocd.enlighter.ribbon.edit.undo.UndoText;
import garrovel.ocd.object.NodeIt;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.edit.FlowRenderer;
import garrovel.ocd.object.font.SVGFont;

import unnamed.VectorPoint;
import unnamed.Bounds3;
import unnamed.PathShape;
import unnamed.AffineMatrix;
import unnamed.Marker;
import unnamed.LineSegment;
import unnamed.ExtendedCursor;
import unnamed.KeyInputState;
import unnamed.MouseInput;

public class TextArea extends EditArea<OCDFlow>
{
	/**
	 * Font name used when the tab commands hold no font-name: or font-family: value.
	 */
	public static String Calibri = "Calibri";

	/**
	 * Smallest width and height, in transformed board units, that an anchor drag may leave the
	 * extent.
	 */
	public static final int MIN_SIZE = 16;

	public FlowRenderer renderer;
	/**
	 * Selection anchor; equal to end when nothing is selected, and null with it when no caret is
	 * placed.
	 */
	public OCDText start = null;
	/**
	 * Caret glyph: the caret is drawn after it, typed glyphs go after it, and arrows move it.
	 */
	public OCDText end = null;
	/**
	 * Time of the last caret blink flip; paintArea flips doBlink once more than 500 ms have passed
	 * since it.
	 */
	public long blinkTime;
	public boolean doBlink = false;
	/** The caret whose style the tab's commands hold: the one recommand last read, or a glyph typed from them. */
	private OCDText recommanded;

	public TextArea(RibbonTab tab, OCDFlow flow)
	{
		this(tab, flow.extent(), flow);
	}

	/**
	 * A null _extent falls back to the flow's own extent for the base class, while the renderer
	 * receives _extent as passed.
	 */
	public TextArea(RibbonTab tab, LineSegment _extent, OCDFlow area)
	{
		super(tab, area, _extent == null ? area.extent() : _extent);
		if (!area.hasExtent())
			area.setExtent(_extent);
		blinkTime = System.currentTimeMillis();
		renderer = new FlowRenderer(node, _extent, this);
	}

	@Override
	public boolean isEmpty()
	{
		return node == null || node.isEmpty();
	}

	public OCDFlow flow()
	{
		return node;
	}

	@Override
	public boolean isTextArea()
	{
		return true;
	}

	@Override
	public PathShape shape()
	{
		return bounds();
	}

	/**
	 * Identity match against the flow itself or any of its text blocks.
	 */
	@Override
	public boolean wraps(OCDNode box)
	{
		if (node == box)
		{
			return true;
		}
		else
		{
			for (OCDTextBlock block : node.blockIt())
			{
				if (block == box)
					return true;
			}
		}
		return false;
	}

	public synchronized void inflate()
	{
		renderer.inflate();
	}

	/**
	 * Null, blank or "normal" in any case, ignoring surrounding spaces, counts as normal.
	 */
	public boolean cssNormal(String css)
	{
		return css == null || css.trim().isEmpty() || css.trim().equalsIgnoreCase("normal");
	}

	/**
	 * Use the tab environment font-weight and font-style to rename the font.
	 */
	public String name(String font_face)
	{
		// For example, weight "bold" and style "normal" call Rename(face, true, false).
		return SVGFont.Rename(font_face
			, !cssNormal(commands().get("font-weight:", "normal"))
			, !cssNormal(commands().get("font-style:", "normal")));
	}

	@Override
	public synchronized void command(Command command, Board board)
	{
		super.command(command);
		if (command.matchesAny(new String[]{
			  "undo"
			, "redo"
			}))
		{
			if (command.hasAnyKey(new String[]{
				  "font-family:"
				, "font-weight:"
				, "font-style:"
				}))
			{
				// A family, weight or style change is folded into one font name, which the
				// document must also hold glyphs for so the selected text can be drawn.
				command = new Command("font-name:", ensureFont(name(commands().get("font-family:", Calibri)), selectedText()));
				// Kept as the tab's font, which typed text takes.
				commands().put(command.key, command);
			}
			if (command.hasAnyKey(new String[]{
				  "text-align:"
				, "line-height:"
				, "letter-spacing:"
			}))
			{
				// Each selected block's old value for the key is recorded before the command
				// changes it, so the whole change undoes as one undo point.
				UndoParagraph undo = new UndoParagraph(tab, node);
				for (OCDTextBlock block : selectedBlocks())
				{
					undo.addStep(command.getValue(), block.command(command.key), block);
					block.command(command);
				}

				tab.addUndoPoint(undo);
			}
			else
			if (command.matchesAny(new String[]{
					"field"
				}))
			{
				// Each selected glyph is snapshotted before the command, so undo restores its
				// earlier properties.
				UndoText undoText = new UndoText(tab, node, "UndoText_props");
				// apply command to selected area.
				for (OCDText ocdText : node.textIt(start, end).skip())
				{
					TextSnapshot text = Snapshot.captureText(ocdText);
					ocdText.command(command);
					undoText.addStep(text, ocdText);
				}
				tab.addUndoPoint(undoText);
			}
			if (command.hasAnyKey(new String[]{"field"}))
			{
				// An empty value inserts nothing, because insertField ignores it.
				insertField(command.valueOr(""));
			}
		}
		else
		{
			// An undo or redo gives back the style at the caret, so the tab shows it again.
			recommanded = null;
			recommand();
		}

		// Every branch ends with a re-layout and a repaint.
		inflate();
		board.repaint();
	}

	@Override
	public synchronized void recommand()
	{
		// Copies the caret glyph's style and its block's paragraph settings into the tab commands
		// so the ribbon shows what is under the caret.
		// Only a caret that moved does so: a font or size picked since stays for the text typed there.
		// A caret whose text an undo took out of the flow has no paragraph to show.
		if (end == recommanded || end != null && end.textBlock() == null)
			return;
		// Recorded before the font check, so a caret glyph without a font name is not read again
		// until the caret moves.
		recommanded = end;
		if (end != null && end.fontname() != null && !end.fontname().isEmpty())
		{
			String fontname = end.fontname();
			CommandMap commands = tab.commands;
			// Non-null here, because the guard above returned for a caret without a block.
			OCDTextBlock block = end.textBlock();
			commands.put("font-name:", fontname);
			commands.put("font-family:", SVGFont.FontFamily(fontname));
			commands.put("font-weight:", SVGFont.isBold(fontname) ? "bold" : "normal");
			commands.put("font-style:", SVGFont.isItalic(fontname) ? "italic" : "normal");
			commands.put("font-size:", end.fontsize());
			commands.put("text-decoration:", end.decoration());
			commands.put("text-script:", end.isSuperscript() ? "superscript" : end.isSubscript() ? "subscript" : "normal");
			commands.put("text-align:", block.align());
			commands.put("line-height:", block.interline());
			commands.put("letter-spacing:", block.charspace());
			commands.put("color:", end.fillColor());
			commands.put("border-color:", end.strokeColor());
			commands.put("border-width:", end.strokeWidth());
		}
	}

	@Override
	public synchronized void paintArea(Canvas graphics, Board board)
	{
		if (node != null)
		{
			String indent = "";

			// Tab font size, which sizes the caret when no caret glyph exists.
			float fontsize = commands().get("font-size:", 11F);
			// switch to view coordinates.
			AffineMatrix orig = graphics.transform();
			AffineMatrix trans = board.toView();
			// Drawing happens in view coordinates until the original transform is restored at the
			// end.
			graphics.setTransform(trans);

			node.paint(graphics, board.viewProps());

			// paint selection.
			Color3 selectColor = selectedColor.alpha(.4);
			for (OCDText word : node.textIt(start, end).skip())
			{
				graphics.fill(word.bounds(), selectColor);
			}

			// paint markers.
			if (OldEnvironment.isDebug())
			{
				for (OCDText word : node.textIt())
				{
					if (word.startsWithHardReturn())
					{
						// Marker sizes and colours separate hard returns, hard plus soft returns,
						// soft returns and plain glyphs, which are marked at their last point.
						graphics.fill(new Marker(word.origin(), 3), Color3.GREEN_DARK);
						if (word.startsWithSoftReturn())
						{
							graphics.fill(new Marker(word.origin(), 8), Color3.BURNT_ORANGE);
						}
					}
					else
					if (word.startsWithSoftReturn())
					{
						graphics.fill(new Marker(word.origin(), 2), Color3.RED);
					}
					else
					{
						graphics.fill(new Marker(word.lastPoint(), 1), Color3.CARROT_ORANGE);
					}
				}
			}

			// paint blinking caret.
			long time = System.currentTimeMillis();
			// The flip only happens during a paint, so the blink rate follows how often the board
			// repaints.
			if (time - blinkTime > 500L)
			{
				blinkTime = time;
				doBlink = !doBlink;
			}
			if (isModeEdit())
			if (start != null)
			{
				// With no caret glyph, the caret sits at the extent's x1, one font size past y1.
				float cx = end == null ? extent.x1 : end.lastX();
				float cy = end == null ? extent.y1 + fontsize : end.y();
				float cs = end == null ? fontsize : end.fontsize();
				double cw = 2.0;
				// Spans from a fifth of the size on one side of the glyph's y to 0.8 of it on the
				// other; size 10 at y 100 gives 102 to 92.
				LineSegment caret = new LineSegment(cx, cy+cs/5, cx, cy-cs*.8);
				// The width is divided by the view scale so the caret's drawn width does not grow
				// with zoom.
				graphics.drawLine(caret, doBlink ? Color3.BLACK : Color3.WHITE.alpha(.5), cw / trans.getScale());
			}

			// Lists every line's glyphs, one block per paragraph, and sends the list to the debug
			// output on every paint.
			String echo = indent + "TextArea.paintArea - [";
			for (OCDTextBlock block : paintable().blocks())
			{
				for (OCDTextLine line : block)
				{
					echo += line.glyphString();
					echo += "\n";
				}
				echo += "\n";
			}
			echo += "]";
			tab.env.gui.debug(echo);

			graphics.restoreTransform(orig);
		}
	}

	@Override
	public void boardState(BoardState state, Board board)
	{
		super.boardState(state, board);
		// Glyphs may change once the page is rendered, so the flow is laid out again.
		if (state.isPageRendered())
		{
			inflate();
			board.repaint();
		}
	}

	@Override
	public void boardKeyState(KeyInputState input, Board board)
	{
		switch (input.action)
		{
			case "down" ->
			{
				boardKeyDown(input, board);
			}
			case "type" ->
			{
				char keyChar = input.getKeyChar();

				// Backspace, DEL, the undefined key character and other control characters are
				// left to boardKeyDown's key codes.
				if (keyChar == '\b'
					|| keyChar == '\u007f'
					|| keyChar == '\uffff' || keyChar < ' ' && keyChar != '\n' && keyChar != '\r')
				{
					// control and undefined characters are not inserted.
				}
				else
				{
					// Return becomes a newline, so both keys insert the same glyph.
					if (keyChar == '\r')
						keyChar = '\n';
					// Typing over a selection replaces it.
					if (end != start)
						deleteSelection();
					insertChar(keyChar);
					inflate();
					board.repaint();
				}
			}
		}
	}

	/**
	 * Key codes follow the standard Java virtual key codes.
	 */
	public void boardKeyDown(KeyInputState input, Board board)
	{
		// Shows the caret at once after a key press.
		doBlink = true;
		// Read before any move, so copy, cut and delete act on the selection as it was.
		boolean hasSelection = end != start;

		boolean shift = input.isShiftDown();
		boolean control = input.isControlDown();

		switch (input.getKeyCode())
		{
			case 38, 224 -> // up, keypad up
			{
				end = up(end);
				// With shift held, start stays put and the move extends the selection; otherwise
				// the selection collapses to the caret.
				start = shift ? start : end;
			}
			case 40, 225 -> // down, keypad down
			{
				end = down(end);
				start = shift ? start : end;
			}
			case 37, 226 -> // left, keypad left
			{
				end = node.textIt().previous(end ,end);
				start = shift ? start : end;
			}
			case 39, 227 -> // right, keypad right
			{
				end = node.textIt().next(end, end);
				start = shift ? start : end;
			}
			case 36 -> // home
			{
				end = home(end);
				start = shift ? start : end;
			}
			case 35 -> // end
			{
				end = end(end);
				start = shift ? start : end;
			}
			case 8 -> // backspace
			{
				if (hasSelection)
					deleteSelection();
				else
					deleteBack(end);
			}
			case 127 -> // delete
			{
				if (hasSelection)
					deleteSelection();
				else
					delete(end);
			}
			case 65 -> // A
			{
				if (control)
				{
					start = flowStart();
					end = flowEnd();
				}
			}
			case 67 -> // C
			{
				if (control && hasSelection)
				{
					ImageClipboard.setText(selectedText());
				}
			}
			case 86 -> // V
			{
				if (control)
				{
					String paste = ImageClipboard.getText();
					if (paste != null && !paste.isEmpty())
					{
						// Paste deletes any selection first; each inserted character may join the
						// previous typing undo point, as insertChar merges them.
						deleteSelection();
						char[] chars = paste.toCharArray();
						for (char aChar : chars)
							insertChar(aChar);
					}
				}
			}
			case 88 -> // X
			{
				if (control && hasSelection)
				{
					ImageClipboard.setText(selectedText());
					deleteSelection();
				}
			}
		}

		// Every key press refreshes the ribbon style, layout and board, whether or not the key did
		// anything.
		recommand();
		inflate();
		board.repaint();
	}

	@Override
	public void boardMouseState(MouseInput input, Board board)
	{
		switch (input.type)
		{
			case "down" ->
			{
				super.boardMouseState(input, board);
				if (isModeEdit())
				{
					ExtendedCursor.applyText(board);
					// A press places a collapsed caret at the nearest glyph; dragging then moves
					// only end.
					start = end = textAt(input.getTransformedPoint(), end);
				}
				else
				{
					start = end = null;
				}
			}
			case "up" ->
			{
				super.boardMouseState(input, board);
			}
			case "click" ->
			{
				// Double and triple clicks select a word or a line, except in extent mode, where
				// the base class handles the click.
				if (isModeExtent())
					super.boardMouseState(input, board);
				else
				if (input.isDoubleClick())
				{
					selectWord();
					board.repaint();
				}
				else
				if (input.isTripleClick())
				{
					selectLine();
					board.repaint();
				}
			}
			case "move" ->
			{
				if (isModeEdit())
				{
					isDragging = false;
					ExtendedCursor.applyText(board);
				}
				else
				{
					interactor.boardMouseMove(input, board);
				}
			}
			case "drag" -> boardMouseDrag(input, board);
		}
	}

	public void boardMouseDrag(MouseInput input, Board board)
	{
		if (isModeEdit())
		{
			// Only the caret follows the drag; start stays where the press set it, so the
			// selection grows from there.
			end = textAt(input.getTransformedPoint(), end);
		}
		else
		{
			if (interactor.hasActiveAnchor())
			{
				interactor.updateAnchorCursor(board);
				interactor.dragAnchor(input.getTransformedPoint(), board);
				LineSegment ext = interactor.extent();
				float min = MIN_SIZE;
				// With MIN_SIZE 16, a width of 10 at x1 50 moves x2 to 66.
				if (ext.width() < min)
					ext.setX2(ext.x1 + min);
				if (ext.height() < min)
					ext.setY2(ext.y1 + min);
				areaResized();
				inflate();
			}
			else
			if (interactor.isSelected())
			{
				// Without an active anchor, a selected area is moved by the drag's scaled delta
				// instead of being resized.
				extent.translate(input.getScaledLocalX(), input.getScaledLocalY());
				areaMoved();
				isDragging = true;
				renderer.move();
			}
			interactor.updateAnchors();
		}
		board.repaint();
	}

	/**
	 * Inserts a typed glyph after the caret and makes the renderer's returned glyph the collapsed
	 * caret.
	 */
	public OCDText insertChar(int c)
	{
		OCDText text = newText((char)c);
		if (end != null)
		{
			// The new glyph takes the caret glyph's z-order.
			text.zOrder = end.zOrder;
		}
		start = end = renderer.addText(text, end);
		String mode = "UndoText_add";
		UndoText undo = null;
		ModeChange change = tab.undoStack().undoStack.last();
		// Typing is merged into the last undo point while that point adds text to this same flow,
		// so one undo removes a whole run of typed characters.
		if (change instanceof UndoText)
			undo = (UndoText) change;
		if (undo != null
			&& undo.isMode(mode)
			&& undo.isFlowID(node.needID()))
		{
			undo.addStep(null, text);
		}
		else
		{
			undo = new UndoText(tab, node, mode);
			undo.addStep(null, text);
			tab.addUndoPoint(undo);
		}
		return end;
	}

	public OCDText insertField(String field)
	{
		if (field != null && !field.isEmpty())
		{
			// A field is one glyph holding the whole field string, with groupID -1 and z-order
			// 1000 when there is no caret.
			OCDText text = newText(field.toCharArray());
			text.groupID = -1;
			text.field = field;
			text.zOrder = end == null ? 1000.F : end.zOrder;
			renderer.addText(text, end);
			end = text;
			start = end;
			return end;
		}
		return null;
	}

	/**
	 * Builds an unplaced glyph from the tab commands: every command is applied, then the font name
	 * and size are set from the values read first.
	 */
	public synchronized OCDText newText(char ... characters)
	{
		String family = commands().get("font-name:", Calibri);
		float size = commands().get("font-size:", 11F);
		String text = new String(characters);
		// The document is asked for a font that can draw these characters.
		family = ensureFont(family, text);
		OCDText glyph = new OCDText(node);
		glyph.setUnicodes(text);
		for (String key : commands().keys())
			glyph.command(commands().commandFor(key));
		glyph.setFontname(family);
		glyph.setFontsize(size);
		// Marks the glyph as already matching the tab commands, so recommand does not overwrite
		// them when the caret lands on it.
		recommanded = glyph;
		return glyph;
	}

	public String ensureFont(String font, String text)
	{
		// Without a document, the font name is returned unchanged.
		OCDDocument doc = node.document();
		return doc == null ? font : doc.needFont(font, text);
	}

	public void setStart(OCDText start)
	{
		this.start = start;
	}

	public void setEnd(OCDText end)
	{
		this.end = end;
	}

	/**
	 * Return nearest text object to the point, otherwise the previous.
	 */
	public OCDText textAt(VectorPoint point, OCDText previous)
	{
		Nearest<OCDText> nearest = new Nearest<>(previous);
		for (OCDText text : node.textIt())
		{
			Bounds3 bounds = text.bounds();
			// Each glyph's bounds are shifted right by min(fs/4, width/2); fs 12 and width 8 give
			// 3.
			float slant = Math.min(text.fs()/4f, bounds.width/2f);
			bounds.x += slant;
			// A point inside the shifted bounds returns that glyph at once.
			if (bounds.contains(point))
				return text;
			// Otherwise the glyph is offered by Manhattan distance from its left and right edges
			// at mid height, with the Nearest seeded with previous.
			nearest.offer(Math.abs(bounds.x - point.x) + Math.abs(bounds.cy() - point.y), text);
			nearest.offer(Math.abs(bounds.maxX() - point.x) + Math.abs(bounds.cy() - point.y), text);
		}
		return nearest.best();
	}

	public OCDText firstText()
	{
		NodeIt it = node.textIt();
		return it.hasNext() ? (OCDText) it.next() : null;
	}

	/**
	 * Returns whichever of the two glyphs comes first in flow order, or null when neither is in
	 * the flow.
	 */
	public OCDText first(OCDText one, OCDText two)
	{
		for (OCDText text : node.textIt())
		{
			if (one == text)
				return one;
			if (two == text)
				return two;
		}
		return null;
	}

	/**
	 * First and last glyph of the flow, or null when it has none.
	 */
	public OCDText flowStart()
	{
		for (OCDText text : node.textIt())
			return text;
		return null;
	}

	public OCDText flowEnd()
	{
		OCDText end = null;
		for (OCDText text : node.textIt())
			end = text;
		return end;
	}

	/**
	 * Picks the first glyph on the previous line whose x exceeds the caret's; for caret x 40 and
	 * glyphs at 10, 30 and 50 that is the one at 50.
	 */
	public OCDText up(OCDText text)
	{
		if (text == null)
			return null;
		OCDTextLine currentLine = text.textLine();

		OCDTextLine prevLine = node.lineIt().previous(currentLine, null);
		if (prevLine != null)
		{
			for (OCDText word : prevLine)
			{
				if (word.x() > text.x())
					return word;
			}
		}

		// If none lies past the caret, the line's first glyph is used; without a previous line, or
		// with an empty one, the caret stays.
		return prevLine != null && !prevLine.isEmpty() ? prevLine.first() : text;
	}

	/**
	 * Mirrors up with the next line.
	 */
	public OCDText down(OCDText text)
	{
		if (text == null)
			return null;
		OCDTextLine currentLine = text.textLine();

		OCDTextLine nextLine = node.lineIt().next(currentLine, null);
		if (nextLine != null)
		{
			for (OCDText word : nextLine)
			{
				if (word.x() > text.x())
					return word;
			}
		}

		return nextLine != null && !nextLine.isEmpty() ? nextLine.first() : text;
	}

	public OCDText home(OCDText text)
	{
		return text == null ? null : text.textLine().first();
	}

	public OCDText end(OCDText text)
	{
		return text == null ? null : text.textLine().last();
	}

	@Override
	public void delete()
	{
		super.delete();
	}

	/**
	 * The caret moves to the glyph before the removed one, or null at the flow start.
	 */
	public synchronized void deleteBack(OCDText text)
	{
		start = end = node.textIt().previous(text, null);
		NodeIt it = node.textIt();
		while (it.hasNext())
		{
			if (it.next() == text)
			{
				it.remove();
				break;
			}
		}
		// A glyph that began with a soft return also takes the glyph before it, repeating while
		// soft returns continue.
		if (text != null && text.startsWithSoftReturn())
			deleteBack(end);
	}

	/**
	 * Removes the glyph after text and leaves the caret where it is; at the last glyph nothing is
	 * removed.
	 */
	public synchronized void delete(OCDText text)
	{
		start = end = text;
		NodeIt it = node.textIt();
		while (it.hasNext())
		{
			if (it.next() == text)
			{
				if (it.hasNext())
				{
					it.next();
					it.remove();
				}
				break;
			}
		}
	}

	public synchronized void deleteSelection()
	{
		// Removes every glyph the selection iterator yields, then collapses the caret to the
		// iterator's starting glyph.
		NodeIt it = node.textIt(start, end).skip();
		while (it.hasNext())
		{
			it.next();
			it.remove();
		}
		start = end = (OCDText) it.starting();
	}

	public ItemList<OCDTextBlock> selectedBlocks()
	{
		ItemList<OCDTextBlock> selected = new ItemList<>();
		// A caret alone selects its block; any open selection takes the blocks of the selected
		// text; no caret takes every block.
		if (end != null)
		{
			if (start == end)
			{
				selected.add(end.textBlock());
			}
			else
			{
				for (OCDText text : node.textIt(start, end).skip())
					selected.add(text.textBlock());
			}
		}
		else
		{
			for (OCDTextBlock block : node.blockIt())
				selected.add(block);
		}
		return selected;
	}

	/**
	 * Boundaries on the caret's line are its first glyph, its last glyph and any glyph starting
	 * with a space.
	 */
	public void selectWord()
	{
		if (start == null)
			return;

		end = start;
		OCDText prev = null;
		boolean insel = false;
		int n = 0;
		OCDTextLine line = start.textLine();
		for (OCDText word : line)
		{
			if (word == start)
				insel = true;
			if (n == 0 || n == line.size()-1 || word.startsWithSpace())
			{
				if (insel)
				{
					// At the first boundary from the caret on, the word runs from the remembered
					// boundary to the glyph before this one, or to the line's end.
					start = end;
					end = prev;
					if (n == line.size()-1)
						end = line.last();
					// A word starting a line without a leading space starts from the previous
					// line's last glyph instead.
					if (start == line.first() && !start.startsWithSpace())
					{
						OCDTextLine prevLine = line.previous();
						if (prevLine != null)
							start = prevLine.last();
					}
					break;
				}
				else
				{
					// Before the caret is reached, end remembers the latest boundary, which
					// becomes the word's start.
					end = word;
				}
			}
			prev = word;
			n++;
		}
	}

	public void selectLine()
	{
		if (start == null)
			return;
		OCDTextLine line = start.textLine();
		start = line.first();
		end = line.last();
	}

	/**
	 * Empty when the selection holds no glyphs.
	 */
	public String selectedText()
	{
		StringBuilder sb = new StringBuilder();
		for (NodeIt it = node.textIt(start, end).skip(); it.hasNext(); )
			sb.append(((OCDText) it.next()).string());
		return sb.toString();
	}

	@Override
	public void update()
	{
		inflate();
	}

	@Override
	public synchronized void dispose()
	{
		if (renderer != null)
		{
			// The renderer is released with the model's canonical copy of the flow's page before
			// the base class disposes.
			renderer.dispose(tab.env.model().canon(node.page().canon()));
		}
		super.dispose();
	}
}
