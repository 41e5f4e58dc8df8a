/*
 * Per-page counters and page context that OmniOcdConverter resets before each page and uses to
 * build element IDs. Each next*Id method increments its own counter before formatting, so the
 * first ID of each kind on a page carries 1. An ID is "PAG_" plus the page number padded by
 * OmniConverter.pad to 8 places, "_", a two-letter kind and the counter padded to 6; the second
 * text line of page 3 is pageId() + "_TL" + pad(2, 6).
 */
package garrovel.format.ocr.omnipage;

import garrovel.common.collection.IdRegistry;
import garrovel.format.ocr.omnipage.object.OmniPage;
import garrovel.ocd.object.OCDPage;

/**
 * Naming and ID ranges are not global but specific for a single page.
 */
public class PageState
{
	public OmniPage currentPage;

	public OCDPage currentOcdPage;

	public int pageNumber = 0;

	/**
	 * Defaults used until the converter copies the page's own dpi values.
	 */
	public float dpiX = 300, dpiY = 300;

	public float scaleX = 1.0f, scaleY = 1.0f;

	public int tableIndex = 0, textLineIndex = 0, styleIndex = 0;

	public int spaceIndex = 0;

	public int imageLineIndex = 0;

	public int graphicIndex = 0;

	public int clipIndex = 0;

	public IdRegistry usedIds = new IdRegistry();

	/**
	 * Reset unique counters for a new page
	 */
	public void reset()
	{
		tableIndex = 0;
		textLineIndex = 0;
		styleIndex = 0;
		spaceIndex = 0;
		imageLineIndex = 0;
		graphicIndex = 0;
		clipIndex = 0;

		usedIds.reset();
	}

	public String pageId()
	{
		return "PAG_" + OmniConverter.pad(pageNumber, 8);
	}

	public String pageIdWith(String head)
	{
		return pageId() + "_" + head;
	}

	public String numberedId(String head, int number)
	{
		return pageIdWith(head) + OmniConverter.pad(number, 6);
	}

	/**
	 * Builds the same string as pageIdWith.
	 */
	public String pageIdWithSuffix(String head)
	{
		return pageId() + "_" + head;
	}

	public String nextTableId()
	{
		return numberedId("TB", ++tableIndex);
	}

	public String nextTextLineId()
	{
		return numberedId("TL", ++textLineIndex);
	}

	public String nextStyleId()
	{
		return numberedId("ST", ++styleIndex);
	}

	public String nextSpaceId()
	{
		return numberedId("SP", ++spaceIndex);
	}

	public String nextImageLineId()
	{
		return numberedId("IL", ++imageLineIndex);
	}

	public String nextGraphicId()
	{
		return numberedId("GE", ++graphicIndex);
	}

	public String nextClipId()
	{
		return numberedId("CB", ++clipIndex);
	}
}
