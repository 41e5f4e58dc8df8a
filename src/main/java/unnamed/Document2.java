/*
 * Holds a paged document: named styles, page layouts, frames keyed by id with a separate drawing
 * order, page options and page names. The number of page names sets the page count. With autoPages
 * on, createPage extends the document one page at a time. Each new page gets a frame linked to the
 * previous page's frame, and the PageCountListeners are notified. FrameOrderComparator reads the
 * frames map directly to sort frameOrder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.DocumentList;

public class Document2 implements Container2 {

	private String defaultStyle = "";
	private String[] pageNames = {};
	private String title = "";

	protected ArrayList<Option> pages = new ArrayList<>();
	protected BaseValueList<PageSetup> layouts = new BaseValueList<>();
	/**
	 * Package-visible so FrameOrderComparator can look frames up by id while sorting frameOrder.
	 */
	protected BaseValueList<Frame2> frames = new BaseValueList<>();
	/**
	 * Frame ids in drawing order; addFrame appends each id once.
	 */
	protected DocumentList<String> frameOrder = new DocumentList<>();
	protected BaseValueList<Element2> styles = new BaseValueList<>();

	private boolean autoPages;
	private PageSetup defaultLayout;

	private ArrayList<PageCountListener> pageListeners = new ArrayList<>();

	public String getDefaultStyle() {
		return defaultStyle;
	}

	public void setDefaultStyle(String defaultStyle) {
		this.defaultStyle = defaultStyle;
	}

	public String[] getPageNames() {
		return pageNames;
	}

	public void setPageNames(String[] pageNames) {
		this.pageNames = pageNames;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns a new array, so changing it does not change the stored styles.
	 */
	public Element2[] getStyles() {
		return styles.values().toArray(new Element2[0]);
	}

	@Override
	public final void addChild(Element2 child) {
		// Keyed by style name; a style with an existing name replaces the earlier one.
		this.styles.put(child.getName(), child);
	}

	@Override
	public Element2 getChild(String name) {
		return styles.get(name);
	}

	public final void addLayout(PageSetup layout) {
		this.layouts.put(layout.getName(), layout);
	}

	public PageSetup getLayout(String name) {
		return layouts.get(name);
	}

	public final void addPage(Option page) {
		this.pages.add(page);
	}

	public ArrayList<Option> getPages() {
		return this.pages;
	}

	/**
	 * A frame without an id is named from the current frame count, e.g. with 3 frames stored it
	 * becomes "s_3". Re-adding an existing id replaces the frame but keeps its single place in
	 * frameOrder.
	 */
	public String addFrame(Frame2 frame) {
		int size = this.frames.size();
		if (frame.getId() == null) {
			frame.setId(new StringBuilder().append("s_").append(size).toString());
		}
		String id = frame.getId();
		this.frames.put(id, frame);
		if (!this.frameOrder.contains(id))
			frameOrder.add(id);
		return id;
	}

	public DocumentList<String> getFrameOrder() {
		return this.frameOrder;
	}

	public void sortFrameOrder() {
		Collections.sort(this.frameOrder, new FrameOrderComparator(this));
	}

	public Frame2 getFrame(String id) {
		return this.frames.get(id);
	}

	/**
	 * With autoPages on and no page names yet, the document still counts as one page, so the
	 * viewer can open the first page, which createPage then builds on demand.
	 */
	public int getPageCount() {
		if ((this.autoPages) && (getPageNames().length == 0))
			return 1;
		return getPageNames().length;
	}

	public HashMap<String, Frame2> getFrames() {
		return this.frames;
	}

	public boolean isAutoPages() {
		return autoPages;
	}

	public void setAutoPages(boolean createPageAutomatically) {
		this.autoPages = createPageAutomatically;
	}

	public PageSetup getDefaultLayout() {
		return defaultLayout;
	}

	public void setDefaultLayout(PageSetup defaultLayout) {
		this.defaultLayout = defaultLayout;
	}

	/**
	 * Only number == pages.size() creates a page. Example with 2 pages: createPage(1) returns the
	 * existing page, createPage(2) builds page "page_2", and createPage(3) throws. Returns null
	 * when autoPages is off.
	 */
	public Option createPage(int number) throws Exception {
		if (!autoPages)
			return null;
		if (pages.size() > number)
			return pages.get(number);
		if (number > pages.size()) {
			throw new Exception(
					new StringBuilder()
							.append(this)
							.append(" unable to create the page number ")
							.append(number)
							.append(". The page(s) before doesn't exist yet.")
							.toString());
		}
		Option page = new Option();
		

		page.setDescription(new StringBuilder().append("page_").append(number).toString());
		page.setLabel(defaultStyle);
		page.setIndex(number);
		if (defaultLayout == null) {
			throw new Exception(
					new StringBuilder()
							.append(this)
							.append(" unable to create the page number ")
							.append(number)
							.append(". The layout for automatic pages is not defined.\r\nPlease set it via: public void setCreatePagesAutomatically(boolean createPageAutomatically)")
							.toString());
		}
		page.setName(defaultLayout.getName());

		Frame2 frame = new Frame2();
		frame.setId(page.getDescription());
		frame.setFrameRef(frame.getId());
		// Page 0 starts "story_0". Each later page looks up the frame "page_{n-1}" and links both
		// ways by id, so the previous page must have been built here with that id.
		if (number == 0)
			frame.setStoryName("story_0");
		if (number > 0) {
			Frame2 previous = frames.get("page_"
					+ (number - 1));
			frame.setPreviousFrame(previous.getId());
			previous.setNextFrame(frame.getId());
		}
		// The frame sits at the origin and its size comes from the default layout less two margins
		// for each side.
		frame.setX(0.0F);
		frame.setY(0.0F);
		frame.setWidth(defaultLayout.getWidth()
				- defaultLayout.getMarginTop()
				- defaultLayout.getMarginRight());
		frame.setHeight(defaultLayout.getHeight()
				- defaultLayout.getMarginBottom()
				- defaultLayout.getMarginLeft());
		// Each automatic page holds exactly one frame, referenced by id.
		page.setValues(new String[] { frame.getId() });
		addFrame(frame);
		addPage(page);
		// The names array is replaced by a copy one longer, with the new page's description
		// appended.
		String[] names = new String[pageNames.length + 1];
		System.arraycopy(pageNames, 0, names, 0, pageNames.length);
		names[pageNames.length] = page.getDescription();
		pageNames = names;

		for (PageCountListener listener : pageListeners) {
			// Listeners get the new page's one-based number and the new total, e.g. creating page
			// 2 reports 3.
			listener.onPagesChanged(number + 1, pageNames.length);
		}
		return page;
	}

	public void addPageListener(PageCountListener listener) {
		pageListeners.add(listener);
	}

	@Override
	public ContainerKind getKind() {
		return ContainerKind.DOCUMENT;
	}
}
