/*
 * A text frame on a spread that lays out composed lines into one or more columns. It paints them
 * to an off-screen image and keeps every placed block in elements, translated into frame
 * coordinates. Link properties set at load time name the next and previous frames, and layoutText
 * continues into the next frame while the shared LineComposer still has content. Column and frame
 * settings must be set before layoutText. paint, toPaintables and applyTransform show something
 * only after layout has filled image and elements.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import garrovel.common.graphics.Color3;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPaintable;

public class TextFrame extends PageItem
{
    private TextFramePreference columnSettings;
    /**
     * Cached by getBounds on first use and never recomputed; paint reads this field directly.
     */
    private Rectangle2D.Double bounds;

    public String parentStory;
    public String nextFrame;
    public String previousFrame;

    private ArrayList<RenderedBlock> elements=new ArrayList<RenderedBlock>();
    private ArrayList<NestedStyleProcessor> runs=new ArrayList<NestedStyleProcessor>();

    private BufferedImage image;
    private double contentWidth;
    private double contentHeight;
    private int columnCount=1;
    private double columnGap=1.0;

    private PageFrame frameSettings;

    /**
     * Shared by all frames: each painted label moves the next one down by 10, cycling 10, 20, 10
     * across frames.
     */
    static int labelOffset=10;

    public TextFrame(Spread spread)
    {
        super(ItemType.TextFrame,spread);
    }

    @Override
    public void applyProperty(String name, String value) throws Exception
    {
        if (name.equals("NextTextFrame"))
            nextFrame=value;
        else if (name.equals("ParentStory"))
            parentStory=value;
        else if (name.equals("PreviousTextFrame"))
            previousFrame=value;
        else super.applyProperty(name, value);
    }

    public void addRun(NestedStyleProcessor run)
    {
        runs.add(run);
    }

    public Rectangle2D.Double getBounds()
    {
        // Computed once from the geometry paths; a frame without geometry gets an empty rectangle
        // at the origin.
        if (bounds==null)
        {
            GeometryHolder gg=getGeometry();
            if (gg==null)
                bounds=new Rectangle2D.Double();
            else bounds=(Rectangle2D.Double)GeometryUtil.getBounds(gg.getPaths());
        }
        return bounds;
    }

    public Rectangle2D.Double getTransformedBounds()
    {
        // Axis-aligned box around the local bounds after itemTransform, so a rotation enlarges it.
        return (Rectangle2D.Double)new AffineTransform(itemTransform).createTransformedShape(getBounds()).getBounds2D();
    }

    public void setColumnSettings(TextFramePreference p)
    {
        columnSettings=p;
    }

    @Override
    public void paint(Graphics2D g)
    {
        if (image!=null)
        {
            double xx=bounds.getX();
            double yy=bounds.getY();
            g.drawImage(image, (int)xx, (int)yy, null);
            g.setColor(Color.RED);
            g.drawString(getId(),(int)xx,(int)yy+labelOffset);
            labelOffset+=10;
            if (labelOffset==30) labelOffset=10;
        }
    }

    public void layoutText(DocumentLoader dom, LineComposer composer, boolean autoflow, boolean keepSpacing)
    {
        // createColumns also sets columnCount and contentWidth, which the pixel size and the
        // column offset below depend on.
        List<Bounds3> list=createColumns();
        image=IdmlUtil.createTransparentImage(getPixelWidth(),getPixelHeight());
        Graphics2D mainGraphics=(Graphics2D)image.getGraphics();

        // position mirrors the composer's cursor and is pushed back to it after every consumed
        // item.
        int position=composer.getPosition();
        double currentX=0;
        double currentY=0;
        // Width left over after the columns is shared between the gaps: content 300 wide with
        // three columns of 93 leaves 21, so each column step adds 10.5.
        double columnOffset=Math.max(0,contentWidth-(columnCount*list.get(0).getWidth()))/(columnCount-1);
        boolean done=false;
        boolean overflow=false;
        int index=0;

        for (Bounds3 columnBounds:list)
        {
            // Each column gets its own image, so it can be shifted down by the vertical
            // justification before being drawn onto the frame image.
            BufferedImage cimage=IdmlUtil.createTransparentImage(getPixelWidth(),getPixelHeight());
            Graphics2D columnGraphics=(Graphics2D)cimage.getGraphics();
            double tx=0;
            double ty=0;
            double linePadding=0;
            int newLines=1;
            int now=0;
            boolean lastLine=false;
            TextMode rtype=TextMode.Block;

            // Start of this column's blocks in elements; only those blocks are moved by the column
            // offset once the column is finished.
            int firstFragment=elements.size();

            do
            {
                // Stops the column when the next line would pass its bottom; when nextFrame is
                // "n", the check is skipped and lines keep going below the column.
                if (ty+linePadding>columnBounds.getHeight() && !nextFrame.equals("n")) break;

                if (composer.hasMore())
                {
                    rtype=TextMode.Line;

                    List<LineItem> lines=composer.fitLine(composer.getPosition(), columnBounds.getWidth());
                    double lineWidth=0;
                    for (LineItem item:lines)
                        lineWidth+=item.getContent().getWidth();

                    // A trailing space is excluded so alignment measures only the visible text;
                    // centring a 150-wide line in a 200-wide column then gives an indent of 25.
                    if (composer.endsWithSpace(lines))
                        lineWidth-=lines.get(lines.size()-1).getContent().getWidth();

                    double indent=0;

                    switch(composer.getLineIndex())
                    {
                        case 1: // center
                            indent=(columnBounds.getWidth()-lineWidth)/2;
                            break;
                        case 2: // right
                            indent=columnBounds.getWidth()-lineWidth;
                            break;
                        default: // unknown or 0 - left justify
                            indent=0;
                    }

                    // each line starts at the alignment indent
                    tx=indent;

                    if (lines!=null && lines.size()>0)
                    {
                        linePadding=0;
                        now=0;

                        for (int i=0; i<lines.size(); i++)
                        {
                            LineItem item=lines.get(i);
                            // Each item advances the cursor; the table-row case below steps it
                            // back, so that row is fitted again in the next column or frame.
                            position++;
                            composer.setPosition(position);

                            RenderedBlock element=item.getContent();

                            // A table row that would cross the bottom ends the column and sets
                            // overflow, which the next frame receives as keepSpacing.
                            if (element.getType()==ElementType2.TableRow && ty+element.getHeight()>columnBounds.getHeight())
                            {
                                rtype=TextMode.Line;
                                lastLine=true;
                                overflow=true;
                                composer.setPosition(--position);
                                break;
                            }

                            // Only the first item of a fitted line starts after the paragraph's
                            // left indent.
                            if (i==0)
                                tx+=item.getMetrics().getLeftIndent();

                            // line spacing

                            if (element.getType()==ElementType2.TableRow)
                                linePadding=element.getHeight();
                            else
                            {
                                // The line advance falls back from the leading to the text's
                                // baseline offset, and then to the block height, whenever the
                                // previous choice is zero.
                                linePadding=item.getMetrics().getLeading();
                                if (linePadding==0)
                                {
                                    if (element.getType()==ElementType2.Text)
                                    {
                                        GlyphRun text=(GlyphRun)element;
                                        linePadding=text.getBaselineOffset();
                                        if (linePadding==0)
                                            linePadding=element.getHeight();
                                    }
                                    else linePadding=element.getHeight();
                                }
                            }

                            // Space before the first line of the frame is skipped when keepSpacing
                            // is true; overflowed layout passes true so continued text keeps its
                            // place at the top.
                            if (keepSpacing==false && item.isLeading() && item.getMetrics()!=null)
                                ty+=item.getMetrics().getSpaceBefore();
                            // Clearing the flag after the first item means every later leading
                            // item with metrics in this frame adds its space before.
                            keepSpacing=false;

                            if (item.getType()!=BlockType.NewLine)
                            {
                                // A leading item, or the first block after a newline or at the top
                                // of a column, is marked Block. Runs following a text run on the
                                // same line are marked Text until something resets the mode to
                                // Line.
                                if (item.isLeading() || newLines>0)
                                {
                                    rtype=TextMode.Block;
                                    newLines=0;
                                }

                                // The block is drawn at rounded pixel coordinates, while translate
                                // below moves its own coordinates by the unrounded tx and ty.
                                columnGraphics.drawImage(element.getImage(), (int)Math.round(tx), (int)Math.round(ty), null);

                                if (element.getType()==ElementType2.Text)
                                {
                                    GlyphRun run=(GlyphRun)element;
                                    run.setLabel(item.getMetrics().getName());
                                    run.setSpaceAfter((float) item.getMetrics().getTracking());
                                    run.setMode(rtype);

                                    rtype=TextMode.Text;

                                    if (item.getMetrics().parseJustification(run.getText()))
                                    {
                                        System.out.println("list "+item.getMetrics().parseJustification(run.getText()));
                                    }
                                }

                                element.translate(tx, ty);

                                columnGraphics.setColor(Color3.BLUE.alpha(0.5));

                                columnGraphics.setColor(Color.GREEN);
                                // Small green and red squares mark the bottom-left and
                                // bottom-right corners of each drawn block.
                                columnGraphics.fillRect((int)Math.round(tx-1),(int)Math.round(ty+element.getHeight()-1),2,2);

                                elements.add(element);

                                tx+=element.getWidth();

                                columnGraphics.setColor(Color.RED);
                                columnGraphics.fillRect((int)Math.round(tx-1),(int)Math.round(ty+element.getHeight()-1),2,2);

                                if (item.isTrailing())
                                {
                                    tx+=item.getMetrics().getRightIndent();
                                    rtype=TextMode.Line;
                                }
                                if (item.isLeading()==false && item.isTrailing())
                                {
                                    IdmlUtil.drawLabel(columnGraphics,'\u00B6',tx,ty,linePadding);
                                    rtype=TextMode.Line;
                                }

                                // Within one fitted line, every table row but the last moves down
                                // by its own height and restarts at the indent; the last row's
                                // height is added through linePadding after the loop.
                                if (i<lines.size()-1 && element.getType()==ElementType2.TableRow)
                                {
                                    ty+=element.getHeight();
                                    tx=indent;
                                }
                            }
                            else
                            {
                                // A newline makes the next drawn block start a Block run, and adds
                                // the paragraph's space after unless the item is also leading.
                                newLines=1;
                                if (item.isLeading()==false)
                                {
                                    IdmlUtil.drawLabel(columnGraphics,'\u00B6',tx,ty,linePadding);
                                    if (item.getMetrics()!=null)
                                    {
                                        ty+=item.getMetrics().getSpaceAfter();
                                        rtype=TextMode.Line;
                                    }
                                }
                                // Index 0 continues on a new line of this column, 1 and 2 end the
                                // column, and 3 to 5 end the whole layout.
                                switch (item.getIndex())
                                {
                                    case 0:
                                        tx=indent+item.getMetrics().getLeftIndent();
                                        rtype=TextMode.Line;
                                        now=1;
                                        break;
                                    case 1:
                                    case 2:
                                        rtype=TextMode.Line;
                                        lastLine=true;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                        done=true;
                                        rtype=TextMode.Line;
                                        break;
                                }
                            }
                            if (done || lastLine || now>0)
                                break;
                        }

                        // After a fitted line, ty advances by the padding set for the last
                        // processed item.
                        ty+=linePadding;

                        // Overflow means another line of the same height would not fit: ty of 90
                        // plus 12 in a 100-high column exceeds the bottom.
                        if (ty+linePadding>columnBounds.getHeight())
                            overflow=true;
                    }
                    else break;
                }
                else done=true;

                if (done || lastLine)
                    break;
            }
            while(true);

            // Unused height, truncated to whole pixels; a 100-high column filled to 60 leaves 40.
            int dy=(int)(columnBounds.getHeight()>ty?(columnBounds.getHeight()-ty):0);

            int tweak=0;

            if (columnSettings!=null)
            {
                // Centring shifts the column down by half the spare height, 20 in that example.
                // Bottom alignment shifts it by one less than the spare height, 39, and by 1 when
                // no height is spare.
                switch (columnSettings.getVerticalJustification())
                {
                    case 1: // center
                        tweak=dy>0?dy/2:0;
                        break;
                    case 2: // bottom
                        tweak=dy>1?(dy-1):1;
                        break;
                    default:
                        break;
                }
            }

            mainGraphics.setColor(Color.RED);
            mainGraphics.drawRect(0,0,(int)Math.round(columnBounds.getWidth()),(int)Math.round(columnBounds.getHeight()));

            mainGraphics.drawImage(cimage,(int)Math.round(currentX),(int)Math.round(currentY+tweak),null);

            // move this column's elements to the column position

            for (int dx=firstFragment; dx<elements.size();dx++)
            {
                RenderedBlock elem=elements.get(dx);
                // Adds the column's x position and the vertical shift to the blocks placed in this
                // column, so elements ends up holding frame coordinates.
                elem.translate(currentX,currentY+tweak);
            }

            currentX+=columnBounds.getWidth()+columnOffset;

            cimage.flush();

            // done ends the remaining columns; lastLine ends only the current one.
            if (done) break;
        }

        if (autoflow)
        {
            // While layout is done, frames sharing this frame's story id are skipped. The first
            // other frame continues with the same composer and receives overflow as keepSpacing.
            TextFrame nextFrame2=dom.getFrame(nextFrame);
            while (done && nextFrame2!=null && getStoryId()!=null && nextFrame2.getStoryId()!=null && getStoryId().equals(nextFrame2.getStoryId()))
            {
                nextFrame2=dom.getFrame(nextFrame2.nextFrame);
            }

            if (nextFrame2!=null)
            {
                if (composer.hasMore())
                    nextFrame2.layoutText(dom, composer, autoflow, overflow);
            }
        }
    }

    private final List<Bounds3> createColumns()
    {
        List<Bounds3> list=new ArrayList<Bounds3>();

        // Column count and gutter are floored at 1, so zero or negative settings still give one
        // column with a gap of at least 1.
        if (columnSettings!=null)
        {
            columnCount=Math.max(1,columnSettings.getColumnCount());
            columnGap=Math.max(1.0,columnSettings.getGutter());
        }

        GeometryHolder gg=getGeometry();

        // These defaults apply when the frame has no geometry; the bounds below can only enlarge
        // them.
        contentWidth=columnCount*columnGap;
        contentHeight=1.0;

        if (gg!=null)
        {
            // For a 300-wide frame with three columns and a 12 gutter, each column becomes
            // (300-24)/3+1 = 93 wide.
            Bounds3 b=new Bounds3(getBounds());

            contentWidth=Math.max(b.getWidth(),contentWidth);
            contentHeight=Math.max(b.getHeight(),contentHeight);
        }

        // Each column is one pixel wider and taller than the content so edge glyphs are not
        // clipped; multi-column frames share the width left after the gutters between them.
        if (columnCount==1)
            list.add(new Bounds3(0,0,contentWidth+1,contentHeight+1));
        else for (int i=0; i<columnCount; i++)
            list.add(new Bounds3(0,0,(contentWidth-(columnCount-1)*columnGap)/columnCount+1,contentHeight+1));

        return list;
    }

    public void setFrameSettings(PageFrame f)
    {
        frameSettings=f;
    }

    public int getPixelWidth()
    {
        // Frame settings take precedence; otherwise the content width from createColumns is used,
        // which is 0 before the first layout.
        return frameSettings!=null?(int)frameSettings.getWidth():(int)contentWidth;
    }

    public int getPixelHeight()
    {
        return frameSettings!=null?(int)frameSettings.getHeight():(int)contentHeight;
    }

    public String getStoryId()
    {
        // The story identity is the frame's applied master, or null without frame settings;
        // autoflow in layoutText compares it between linked frames.
        return frameSettings!=null?frameSettings.getAppliedMaster():null;
    }

    public String getParentStory()
    {
        return parentStory;
    }

    public BufferedImage getImage()
    {
        return image;
    }

    @Override
    public ArrayList<OCDPaintable> toPaintables(FontResolver resolver, AffineTransform parent)
    {
        ArrayList<OCDPaintable> items=new ArrayList<OCDPaintable>();

        // Combines the parent and item transforms; the bounds origin is passed because the
        // elements hold frame-local coordinates.
        PdfTransform totaltransform=new PdfTransform(parent);
        totaltransform.concatenate(new AffineTransform(itemTransform));

        OCDPage page=resolver.getPage();

        ElementConverter converter=new ElementConverter();

        for (RenderedBlock element:elements)
            converter.convert(element, resolver, page, totaltransform, getBounds().getX(), getBounds().getY());

        return items;
    }

    @Override
    public void applyTransform(AffineTransform parent)
    {
        AffineMatrix totaltransform=new AffineMatrix(parent);
        totaltransform.concatenate(new AffineTransform(itemTransform));

        for (RenderedBlock element:elements)
            printElement(element,totaltransform,getBounds().getX(),getBounds().getY());
    }

    private void printElement(RenderedBlock element, AffineMatrix totalTransform, double x, double y)
    {
        if (element instanceof GlyphRun)
        {
            GlyphRun run=(GlyphRun)element;

            // Labels beginning with "$ID/" are printed as [unknown]; every other run prints its
            // label and text, whatever its mode.
            if (run.getLabel().startsWith("$ID/"))
            {
                System.out.println("[unknown] >> "+run.getText());
            }
            else if (run.getMode()==TextMode.Block)
            {
                System.out.println(run.getLabel()+" >> "+run.getText());
            }
            else if (run.getMode()==TextMode.Line)
            {
                System.out.println(run.getLabel()+" >> "+run.getText());
            }
            else
            {
                System.out.println(run.getLabel()+" >> "+run.getText());
            }
        }
        else System.out.println(this+" not managed node "+element.getType());
    }
}
