package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import garrovel.common.Log;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.common.graphics.Stroke3;

/**
 * Component responsible for rendering individual pages and their contents (text, images, etc.).
 *
 */
public abstract class PageRenderer implements CommandListener {


    /**
     * Must be set through setDocument before showPage, setPage or paint.
     */
    protected Document2 document;
    private ViewSettings settings;
    private TextFlowLayout textRenderer;
    private ImageItemFactory imageRenderer = new ImageItemFactory();

    private ArrayList<Primitive> elements = new ArrayList<Primitive>();
    private ArrayList<Primitive> pendingElements = new ArrayList<Primitive>();
    private boolean ready = false;
    private PageSetup layout;
    private BufferedImage image;
    private int pageIndex;
    private ArrayList<Primitive> pool = new ArrayList<Primitive>();
    private ArrayList<String> poolIds = new ArrayList<String>();
    private ArrayList<Primitive> pendingTexts = new ArrayList<Primitive>();
    private Reporter reporter;
    /**
     * Set by showPage and cleared by buildElements or when the pass ends; a showPage call while it
     * is still set only clears it.
     */
    boolean calculating = false;


    /**
     * Initializes the page renderer with a reporter and the view settings.
     *
     * @param reporter
     * @param settings
     */
    public PageRenderer(Reporter reporter, ViewSettings settings) {
        this.reporter = reporter;
        this.settings = settings;
        textRenderer = new TextFlowLayout(reporter, createTheme(), settings);
    }

    public abstract RunFactory createTheme();

    public abstract String getKind();

    public Reporter getReporter() {
        return reporter;
    }


    /**
     * Builds all elements of the specified page.
     *
     * @param pageIndex
     * @param doAll     if true, elements of other pages are pooled instead of added
     */
    public void showPage(int pageIndex, boolean doAll) {
        // a call made while the flag is set only clears it
        if (calculating) {
            // Returns without building, so the previous elements stay in place.
            calculating = false;
            return;
        }
        calculating = true;

        this.pageIndex = pageIndex;
        // Elements are rebuilt from nothing on every pass; pooled items are added back below.
        clearElements();

        Option page = null;
        String pageName;

        if (!document.isAutoPages()) {
            // The page name is matched against page descriptions, while the layout is looked up by
            // page name.
            pageName = document.getPageNames()[pageIndex];

            for (Option option : document.getPages()) {
                if (option.getDescription().equals(pageName)) {
                    page = option;
                    break;
                }
            }
            if (page == null) {
                reporter.error(this + " page not found: id=" + pageName);
                calculating = false;
                return;
            }

            layout = document.getLayout(page.getName());
        } else {
            try {
                // For autopages a failure to create the page abandons the pass and clears
                // calculating.
                page = document.createPage(pageIndex);
            } catch (Exception e) {
                e.printStackTrace();
                calculating = false;
                return;
            }
            pageName = page.getDescription();
            layout = document.getDefaultLayout();
        }
        // A missing layout is only reported; the margin and size getters then return 0.
        if (layout == null) {
            reporter.error(this + " page layout not found: page id=" +
                    page.getDescription() + ", layout id=" + page.getName());
        }

        if (pool.size() > 0) {
            for (int i = 0; i < pool.size(); i++) {
                Primitive primitive = pool.get(i);
                // When doAll is false every pooled item is added, whatever its frame id.
                if (primitive.getFrameId().equals(pageName) || !doAll) {
                    addElement(primitive);
                }
            }
        }

        String[] frameIDs = page.getValues();
        Log.debug(this, ".calculatePage - page=" + pageIndex + ", pool=" +
                pool.size() + ", frameIDs=" + Arrays.toString(frameIDs));

        FrameCursor cursor = new FrameCursor(document);
        cursor.setPageIndex(pageIndex);
        Element2 story = null;

        // Frames are laid out in the order the page lists their ids.
        for (int i = 0; i < frameIDs.length; i++) {
            // first create frame background and border
            Frame2 frame = document.getFrame(frameIDs[i]);

            if (frame == null) {
                continue;
            }
            addFrameBackground(frame);

            // if the frame has a predecessor, only the first one moves back to the first frame
            if (frame.getPreviousFrame() != null) {
                // A chained frame after the first is skipped; the story flowing from the chain's
                // head fills it.
                if (i != 0) {
                    continue;
                } else {
                    while (frame.getPreviousFrame() != null) {
                        frame = document.getFrame(frame.getPreviousFrame());
                        addFrameBackground(frame);
                    }
                }
            }

            cursor.setFrame(frame);

            // The story map is searched only while no story is active, so one story can run on
            // across frames.
            if (story == null) {
                cursor.setStoryMap(document);
            }

            story = cursor.getElement();

            while (story != null && !cursor.isOverflowed()) {
                ArrayList<Primitive> elements = buildElements(story, cursor,
                        frameIDs[i]);

                // Each story name fills the pool only once; later passes add no duplicates.
                boolean pushToPool = !poolIds.contains(story.getName());

                for (Primitive item : elements) {
                    if (item == null) {
                        reporter.error(this +
                                " 'null' primitive generated for story: " +
                                story.getType());
                    } else if (item.getFrameId().equals(pageName) || !doAll) {
                        addElement(item);
                    } else if (pushToPool) {
                        pool.add(item);
                        // The story name is added once per pooled item, so poolIds can hold
                        // repeats.
                        poolIds.add(story.getName());
                    }
                }

                story = cursor.nextElement();
            }

            addFrameBorder(frame);
        }

        // Texts left waiting lie in frames of other pages: made pages take them with this pass,
        // fixed pages lay them out again when they are shown.
        if (document.isAutoPages())
            addElements(pendingTexts);
        pendingTexts.clear();

        // sort elements by zOrder
        Collections.sort(getElements(), new ZOrderComparator(this));
        calculating = false;
    }

    /**
     * Creates the frame background.
     *
     * @param frame
     */
    protected void addFrameBackground(Frame2 frame) {
        // create background
        if (frame.isVisible()) {
            BoxPrimitive rectangle = new BoxPrimitive(frame.getId(),
                    BoxPrimitive.FILL);
            rectangle.fromFrame(frame);
            addElement(rectangle);
        }

        // add texts that belong to this frame
        for (int i = 0; i < pendingTexts.size(); i++) {
            TextBlock item = (TextBlock) pendingTexts.get(i);

            if (item.getName().equals(frame.getId())) {
                addElement(item);
                pendingTexts.remove(item);
                i--;
            }
        }

        // Backgrounds also add a border, so a frame reached through showPage gets two border
        // boxes.
        addFrameBorder(frame);
    }

    /**
     * Creates the frame border.
     *
     * @param frame
     */
    protected void addFrameBorder(Frame2 frame) {
        // create border
        if (frame.isVisible() || frame.getLeftMargin() > 0.0f) {
            BoxPrimitive rectangle = new BoxPrimitive(frame.getId(),
                    BoxPrimitive.BORDER);
            rectangle.fromFrame(frame);
            addElement(rectangle);
        }
    }

    /**
     * Makes the specified page current, building the contents for autopages.
     *
     * @param pageIndex
     * @param addPool   if true, elements taken for the page are removed from the pending list
     */
    public void setPage(int pageIndex, boolean addPool) {
        if (document.isAutoPages()) {
            ready = false;

            // The autopage layout is built once and then reused until the pending list runs out.
            if (pendingElements.size() == 0) {
                showPage(pageIndex, false);

                for (int i = 0; i < elements.size(); i++) {
                    pendingElements.add(elements.get(i));
                }
            }

            this.pageIndex = pageIndex;
            elements.clear();
            String name = document.getPageNames()[pageIndex];

            for (int i = 0; i < pendingElements.size(); i++) {
                Primitive item = pendingElements.get(i);

                if (item.getFrameId().equals(name)) {
                    elements.add(item);

                    // With addPool, items taken for this page leave the pending list so the next
                    // page starts without them.
                    if (addPool) {
                        pendingElements.remove(i);
                        i--;
                    }
                }
            }

            paint();
            ready = true;
        } else {
            ready = false;
            // Non-autopage documents are fully rebuilt and pooled on every call.
            showPage(pageIndex, true);
            paint();
            ready = true;
        }
    }

    /**
     * Builds this page's elements from a story.
     *
     * @param story element to process
     * @return elements
     */
    public ArrayList<Primitive> buildElements(Element2 story,
                                              FrameCursor cursor, String frameId) {
        // Clears the reentry flag, so a later showPage builds again instead of returning early.
        calculating = false;

        ArrayList<Primitive> elements = new ArrayList<Primitive>();

        if (story.isOfType(ElementType.TEXT)) {
            elements = textRenderer.layoutText(cursor);

            for (int i = 0; i < elements.size(); i++) {
                // Text blocks whose name is not this frame id are kept for the frame they name.
                if (!frameId.equals(((TextBlock) elements.get(i)).getName())) {
                    pendingTexts.add(elements.remove(i));
                    i--;
                }
            }
        } else if (story.isOfType(ElementType.IMAGE)) {
            try {
                elements = imageRenderer.createItems(cursor, this, settings);
            } catch (Exception e) {
                // A failed image build leaves the list empty, and the story is skipped.
                e.printStackTrace();
            }
        } else if (story.isOfType(ElementType.TABLE)) {
            TableLayout tableRenderer = new TableLayout();
            elements = tableRenderer.layout(cursor, this);
        } else if (story.isOfType(ElementType.LIST)) {
            ListLayout listRenderer = new ListLayout();
            elements = listRenderer.layout(reporter, cursor, this);
        } else {
            reporter.error(this + "unknown element type: " + story.getType());
        }
        return elements;
    }


    /**
     * Rebuilds and repaints the current page.
     */
    public void refresh() {
        setPage(pageIndex, false);
    }

    /**
     * Paints the page's contents with the current settings. This method recalculates all clips and
     * page dimensions every time it is called. For faster painting, clients should call it once and
     * then use the <code>draw</code> method to place this page's image on a custom surface.
     */
    public void paint() {
        // Size is the layout size times scale, rounded; a missing layout gives 0 and BufferedImage
        // then throws.
        image = new BufferedImage(Math.round(getPixelWidth()),
                Math.round(getPixelHeight()), BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2 = image.createGraphics();
        ViewSettings.applyRenderingHints(g2);
        // Divided by scale so the hairline stays the same width on screen at any zoom.
        g2.setStroke(new Stroke3(.05 / settings.scale));
        g2.setTransform(AffineMatrix.getScaleInstance(settings.scale,
                settings.scale));

        Bounds3 pageBox = new Bounds3(0.0d, 0.0d, (double) layout.getWidth(),
                (double) layout.getHeight());
        g2.setColor(Color3.WHITE);
        g2.fill(pageBox);

        Bounds3 borderBox = new Bounds3(1.0d, 1.0d, (double) (layout.getWidth() - 1),
                (double) (layout.getHeight() - 1));
        g2.setColor(Color3.BLACK);
        g2.draw(borderBox);

        if (settings.showHandles || settings.antialias) {
            Stroke oldStroke = g2.getStroke();
            g2.setColor(Color3.GRAY_WHITE.alpha(0.95));

            // With several copies the rotation value acts as the gap between columns: width 500,
            // gap 20 and 2 copies give 240 each.
            float colWidth = (layout.getCopies() <= 1) ? getContentWidth() :
                    ((getContentWidth() - layout.getRotation()) / layout.getCopies());
            float colX = getLeftMargin();

            if (layout.isCustomized() && settings.showText) {
                g2.setStroke(new Stroke3(1.0d, "round", "miter", 2.0d,
                        new float[]{2.0f, 4.f}));
                g2.draw(new Bounds3(colX, layout.getOffsetX(), colWidth,
                        getTopMargin() - layout.getOffsetX()));
                g2.draw(new Bounds3(colX,
                        borderBox.height() - layout.getOffsetY(),
                        colWidth, layout.getOffsetY()));
            }
            g2.setStroke(new BasicStroke(1.0f));

            for (int i = 0; i < layout.getCopies(); i++) {
                // create columns
                if (settings.showHandles) {
                    g2.draw(new Bounds3(colX, getTopMargin(), colWidth, getContentHeight()));
                }
                // create text lines
                if (settings.antialias && layout.getPageCount() > 0) {
                    // The page count is used as line spacing; lines start one step below the top
                    // margin.
                    float lineY = getTopMargin() + layout.getPageCount();

                    while (lineY < (getTopMargin() + getContentHeight())) {
                        g2.draw(new LineSegment(colX, lineY, colX + colWidth, lineY));
                        lineY += layout.getPageCount();
                    }
                }
                colX += (layout.getRotation() + colWidth);
            }
            g2.setStroke(oldStroke);
        }

        g2.translate(getLeftMargin(), getTopMargin());
        AffineTransform oldTransform = g2.getTransform();
        g2.setColor(Color3.BLUE);
        document.sortFrameOrder();

        for (String frameID : document.getFrameOrder()) {
            Frame2 frame = document.getFrame(frameID);

            // Only frames whose reference matches this page's description are outlined.
            if (!frame.getFrameRef().equals("" +
                    document.getPages().get(pageIndex).getDescription())) {
                continue;
            }
            AffineTransform transform = new AffineTransform(oldTransform);

            transform.concatenate(AffineTransform.getTranslateInstance(frame.getX(),
                    frame.getY()));
            // Rotation is given in degrees, negated, and turns about the frame centre.
            transform.concatenate(AffineTransform.getRotateInstance(-frame.getRotation() *
                            Math.PI / 180.0d, (double) (frame.getWidth() / 2.0f),
                    (double) (frame.getHeight() / 2.0f)));

            g2.setTransform(transform);
            g2.draw(new Bounds3(0.0d, 0.0d, (double) frame.getWidth(),
                    (double) frame.getHeight()));
        }
        g2.setTransform(oldTransform);

        // Primitives draw under the margin translation, as the frames do; it stays set afterwards.
        for (Primitive item : elements) {
            item.draw(g2, settings);
        }
        g2.setTransform(oldTransform);
    }

    /**
     * Places this page's image on the canvas at the given offset. Must be called after
     * <code>paint</code>.
     *
     * @param canvas the parent canvas
     * @param x      x offset
     * @param y      y offset
     */
    public final void draw(Canvas canvas, float x, float y) {
        if (image != null) {
            canvas.drawImage(image, AffineMatrix.getTranslateInstance(x, y));
        }
    }

    /**
     * Gets the page's left border width in points.
     */
    public final float getLeftMargin() {
        // The left margin reads the layout's top margin, and the getters below mix sides the same
        // way; keep them consistent.
        return (layout == null) ? 0.0f : layout.getMarginTop();
    }

    /**
     * Gets the page's top border height in points.
     */
    public final float getTopMargin() {
        return (layout == null) ? 0.0f : layout.getMarginBottom();
    }

    /**
     * Gets the page's content width in points.
     */
    public final float getContentWidth() {
        return (layout == null) ? 0.0f : (layout.getWidth() -
                layout.getMarginTop() - layout.getMarginRight());
    }

    /**
     * Gets the page's content height in points.
     */
    public final float getContentHeight() {
        return (layout == null) ? 0.0f : (layout.getHeight() -
                layout.getMarginBottom() - layout.getMarginLeft());
    }

    /**
     * Gets the page's content bounds in points.
     */
    public final Bounds3 getContentBounds() {
        return new Bounds3(getLeftMargin(), getTopMargin(), getContentWidth(),
                getContentHeight());
    }


    /**
     * Gets the page's width in pixels.
     */
    public final float getPixelWidth() {
        return (layout == null) ? 0f : layout.getWidth() * settings.scale;
    }

    /**
     * Gets the page's height in pixels.
     */
    public final float getPixelHeight() {
        return (layout == null) ? 0f : layout.getHeight() * settings.scale;
    }

    /**
     * Tests if page is ready to be displayed.
     */
    public final boolean isReady() {
        return ready;
    }

    public Bounds3 getPageBounds() {
        // Unlike the other getters, this throws when no layout is set.
        return new Bounds3(0.0d, 0.0d, (double) layout.getWidth(),
                (double) layout.getHeight());
    }


    public ArrayList<Primitive> getElements() {
        return elements;
    }

    public void clearElements() {
        elements.clear();
    }

    public void addElement(Primitive item) {
        elements.add(item);
    }

    public void addElements(ArrayList<Primitive> items) {
        elements.addAll(items);
    }

    public final void setDocument(Document2 document) {
        this.document = document;
    }

    public Document2 getDocument() {
        return this.document;
    }
}
