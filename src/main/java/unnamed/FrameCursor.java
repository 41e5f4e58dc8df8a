package unnamed;

/**
 * Keeps track of elements flowing through frames.
 *
 */
public class FrameCursor {


    private Document2 document;
    private Frame2 frame;
    private Element2 element;
    private boolean overflowed;
    private boolean hasFrame;

    private float left; // current frame left
    private float top; // current frame top
    private float width; // current frame width
    private float height; // current frame height
    /**
     * Offset from the top of the content area, reset to 0 for each frame.
     */
    private float cursorY; // inward cursor
    private int pageIndex;
    private float indent;


    public FrameCursor(Document2 document) {
        this.document = document;
    }

    /**
     * Sets the current frame.
     */
    public void setFrame(Frame2 frame) {
        this.frame = frame;
        resetFrame();
    }

    /**
     * Searches a story map for the current frame story.
     */
    public void setStoryMap(Container2 storyMap) {
        // Needs the frame set first, or getStoryName throws.
        element = storyMap.getChild(frame.getStoryName());
    }

    /**
     * Gets the current frame.
     */
    public Frame2 getFrame() {
        return frame;
    }

    /** The style of the region: that of its current frame. */
    public Frame2 getStyle() {
        return frame;
    }

    /**
     * Gets the next frame.
     */
    public Frame2 nextFrame() {
        // Follows the chain; at the end, an autopage document creates a new page and takes its
        // first frame.
        if (frame != null) {
            frame = document.getFrame(frame.getNextFrame());
        }
        if (frame == null && document.isAutoPages()) {
            try {
                pageIndex++;
                Option page = document.createPage(pageIndex);
                // An exception leaves frame null with pageIndex already advanced.
                frame = document.getFrame(page.getValues()[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return frame;
    }

    /**
     * Gets the current story node.
     */
    public Element2 getElement() {
        return element;
    }

    /**
     * Gets the next story block.
     */
    public Element2 nextElement() {
        if (element != null) {
            // The caption names the next story; null ends the chain.
            if (element.getCaption() == null)
                element = null;
            else
                element = document.getChild(element.getCaption());
        }
        return element;
    }

    /**
     * Tests if there was an overflow during the last advance.
     */
    public boolean isOverflowed() {
        return overflowed;
    }

    public boolean hasFrame() {
        return hasFrame;
    }

    /**
     * Advances the cursor.
     */
    public void placeLine(float increment, float baseline) {
        overflowed = false;

        // Overflow means the line bottom less the baseline passes the frame height: cursor 90,
        // increment 15, baseline 3 and height 100 overflow.
        if (cursorY + increment - baseline > height) {
            // if frame is selected, grow it to fit
            if (frame.isSelected()) {
                // A selected frame grows to fit instead, adding its bottom and top padding back to
                // the frame height.
                this.height = cursorY + increment;
                frame.setHeight(height + frame.getPaddingBottom() +
                        frame.getPaddingTop());
            } else {
                overflowed = true;
                hasFrame = false;

                // The next frame's metrics are not reset here; callers must call setFrame or
                // resetFrame.
                nextFrame();

                // hasFrame is false when the chain and autopages are both exhausted.
                if (frame != null)
                    hasFrame = true;
            }
        }
    }

    /**
     * Resets the cursor to the frame's starting point.
     */
    public void resetFrame() {
        overflowed = false;
        hasFrame = false;
        // Inner box: the left padding offsets left, the right padding trims width, and the right
        // margin gives the indent.
        left = frame.getX() + frame.getPaddingLeft();
        top = frame.getY() + frame.getPaddingTop();
        width = frame.getWidth() - frame.getPaddingLeft() -
                frame.getPaddingRight();
        height = frame.getHeight() - frame.getPaddingTop() -
                frame.getPaddingBottom();
        cursorY = 0.0f;
        indent = frame.getRightMargin();
    }

    /**
     * Advances the cursor by the specified position.
     */
    public void advance(float delta) {
        cursorY += delta;
    }

    /**
     * Gets current cursor position.
     */
    public float getCursorY() {
        return cursorY;
    }

    /**
     * Gets frame left point.
     */
    public float getLeft() {
        return left;
    }

    /**
     * Gets frame top point.
     */
    public float getTop() {
        return top;
    }

    /**
     * Gets frame width.
     */
    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getIndent() {
        return indent;
    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    public Bounds3 getFrameBounds() {
        return new Bounds3(frame.getX(), frame.getY(), frame.getWidth(),
                frame.getHeight());
    }
}
