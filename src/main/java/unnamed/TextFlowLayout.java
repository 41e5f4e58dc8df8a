/*
 * Breaks a text element's runs into lines no wider than the frame region, groups those lines into
 * TextBlocks per frame or paragraph, and gives every token a position. layoutText walks the runs
 * once. Before each token it calls prepareLine, which places the line in the region and may start
 * a block in another frame. Modifier tokens change the shared style, bold, italic, script and
 * spacing fields or force breaks. Text tokens are measured by measureChunk and wrapped when they
 * overflow, and alignLine positions each finished line's tokens for the style's alignment. lineBox
 * tracks the top of the open block until its height is known.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import garrovel.common.collection.ItemList;
import garrovel.common.graphics.Color3;

/**
 * Lays out the tokens of a text element into lines and text blocks, moving on
 * to the next frame when the current one is full.
 */
public class TextFlowLayout
{
    /**
     * List that layoutText returns; the same instance is cleared and refilled on each call, so a
     * result held from an earlier call is emptied by the next layout.
     */
    private ArrayList<Primitive> blocks;
    /**
     * Block that receives finished lines; it is replaced whenever a page break, a paragraph break
     * or a frame change in prepareLine closes it.
     */
    private TextBlock currentBlock;
    private FrameCursor region;
    private TextElement paragraph;
    private String sourceId;
    /**
     * Vertical step between lines, always the active style's font size plus its leading; it is
     * recomputed whenever the size or the style changes.
     */
    private float lineHeight;
    private StyleOverride style;
    private boolean bold;
    private boolean italic;
    private boolean superscript;
    private boolean subscript;
    private Color3 fontColor;
    /**
     * -1 means no override, and measureChunk then takes the size from the style.
     */
    private float fontSizeOverride;
    private String fontNameOverride;
    /**
     * Multiplier on the measured width of a space: 1.0 keeps the natural width, and 1.5 makes each
     * space half again as wide.
     */
    private float wordSpaceRatio;
    /**
     * Box of the open block: x, y and width come from the region when the block starts, and height
     * stays 0 until the block is closed and its height is computed from the cursor.
     */
    private Bounds3 lineBox;
    private RunFactory fontProvider;
    /**
     * Set after a carriage or soft return and cleared by the next non-modifier token; while it is
     * set, prepareLine skips the style's padding. It is not reset on entry to layoutText, and for
     * the first token it is cleared only when the frame has no previous frame.
     */
    boolean atLineStart;
    private ViewSettings renderContext;
    private Reporter logger;


    /**
     * Stores the collaborators; layoutText sets up the per-text state on each call.
     */
    public TextFlowLayout(Reporter logger, RunFactory fontProvider, ViewSettings renderContext)
    {
        this.blocks = new ArrayList<Primitive>();
        this.sourceId = null;
        this.fontSizeOverride = -1.0f;
        this.atLineStart = false;
        this.logger = logger;
        this.fontProvider = fontProvider;
        this.renderContext = renderContext;
    }


    /**
     * Returns the blocks for the text of the region's element and moves the region's cursor as a
     * side effect. The region must hold a TextElement, or the cast throws ClassCastException.
     */
    public ArrayList<Primitive> layoutText(FrameCursor region)
    {
        // Stored so that the helper methods read and move the same cursor.
        this.region = region;
        this.blocks.clear();

        this.paragraph = (TextElement) region.getElement();
        this.style = this.paragraph.getFont();
        // Example: a 12 pt font with 2 pt leading gives a 14 pt line step.
        this.lineHeight = (this.style.getFontSize() + this.style.getLeading());

        // The block top is the absolute cursor position, frame top plus cursor offset.
        this.lineBox = new Bounds3(region.getLeft(), region.getTop() + region.getCursorY(), region.getWidth(), 0.0);
        this.currentBlock = new TextBlock(this.paragraph.getName());

        this.currentBlock.setAnchor(region.getFrame().getId());
        this.currentBlock.setRotationCenter(region.getFrameBounds());
        this.currentBlock.setAlignment(this.style.getStyleIndex());
        this.currentBlock.setFontStyle(this.paragraph.getText());
        this.currentBlock.setFontName(this.paragraph.getCaption());
        // The block is added before it is fully configured; the later setters act on the same
        // object, so this order does not change the result.
        this.blocks.add(this.currentBlock);
        this.currentBlock.setText(this.paragraph.getFontFamily());
        this.currentBlock.setZOrder(region.getIndent());
        this.currentBlock.setFrameId(region.getFrame().getFrameRef());
        this.currentBlock.setRotationAngle(region.getFrame().getRotation());

        this.sourceId = this.paragraph.getName();
        this.bold = this.style.isBold();
        this.italic = this.style.isItalic();
        // Script state always starts off, while bold and italic start from the style.
        this.subscript = false;
        this.superscript = false;
        this.wordSpaceRatio = this.style.getScale();

        ArrayList<TextElement2> tokens = this.fontProvider.createRuns(this.logger, this.paragraph.getFontStyle(), this.sourceId);
        // A 1×1 image exists only to provide a Graphics2D whose font metrics measure text; nothing
        // is drawn on it.
        BufferedImage image = new BufferedImage(1, 1, 1);
        Graphics2D graphics = image.createGraphics();
        // Fractional metrics keep measured widths unrounded, so summed token widths compare
        // closely with the region width.
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        TextUtils.applyFontSpec(graphics, this.style);

        // Running width of the tokens on the current line, checked against the region width before
        // each text token is added.
        double lineWidth = 0.0;
        TextLine line = new TextLine(this.sourceId);
        TextBlock lastBlock = null;
        // Cleared by the first text token, which first moves the cursor down by font size plus
        // padding. If no text token comes, the end of the method makes that move instead and adds
        // the border width.
        boolean firstLine = true;
        // Lets the first font-size change set the line height without moving the cursor.
        boolean firstSize = true;

        // Declared outside the loop so that, afterwards, an index below tokens.size() shows that
        // the loop stopped early.
        int index;
        for (index = 0; index < tokens.size(); ++index)
        {
            // Runs before every token, not once per line; null means the region is full with no
            // frame to move to, and the loop ends.
            this.currentBlock = this.prepareLine(graphics);
            if (this.currentBlock == null)
            {
                break;
            }

            if (index == 0)
            {
                // A text starting in a frame without a predecessor does not inherit the line-start
                // state left over from a previous call.
                if (region.getFrame().getPreviousFrame() == null)
                {
                    this.atLineStart = false;
                }
            }

            // Remembers the block that was current when the last token was processed, so its
            // height can be set after the loop even if a break token then replaced currentBlock.
            lastBlock = this.currentBlock;
            TextElement2 chunk = tokens.get(index);

            if (this.atLineStart && !chunk.isKind(ElementKind.TEXT_MODIFIER))
            {
                this.atLineStart = false;
            }

            if (chunk.isKind(ElementKind.TEXT_MODIFIER))
            {
                TextModifier mark = (TextModifier) chunk;
                // markup symbols are laid out like ordinary text below
                if (!mark.hasModifier(MarkupModifier.OPEN_MARKUP_SYMBOL) && !mark.hasModifier(MarkupModifier.CLOSE_MARKUP_SYMBOL))
                {
                    // Modifiers take the style's font so that alignLine can measure them, spaces
                    // in particular, in the right font; NEW_PAGE is kept off the line because it
                    // moves to another frame.
                    mark.fontSize = this.style.getFontSize();
                    mark.fontName = this.style.getFontName();
                    if (!mark.hasModifier(MarkupModifier.NEW_PAGE))
                    {
                        line.addToken(mark);
                    }
                    // Cleared so that only spaces, which get a single-space text just below, carry
                    // text.
                    mark.text = null;

                    // Spaces only add width and never cause a wrap themselves; the next text token
                    // decides whether the line breaks.
                    if (mark.hasModifier(MarkupModifier.SPACE) || mark.hasModifier(MarkupModifier.NON_BREAKING_SPACE))
                    {
                        lineWidth += this.spaceWidth(graphics);
                        chunk.fontSize = this.style.getFontSize();
                        chunk.italic = this.italic;
                        chunk.bold = this.bold;
                        mark.text = " ";
                        continue;
                    }

                    if (mark.hasModifier(MarkupModifier.CARRIAGE_RETURN) || mark.hasModifier(MarkupModifier.SOFT_RETURN))
                    {
                        chunk.fontSize = this.style.getFontSize();
                        this.atLineStart = true;
                        this.alignLine(line, graphics);
                        this.currentBlock.addChild(line);
                        line = new TextLine(this.sourceId);
                        // There is no cursor step after a break that is the last token, so a
                        // trailing return does not add an empty line below the text.
                        if (index != tokens.size() - 1)
                        {
                            region.advance(this.lineHeight);
                        }
                        lineWidth = 0.0;
                        continue;
                    }

                    if (mark.hasModifier(MarkupModifier.NEW_PARAGRAPH))
                    {
                        chunk.fontSize = this.style.getFontSize();
                        this.alignLine(line, graphics);
                        this.currentBlock.addChild(line);
                        // Closes the whole block as well as the line, so the next paragraph gets
                        // its own TextBlock starting at the cursor.
                        this.breakColumn(graphics);
                        line = new TextLine(this.sourceId);
                        region.advance(this.lineHeight);
                        lineWidth = 0.0;
                        continue;
                    }

                    if (mark.hasModifier(MarkupModifier.TEXT_COLOR))
                    {
                        try
                        {
                            // Any failure to build the colour from the first argument, including a
                            // missing argument, falls back to black and is logged.
                            this.style.setColor(new Color3(mark.args[0]));
                            continue;
                        }
                        catch (Exception ex)
                        {
                            this.logger.warn("indefined color for text: " + this.paragraph.getFontStyle());
                            this.style.setColor(Color3.BLACK);
                            continue;
                        }
                    }

                    if (mark.hasModifier(MarkupModifier.TEXT_FONT))
                    {
                        this.style.setFontName(mark.args[0]);
                        continue;
                    }

                    if (mark.hasModifier(MarkupModifier.TEXT_FONT_SIZE))
                    {
                        // A non-numeric argument throws NumberFormatException out of layoutText.
                        // Example: going from 12 pt with 2 pt leading to 18 pt changes lineHeight
                        // from 14 to 20, and unless this is the first size change the cursor moves
                        // down by the 6 pt difference.
                        this.style.setFontSize(Float.parseFloat(mark.args[0]));
                        float previousHeight = this.lineHeight;
                        this.lineHeight = (this.style.getFontSize() + this.style.getLeading());
                        // the first size change of the text does not move the cursor
                        if (!firstSize)
                        {
                            region.advance(this.lineHeight - previousHeight);
                        }
                        firstSize = false;
                        continue;
                    }

                    if (mark.hasModifier(MarkupModifier.BOLD))
                    {
                        // Each marker flips the state, so an opening and a closing marker of the
                        // same kind bracket the affected text; the same holds for the three
                        // toggles below.
                        this.bold = !this.bold;
                        continue;
                    }

                    if (mark.hasModifier(MarkupModifier.ITALIC))
                    {
                        this.italic = !this.italic;
                        continue;
                    }

                    if (mark.hasModifier(MarkupModifier.SUPERSCRIPT))
                    {
                        this.superscript = !this.superscript;
                        continue;
                    }

                    if (mark.hasModifier(MarkupModifier.SUBSCRIPT))
                    {
                        this.subscript = !this.subscript;
                        continue;
                    }

                    if (mark.hasModifier(MarkupModifier.WORD_SPACE_PERCENT))
                    {
                        if (mark.args.length > 0)
                        {
                            // Example: an argument of 150 gives a ratio of 1.5; without an
                            // argument the ratio returns to 1.0.
                            this.wordSpaceRatio = (Float.parseFloat(mark.args[0]) / 100.0f);
                            continue;
                        }
                        this.wordSpaceRatio = 1.0f;
                        continue;
                    }

                    if (mark.hasModifier(MarkupModifier.NEW_PAGE))
                    {
                        // A partly filled line is committed to the old block before the frame
                        // changes.
                        if (line.getTokenCount() > 0)
                        {
                            this.alignLine(line, graphics);
                            this.currentBlock.addChild(line);
                            line = new TextLine(this.sourceId);
                        }

                        if (this.currentBlock.getChildCount() > 0)
                        {
                            // The old block's height runs from its top to the current cursor.
                            this.lineBox.height = region.getTop() + region.getCursorY() - this.lineBox.y;
                            this.currentBlock.setBounds(this.lineBox);
                        }

                        // The region is switched to the next frame before the new block reads its
                        // anchor, bounds and rotation from it.
                        Frame2 frame = region.nextFrame();
                        region.setFrame(frame);
                        lineWidth = 0.0;

                        // An empty block is reused in the new frame instead of leaving an empty
                        // block in the list.
                        if (this.currentBlock.getChildCount() > 0)
                        {
                            this.currentBlock = new TextBlock(this.paragraph.getName());
                            this.currentBlock.setAnchor(region.getFrame().getId());
                            this.currentBlock.setRotationCenter(region.getFrameBounds());
                            this.currentBlock.setZOrder(region.getIndent());
                            this.blocks.add(this.currentBlock);
                        }

                        this.lineBox = new Bounds3(region.getLeft(), region.getTop() + region.getCursorY(), region.getWidth(), 0.0);
                        // The new frame starts like a first line, moved down by font size plus
                        // padding.
                        region.advance(this.style.getFontSize() + this.style.getPadding());
                        this.currentBlock.setFrameId(frame.getFrameRef());
                        this.currentBlock.setAlignment(this.style.getStyleIndex());
                        this.currentBlock.setFontStyle(this.paragraph.getText());
                        this.currentBlock.setFontName(this.paragraph.getCaption());
                        this.currentBlock.setText(this.paragraph.getFontFamily());
                        this.currentBlock.setFrameId(region.getFrame().getFrameRef());
                        this.currentBlock.setRotationAngle(region.getFrame().getRotation());
                        continue;
                    }

                    if (mark.hasModifier(MarkupModifier.OVERRIDE_STYLE))
                    {
                        // The named style replaces the current one entirely and resets line
                        // height, bold, italic and word spacing; the script toggles keep their
                        // state.
                        this.style = this.paragraph.findFont(mark.args[0]);
                        this.lineHeight = (this.style.getFontSize() + this.style.getLeading());
                        this.bold = this.style.isBold();
                        this.italic = this.style.isItalic();
                        this.wordSpaceRatio = this.style.getScale();
                        System.out.println("override " + region.getCursorY() + " "
                                + (this.style.getStyle() != null ? this.style.getStyle().getPadding() : "-") + " "
                                + (this.style.getStyle() != null ? this.style.getStyle().getBorderWidth() : "-") + " " + this.style.getFontSize() + " " + this.lineHeight
                                + " " + this.lineHeight + " " + this.paragraph.getFontStyle());
                        continue;
                    }

                    // links need no layout work
                    if (mark.hasModifier(MarkupModifier.LINK))
                    {
                    }
                    // Any modifier that matched none of the branches above has already been added
                    // to the line and needs nothing more.
                    continue;
                }
            }

            if (firstLine)
            {
                // When a nested style exists, its padding is used instead of the text style's own
                // padding.
                if (this.style.getStyle() != null)
                {
                    region.advance(this.style.getFontSize() + this.style.getStyle().getPadding());
                }
                else
                {
                    region.advance(this.style.getFontSize() + this.style.getPadding());
                }

                firstLine = false;
            }

            Bounds3 bounds = chunk.getBounds();
            // Applies the current font state to the token and stores its width, which the fit test
            // below reads through bounds.
            this.measureChunk(chunk, graphics);

            // Example: with a region width of 200, a line at 180 and a token 25 wide gives 205, so
            // the token starts a new line.
            if (lineWidth + bounds.width <= region.getWidth())
            {
                line.addToken(chunk);
                lineWidth += bounds.width;
            }
            else
            {
                // A token wider than the whole region still goes alone onto the next line; it is
                // only reported, and not at all when the frame is selected.
                if (bounds.width > region.getWidth() && !region.getFrame().isSelected())
                {
                    this.logger.report(this + " strange text size: " + region.getFrame().getFrameRef() + " " + chunk.text);
                }

                // tokens that must stay with the next word are carried over to the new line
                ItemList<TextElement2> stack = new ItemList<>();
                // Applies only to lines with more than two tokens whose last token is a
                // non-breaking space or a script toggle. Tokens are popped from the end until a
                // TEXT token has been popped or the line is empty, so for "word [nbsp]" both
                // "word" and the space move to the new line ahead of the overflowing token.
                if (line.getTokenCount() > 2)
                {
                    TextElement2 prev = line.getToken(line.getTokenCount() - 1);
                    if (prev.isKind(ElementKind.TEXT_MODIFIER))
                    {
                        TextModifier mark = (TextModifier) prev;
                        if (mark.hasModifier(MarkupModifier.NON_BREAKING_SPACE) || mark.hasModifier(MarkupModifier.SUPERSCRIPT) || mark.hasModifier(MarkupModifier.SUBSCRIPT))
                        {
                            do
                            {
                                prev = line.getToken(line.getTokenCount() - 1);
                                stack.add(prev);
                                line.removeToken(prev);
                            } while (!prev.isKind(ElementKind.TEXT) && line.getTokenCount() > 0);
                        }
                    }
                }

                this.alignLine(line, graphics);
                this.currentBlock.addChild(line);

                line = new TextLine(this.sourceId);
                // The cursor moves one line before the new line collects tokens, so alignLine
                // later places the new line at that position.
                region.advance(this.lineHeight);
                double carriedWidth = 0.0;
                // Popped tokens sit in the stack in reverse order; taking them from the end
                // restores their original order on the new line.
                for (int rest = stack.size() - 1; rest >= 0; --rest)
                {
                    TextElement2 carried = stack.remove(stack.size() - 1);
                    line.addToken(carried);
                    carriedWidth += carried.getBounds().width;
                }

                line.addToken(chunk);
                // The new line already holds the carried tokens, so its width starts with their
                // widths plus the overflowing token's width.
                lineWidth = carriedWidth + bounds.width;
            }
        }

        // No text token was placed, so the first-line offset is applied here and includes the
        // border width.
        if (firstLine)
        {
            if (this.style.getStyle() != null)
            {
                region.advance(this.style.getFontSize() + this.style.getStyle().getBorderWidth() + this.style.getStyle().getPadding());
            }
            else
            {
                region.advance(this.style.getFontSize() + this.style.getBorderWidth() + this.style.getPadding());
            }
        }

        // After an overflow the last line is not committed; otherwise it is aligned and added even
        // if empty, and the border width is added below it.
        if (!region.isOverflowed())
        {
            this.alignLine(line, graphics);
            this.currentBlock.addChild(line);

            if (this.style.getStyle() != null)
            {
                region.advance(this.style.getStyle().getBorderWidth());
            }
            else
            {
                region.advance(this.style.getBorderWidth());
            }

            // A frame state still set after the last line is reset here, as prepareLine does when
            // it handles a frame.
            if (region.hasFrame())
            {
                region.resetFrame();
            }
        }

        // An early exit from the loop leaves tokens unplaced, and that is reported.
        if (index < tokens.size())
        {
            this.logger.report(this + " there is a text overflow");
        }

        if (lastBlock != null)
        {
            // The final block's height runs from its top to the cursor. When a break token
            // replaced currentBlock after lastBlock was recorded, the cursor has already moved one
            // more line, so one lineHeight is taken off.
            this.lineBox.height = region.getTop() + region.getCursorY() - this.lineBox.y;
            if (lastBlock != this.currentBlock)
            {
                this.lineBox.height -= this.lineHeight;
            }

            lastBlock.setBounds(this.lineBox);
        }

        return this.blocks;
    }


    /**
     * Places the next line in the region. When region.hasFrame() reports a frame to handle, it
     * closes or moves the current block and prepares the next one. It returns the block to fill,
     * or null when the region has overflowed and no frame is left.
     */
    private final TextBlock prepareLine(Graphics2D graphics)
    {
        // Descent of a space in the graphics' current font, which is the font last applied by
        // applyFontSpec or applyChunkFont.
        LineMetrics metrics = graphics.getFont().getLineMetrics(" ", graphics.getFontRenderContext());
        float descent = metrics.getDescent();
        // The leading, found as lineHeight minus font size: 14 − 12 gives 2.
        float remaining = this.lineHeight - this.style.getFontSize();
        region.placeLine(remaining, descent);

        if (region.isOverflowed() && !region.hasFrame())
        {
            return null;
        }

        if (region.hasFrame())
        {
            // The height includes the line being placed. Example: a block top at 100, a cursor at
            // 380 and a 14 pt line give 294.
            this.lineBox.height = region.getTop() + region.getCursorY() + this.lineHeight - this.lineBox.y;

            region.resetFrame();

            // A non-wrapping paragraph keeps one block: it is translated by minus its old top, and
            // the cursor moves down by the old height minus the font size, instead of starting a
            // new block.
            if (!this.paragraph.isWrapping())
            {
                this.currentBlock.translate(0.0f, -this.lineBox.y);

                float h = this.lineBox.height;
                this.lineBox = new Bounds3(region.getLeft(), region.getTop() + region.getCursorY(), region.getWidth(), 0.0);

                region.advance(h - this.style.getFontSize());

                this.currentBlock.setText(this.paragraph.getFontFamily());
                this.currentBlock.setZOrder(region.getIndent());
            }
            else
            {
                // A wrapping paragraph closes the block with its bounds and starts a new block in
                // the region's frame, with the first line moved down by the font size.
                this.currentBlock.setBounds(this.lineBox);

                this.lineBox = new Bounds3(region.getLeft(), region.getTop() + region.getCursorY(), region.getWidth(), 0.0);
                this.currentBlock = new TextBlock(this.paragraph.getName());

                this.currentBlock.setAnchor(region.getFrame().getId());
                this.currentBlock.setRotationCenter(region.getFrameBounds());

                this.currentBlock.setAlignment(this.style.getStyleIndex());
                this.currentBlock.setFontStyle(this.paragraph.getText());
                this.currentBlock.setFontName(this.paragraph.getCaption());

                this.blocks.add(this.currentBlock);
                this.currentBlock.setText(this.paragraph.getFontFamily());
                this.currentBlock.setZOrder(region.getIndent());

                region.advance(this.style.getFontSize());
            }

            // The style's padding goes before the line when the style flag is set, except right
            // after a return.
            if (this.style.isFlag() && !this.atLineStart)
            {
                region.advance(this.style.getPadding());
            }

            this.currentBlock.setFrameId(region.getFrame().getFrameRef());
            this.currentBlock.setRotationAngle(region.getFrame().getRotation());

            // The style font is reapplied because applyChunkFont may have left a token's font on
            // the graphics.
            TextUtils.applyFontSpec(graphics, this.style);
        }

        return this.currentBlock;
    }


    /**
     * Closes the current block at the cursor, counting the current line's height, and opens a new
     * block in the same frame whose first line is moved down by the font size. Example: a top at
     * 50, a cursor at 200 and a 14 pt line give a height of 164.
     */
    private final void breakColumn(Graphics2D graphics)
    {
        this.lineBox.height = region.getTop() + region.getCursorY() + this.lineHeight - this.lineBox.y;

        this.currentBlock.setBounds(this.lineBox);

        this.lineBox = new Bounds3(region.getLeft(), region.getTop() + region.getCursorY(), region.getWidth(), 0.0);
        this.currentBlock = new TextBlock(this.paragraph.getName());

        this.currentBlock.setAnchor(region.getFrame().getId());
        this.currentBlock.setRotationCenter(region.getFrameBounds());

        this.currentBlock.setAlignment(this.style.getStyleIndex());
        this.currentBlock.setFontStyle(this.paragraph.getText());
        this.currentBlock.setFontName(this.paragraph.getCaption());

        this.blocks.add(this.currentBlock);
        this.currentBlock.setText(this.paragraph.getFontFamily());
        this.currentBlock.setZOrder(region.getIndent());
        this.currentBlock.setRotationAngle(region.getFrame().getRotation());

        region.advance(this.style.getFontSize());

        this.currentBlock.setFrameId(region.getFrame().getFrameRef());
        TextUtils.applyFontSpec(graphics, this.style);
    }


    /**
     * Gives every token on a finished line its x and y and sets the line's bounds. A first pass
     * adds up the text width and the space width. A second pass places tokens from a start x
     * chosen by the style's alignment, widening spaces on justified lines.
     */
    private void alignLine(TextLine line, Graphics2D graphics)
    {
        Bounds3 lineBounds = line.getBounds();
        float left = region.getLeft();
        float currentY = region.getTop() + region.getCursorY();
        float width = region.getWidth();

        lineBounds.x = left;
        // The line occupies the lineHeight directly above the cursor.
        lineBounds.y = currentY - this.lineHeight;
        lineBounds.height = this.lineHeight;

        float textWidth = 0.0f;
        float spaceWidth = 0.0f;
        float prevDistance = 0.0f;

        int spaceCount = 0;
        boolean useWordSpacing = true;

        int index;
        for (index = 0; index < line.getTokenCount(); ++index)
        {
            TextElement2 chunk = line.getToken(index);
            if (chunk.isKind(ElementKind.TEXT_MODIFIER))
            {
                TextModifier mark = (TextModifier) chunk;
                if (mark.hasModifier(MarkupModifier.SPACE) || mark.hasModifier(MarkupModifier.NON_BREAKING_SPACE))
                {
                    // Each space is measured in its own token's font, so spaces of different sizes
                    // add different widths.
                    TextUtils.applyChunkFont(graphics, chunk);
                    float delta = this.spaceWidth(graphics);
                    prevDistance = delta;
                    spaceWidth += delta;
                    ++spaceCount;
                }
                else if (!mark.hasModifier(MarkupModifier.CARRIAGE_RETURN) && !mark.hasModifier(MarkupModifier.END_OF_TEXT) && !mark.hasModifier(MarkupModifier.NEW_PARAGRAPH))
                {
                    // Word-spacing and style changes are replayed here so the shared fields follow
                    // the line as layoutText saw it.
                    if (mark.hasModifier(MarkupModifier.WORD_SPACE_PERCENT))
                    {
                        if (mark.args.length > 0)
                        {
                            this.wordSpaceRatio = (Float.parseFloat(mark.args[0]) / 100.0f);
                        }
                        else
                        {
                            this.wordSpaceRatio = 1.0f;
                        }
                    }
                    else if (mark.hasModifier(MarkupModifier.OPEN_MARKUP_SYMBOL) || mark.hasModifier(MarkupModifier.CLOSE_MARKUP_SYMBOL))
                    {
                        // Markup symbols count as text width because they are placed like text.
                        textWidth += chunk.getBounds().width;
                    }
                    else if (mark.hasModifier(MarkupModifier.OVERRIDE_STYLE))
                    {
                        this.style = this.paragraph.findFont(mark.args[0]);
                        this.lineHeight = (this.style.getFontSize() + this.style.getLeading());
                        this.bold = this.style.isBold();
                        this.italic = this.style.isItalic();
                        this.wordSpaceRatio = this.style.getScale();
                    }
                }
                else
                {
                    // lines ended by a break are not stretched
                    useWordSpacing = false;
                }
            }
            else
            {
                textWidth += chunk.getBounds().width;
            }
        }

        // a trailing style modifier and the space before it do not count as spacing
        if (--index >= 0)
        {
            TextElement2 chunk = line.getToken(index);
            if (chunk.isKind(ElementKind.TEXT_MODIFIER))
            {
                TextModifier mark = (TextModifier) chunk;
                if (mark.hasModifier(MarkupModifier.BOLD) || mark.hasModifier(MarkupModifier.ITALIC) || mark.hasModifier(MarkupModifier.SUPERSCRIPT) || mark.hasModifier(MarkupModifier.SUBSCRIPT) || mark.hasModifier(MarkupModifier.WORD_SPACE_PERCENT) || mark.hasModifier(MarkupModifier.TEXT_COLOR) || mark.hasModifier(MarkupModifier.TEXT_FONT) || mark.hasModifier(MarkupModifier.TEXT_FONT_SIZE) || mark.hasModifier(MarkupModifier.LINK))
                {
                    --index;
                }
            }
        }

        if (index >= 0)
        {
            TextElement2 chunk = line.getToken(index);
            if (chunk.isKind(ElementKind.TEXT_MODIFIER))
            {
                TextModifier mark = (TextModifier) chunk;
                if (mark.hasModifier(MarkupModifier.SPACE))
                {
                    // prevDistance holds the width of the last space measured in the pass, which
                    // is this trailing space, so the space leaves both the sum and the count; a
                    // trailing non-breaking space is kept.
                    spaceWidth -= prevDistance;
                    --spaceCount;
                }
            }
        }

        // Free width left after the text. Example: with a region of 200, text of 150 and four
        // spaces of 5 each, refWidth is 50 and delta is (50 − 20) / 4 = 7.5 extra per space.
        float refWidth = width - textWidth;
        float delta = 0.0f;
        if (useWordSpacing)
        {
            // A line without spaces gets a delta of zero, which avoids a division by zero.
            delta = ((spaceCount == 0) ? 0.0f : ((refWidth - spaceWidth) / spaceCount));
        }

        float x = 0.0f;
        Alignment alignment = this.style.getAlignment();
        // Start x: right alignment puts the whole remaining gap first (50 − 20 = 30 in the
        // example), centre alignment puts half of it (15), and any other alignment starts at 0.
        if (alignment == Alignment.right)
        {
            x = refWidth - spaceWidth;
        }
        else if (alignment == Alignment.center)
        {
            x = (refWidth - spaceWidth) / 2.0f;
        }

        for (index = 0; index < line.getTokenCount(); ++index)
        {
            TextElement2 chunk = line.getToken(index);
            Bounds3 chunkBounds = chunk.getBounds();

            if (!chunk.isKind(ElementKind.TEXT_MODIFIER)
                    || ((TextModifier) chunk).hasModifier(MarkupModifier.OPEN_MARKUP_SYMBOL)
                    || ((TextModifier) chunk).hasModifier(MarkupModifier.CLOSE_MARKUP_SYMBOL))
            {
                // Text and markup symbols are placed at the running x, and the line's width grows
                // to the end of the last placed token.
                this.placeChunk(left + x, currentY, chunk, graphics);
                x += chunkBounds.width;
                lineBounds.y = region.getCursorY() - chunk.fontSize;
                lineBounds.width = x;
            }
            else
            {
                TextModifier mark = (TextModifier) chunk;
                if (mark.hasModifier(MarkupModifier.BOLD) || mark.hasModifier(MarkupModifier.ITALIC) || mark.hasModifier(MarkupModifier.SUPERSCRIPT) || mark.hasModifier(MarkupModifier.SUBSCRIPT) || mark.hasModifier(MarkupModifier.WORD_SPACE_PERCENT))
                {
                    // Text of the paragraph up to the end of the line's last token.
                    String currentLineText = this.paragraph.getFontStyle().substring(0, line.getToken(line.getTokenCount() - 1).endLine);

                    // The marker is active when its formatted form occurs an even number of times
                    // in that text, so two occurrences make it active and three do not.
                    mark.active = !TextUtils.hasOddOccurrences(this.fontProvider.formatText(this.logger, mark.getModifier()), currentLineText);
                }

                if (mark.hasModifier(MarkupModifier.WORD_SPACE_PERCENT))
                {
                    if (mark.args.length > 0)
                    {
                        this.wordSpaceRatio = (Float.parseFloat(mark.args[0]) / 100.0f);
                    }
                    else
                    {
                        this.wordSpaceRatio = 1.0f;
                    }
                }

                float fontSize = chunk.fontSize;
                chunkBounds.x = left + x;
                chunkBounds.y = currentY - fontSize;
                chunkBounds.height = this.lineHeight;

                if (mark.hasModifier(MarkupModifier.SPACE) || mark.hasModifier(MarkupModifier.NON_BREAKING_SPACE))
                {
                    TextUtils.applyChunkFont(graphics, chunk);
                    // On justified lines each space is widened by delta. A space that is the last
                    // token gets zero width, but x still moves past it.
                    float width2 = this.spaceWidth(graphics) + ((alignment == Alignment.justified) ? delta : 0.0f);
                    chunkBounds.width = ((index < (line.getTokenCount() - 1)) ? width2 : 0.0f);
                    x += width2;
                }
                else
                {
                    // Other modifiers take no width.
                    chunkBounds.width = 0.0f;
                }

                // lineBounds is updated only for modifiers before the last token, so a trailing
                // modifier does not stretch the line.
                if (line.getTokenCount() > 1)
                {
                    if (index < (line.getTokenCount() - 1))
                    {
                        lineBounds.y = region.getCursorY() - chunk.fontSize;
                        lineBounds.width = x;
                    }
                }
            }
        }
    }


    /**
     * Sets the token's box at x and measures its width in its own font, with the top font size
     * plus leading above the cursor. Example: currentY 300, 10 pt and 2 pt leading give 288, and a
     * subscript moves down 6.5 to 294.5.
     */
    private void placeChunk(float x, float currentY, TextElement2 chunk, Graphics2D graphics)
    {
        TextUtils.applyChunkFont(graphics, chunk);

        Bounds3 chunkBounds = chunk.getBounds();
        chunkBounds.x = x;
        chunkBounds.y = currentY - chunk.fontSize - this.style.getLeading();

        if (chunk.subscript)
        {
            chunkBounds.y += (chunk.fontSize * 0.65);
        }

        chunkBounds.height = this.lineHeight;
        chunkBounds.width = 0.0f;

        // Without a theme the width comes from the graphics font metrics; with a theme it comes
        // from the theme's estimator.
        if (this.renderContext.theme == null)
        {
            chunkBounds.width = TextUtils.measureString(graphics, chunk.text).width;
        }
        else
        {
            chunkBounds.width = TextUtils.measureChunk(this.logger, this.renderContext.theme, chunk).width;
        }
    }


    /**
     * Width of one space scaled by wordSpaceRatio, e.g. 4 × 1.5 = 6. Without a theme the graphics'
     * current font is measured; with a theme the active style's font, size, bold and italic are
     * used rather than any token's.
     */
    private final float spaceWidth(Graphics2D graphics)
    {
        if (this.renderContext.theme == null)
        {
            return TextUtils.measureString(graphics, " ").width * wordSpaceRatio;
        }

        return TextUtils.measureText(this.logger, this.renderContext.theme, " ", this.style.getFontName(), this.style.getFontSize(), this.style.isBold(), this.style.isItalic()).width * wordSpaceRatio;
    }


    private TextElement2[] splitChunk(TextElement2 chunk, float width, Graphics2D graphics)
    {
        TextElement2[] result = new TextElement2[2];
        int index = 0;

        result[index] = new CharSpacedText(this.logger, "", this.sourceId, chunk.lineIndex, chunk.startLine, chunk.startLine);
        result[index].fontSize = chunk.fontSize;
        result[index].italic = chunk.italic;
        result[index].bold = chunk.bold;
        result[index].superscript = chunk.superscript;
        result[index].subscript = chunk.subscript;
        result[index].color = chunk.color;
        result[index].fontName = chunk.fontName;

        float restWidth = width;
        for (int index2 = 0; index2 < chunk.text.length(); ++index2)
        {
            float width2;
            if (this.renderContext.theme == null)
            {
                width2 = TextUtils.measureString(graphics, "" + chunk.text.charAt(index2)).width;
            }
            else
            {
                width2 = TextUtils.measureChunk(this.logger, this.renderContext.theme, chunk).width * wordSpaceRatio;
            }

            // the first character that no longer fits starts the second part
            if (index == 0 && (restWidth - width2) < 0.0f)
            {
                ++index;
                result[index] = new CharSpacedText(this.logger, "", this.sourceId, chunk.lineIndex + index2, chunk.startLine + index2, chunk.startLine + index2);
                result[index].fontSize = chunk.fontSize;
                result[index].italic = chunk.italic;
                result[index].bold = chunk.bold;
                result[index].superscript = chunk.superscript;
                result[index].subscript = chunk.subscript;
                result[index].color = chunk.color;
                result[index].fontName = chunk.fontName;
            }

            result[index].text = new StringBuilder().append(result[index].text).append(chunk.text.charAt(index2)).toString();
            result[index].getBounds().width += width2;

            ++result[index].endLine;
            restWidth -= width2;
        }

        return result;
    }


    /**
     * Copies the current formatting state onto the token, taking any set overrides before the
     * style, and stores the measured width in the token's bounds. The font is applied to the
     * graphics first, so the graphics path measures in the token's own font, reduced script size
     * included.
     */
    private void measureChunk(TextElement2 chunk, Graphics2D graphics)
    {
        chunk.fontSize = ((this.fontSizeOverride != -1.0f) ? this.fontSizeOverride : this.style.getFontSize());
        chunk.superscript = this.superscript;
        chunk.subscript = this.subscript;
        chunk.fontName = ((this.fontNameOverride != null) ? this.fontNameOverride : this.style.getFontName());
        chunk.italic = this.italic;
        chunk.bold = this.bold;
        chunk.color = ((this.fontColor != null) ? this.fontColor : this.style.getColor());

        TextUtils.applyChunkFont(graphics, chunk);

        if (this.renderContext.theme == null)
        {
            chunk.getBounds().width = TextUtils.measureString(graphics, chunk.text).width;
        }
        else
        {
            chunk.getBounds().width = TextUtils.measureChunk(this.logger, this.renderContext.theme, chunk).width;
        }
    }

}
