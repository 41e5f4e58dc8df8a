/*
 * Provides an editable view of a text flow node. It tints its box and passes drag and resize input
 * to the node. It also applies style commands to the runs and blocks chosen by the pager's tab
 * selector. Moving shifts every text run by one shared offset, so the layout is kept while the
 * first run lands at the new extent. Style commands are recorded as undo points on the tab, and
 * commandBack loads the style at the selection end back into the command attributes. Most changes
 * finish with node.inflate() or refresh().
 */
package garrovel.insight.ribbon.textedit;

import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.collection.Attributes;
import garrovel.common.collection.Command;
import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.Color3;
import garrovel.common.math.Nearest;
import garrovel.insight.render.ISTextFlow;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.insight.ribbon.textedit.render.EditPager;
import garrovel.insight.ribbon.toolbox.undo.Snapshot;
import garrovel.insight.ribbon.toolbox.undo.TextSnapshot;
import garrovel.insight.ribbon.toolbox.undo.UndoParagraph;
import garrovel.insight.ribbon.toolbox.undo.UndoText;
import garrovel.ocd.analysis.DexterProps;
import garrovel.ocd.object.NodeIt;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDFlow;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.font.SVGFont;

import unnamed.Bounds3;
import unnamed.LineSegment;
import unnamed.VectorPoint;

public class EditTextFlow extends ISTextFlow {
    private EditPager pager;

    public EditTextFlow(EditPager pager, OCDFlow flow) {
        super(pager, flow);
        // The box gets a translucent amber fill with alpha 0.2.
        this.box.fill(Color3.AMBER.alpha(0.2).fx());
        this.pager = pager;

        Log.debug(this, " - extent=" + flow.extent());
        // The extent is logged before needExtent is called, so the log shows it as it was passed
        // in.
        flow.needExtent();
    }

    //----------------------------------------------------------------------------------------------
    // interface

    @Override
    public EditTextFlow refresh() {
        super.refresh();
        // The tab's selector is refreshed right after the flow, so it matches the new rendering.
        pager.tab.selector.refresh();
        return this;
    }


    @Override
    public boolean isInteractable() {
        // Asking whether the flow is interactable also prepares the node for edition, every time;
        // the answer is always true.
        node.prepareToEdition();
        return true;
    }

    @Override
    public void interacted(FxInteractor interactor) {
        // The node's extent is set from the interactor in every state, even one that is only
        // logged.
        node.setExtent(interactor.extent());
        if (interactor.isMoving()) move();
        else if (interactor.isResizing()) node.inflate();
        else Log.debug(this, ".interacted - state: " + interactor.state());
    }

    //----------------------------------------------------------------------------------------------
    // menu

    public OCDTextBlock block() {
        // get first block if none selected
        OCDTextBlock block = pager.tab.selector.end == null ? node.blockIt().next() : pager.tab.selector.end.textBlock();
        // A null result, from either the selection end or the first block, becomes a new
        // paragraph, so the method never returns null.
        if (block == null) block = node.newParagraph();
        return block;
    }

    public OCDTextLine line() {
        OCDTextLine line = pager.tab.selector.end == null ? node.lineIt().next() : pager.tab.selector.end.textLine();
        // Falls back to the first line of block(), which never returns null itself.
        if (line == null) line = block().needFirstLine();
        return line;
    }

    public OCDText textAt(VectorPoint point, OCDText seed) {
        Nearest<OCDText> nearest = new Nearest<>(seed);
        for (OCDText text : node.textIt()) {
            Bounds3 bounds = text.bounds();
            // The bounds' x is shifted right by the smaller of a quarter of the font size and half
            // the width. For example, fs 16 and width 40 give a fix of 4.
            float fix = Math.min(text.fs() / 4f, bounds.width / 2f);
            bounds.x += fix;
            // A point inside the shifted bounds returns that run at once, and the search stops.
            if (bounds.contains(point)) return text;
            // Each run is scored at its left and right edges at mid height, using the distance in
            // x plus the distance in y. For example, x 100, cy 50 and point (90, 55) give 10 + 5 =
            // 15.
            nearest.add(Math.abs(bounds.x - point.x) + Math.abs(bounds.cy() - point.y), text);
            nearest.add(Math.abs(bounds.maxX() - point.x) + Math.abs(bounds.cy() - point.y), text);
        }
        // The best of all scores is returned, measured against the seed given to Nearest.
        return nearest.best();
    }

    public OCDText firstText() {
        NodeIt it = node.textIt();
        return it.hasNext() ? (OCDText) it.next() : null;
    }

    /**
     * Walks the runs in flow order and returns whichever of a or b is met first, compared by
     * identity. It returns null if neither is in the flow.
     */
    public OCDText first(OCDText a, OCDText b) {
        for (OCDText text : node.textIt()) {
            if (a == text) return a;
            else if (b == text) return b;
        }
        return null;
    }

    public OCDText flowStart() {
        Iterator<OCDText> it = node.textIt().iterator();
        if (it.hasNext()) return it.next();
        else return null;
    }

    /**
     * Walks the whole flow to its last run, and gives null for an empty flow.
     */
    public OCDText flowEnd() {
        OCDText text = null;
        Iterator<OCDText> it = node.textIt().iterator();
        while (it.hasNext()) text = it.next();
        return text;
    }

    @Override
    public void delete() {
        super.delete();
    }

    //----------------------------------------------------------------------------------------------
    // integration

    public void update() {
        // update extent
        node.inflate();
    }

    /**
     * Reads the node's extent, not this view's extent().
     */
    public float maxX() {
        return node.extent().maxX();
    }

    public float minX() {
        return node.extent().minX();
    }

    //----------------------------------------------------------------------------------------------
    // interactions

    public synchronized void move() {
        // prepare vars for delta by extent
        LineSegment extent = extent();
        DocumentList<OCDTextBlock> blocks = node.blocks();
        // Any missing block, line or text along the first path leaves text null, and then nothing
        // moves.
        OCDTextBlock block = blocks.first();
        OCDTextLine line = block == null ? null : block.first();
        OCDText text = line == null ? null : line.first();

        // correct text coordinates by resized extent, apply to all
        if (text != null) {
            float fs = line.maxFontsize();
            // The first run's x is aligned with the extent's x1.
            float dx = extent.x1 - text.x();
            // The first baseline is placed one font size below y1, or 12 when the largest font
            // size is not positive. For example, y1 200, fs 14 and text y 180 give dy 34.
            float dy = extent.y1 + (fs > 0 ? fs : 12) - text.y();
            // Every run gets the same dx and dy, so the spacing between runs is kept.
            for (OCDTextBlock elem : blocks) {
                for (OCDTextLine line_ : elem) {
                    for (OCDText text_ : line_) {
                        text_.setXY(text_.x() + dx, text_.y() + dy);
                    }
                }
            }
        }

        // Refresh runs even when no text was moved.
        refresh();
    }

    @Override
    public synchronized void dispose() {
        // Disposing without props only logs the extent.
        Log.debug(this, ".dispose - extent=" + extent());
    }

    public synchronized void dispose(DexterProps dexter) {
        node.backToNormal(dexter);
    }

    public boolean cssNormal(String str) {
        // Null, blank, or "normal" in any case after trimming counts as normal. For example, "
        // Normal " is true and "bold" is false.
        return str == null || str.trim().isEmpty() || str.trim().equalsIgnoreCase("normal");
    }

    public String name(String family) {
        // A missing weight or style defaults to "normal", so the family is renamed as neither bold
        // nor italic.
        return SVGFont.Rename(family, !cssNormal(commands().get("font-weight:", "normal")), !cssNormal(commands().get("font-style:", "normal")));
    }

    @Override
    public synchronized void command(Command command) {
        super.command(command);
        // The style work below runs only for commands that match undo or redo.
        if (command.matchesAny(new String[]{"undo", "redo"})) {
            if (command.matchesAll(new String[]{"font-family:", "font-weight:", "font-style:"})) {
                // The three font settings are combined into one font-name command. The family
                // default applies when it is missing, and ensureFont gets the selected text.
                command = new Command("font-name:", ensureFont(name(commands().get("font-family:", "Calibri")), pager.tab.selector.text()));
                commands().put(command.name, command);
            }
            if (command.matchesAll(new String[]{"text-align:", "line-height:", "letter-spacing:"})) {
                UndoParagraph undo = new UndoParagraph(pager.tab, node);
                for (OCDTextBlock elem : pager.tab.selector.selectedBlocks()) {
                    // The block's current value is read before the command is applied, so the undo
                    // step keeps the old value.
                    undo.addStep(command.getValue(), elem.command(command.name), elem);
                    elem.command(command);
                }
                pager.tab.addUndoPoint(undo);
            } else if (command.matchesAny(new String[]{"field"})) {
                // Text commands take a property snapshot of each run before changing it, which
                // gives one step per run in a single undo point.
                UndoText undo = new UndoText(pager.tab, node, UndoText.MODE_PROPS);
                Iterator<OCDText> iterator = pager.tab.selector.textIt(true).skip().iterator();
                OCDText text;
                while (iterator.hasNext()) {
                    text = iterator.next();
                    // generate step
                    TextSnapshot stamp = Snapshot.captureText(text);
                    // command text
                    text.command(command);
                    // push step
                    undo.addStep(stamp, text);
                }
                pager.tab.addUndoPoint(undo);
            }
        }

        // The node is inflated after every command, whichever branch ran.
        node.inflate();
    }

    @Override
    public synchronized void commandBack() {
        OCDText text = pager.tab.selector.end;
        // Nothing is loaded when there is no selection end or it has no font name.
        if (text != null && text.fontname() != null && !text.fontname().isEmpty()) {
            OCDTextBlock block = text.textBlock();
            // A run without a block logs and returns, leaving all the attributes unchanged.
            if (block == null) {
                Log.debug(this, ".commandBack - end: block=" + text.textBlock());
                return;
            }
            String fontname = text.fontname();
            Attributes attributes = commands();
            // font
            attributes.set("font-family:", SVGFont.FontFamily(fontname));
            attributes.set("font-weight:", SVGFont.isBold(fontname) ? "bold" : "normal");
            attributes.set("font-style:", SVGFont.isItalic(fontname) ? "italic" : "normal");
            attributes.set("font-size:", text.fontsize());
            attributes.set("text-decoration:", text.decoration());
            // Superscript is checked before subscript, so a run flagged as both reads as
            // superscript.
            attributes.set("text-script:", text.isSuperscript() ? "superscript" : (text.isSubscript() ? "subscript" : "normal"));
            // block
            attributes.set("text-align:", block.align());
            attributes.set("line-height:", block.interline());
            attributes.set("letter-spacing:", block.charspace());
            // text
            attributes.set("color:", text.fillColor());
            attributes.set("border-color:", text.strokeColor());
            attributes.set("border-width:", text.strokeWidth());
        }
    }

    public String ensureFont(String family, String text) {
        OCDDocument ocd = env().ocd;
        // With no document loaded, the family is returned as given.
        return ocd == null ? family : ocd.needFont(family, text);
    }
}
