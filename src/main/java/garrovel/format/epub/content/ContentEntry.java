package garrovel.format.epub.content;

import garrovel.ocd.object.OCDPaintable;

/**
 * A paintable of the content, replaced as the content is rewritten.
 */
public class ContentEntry
{
	/**
	 * Null is accepted by both the constructor and the setter; nothing checks it.
	 */
	private OCDPaintable paintable;

	public ContentEntry(OCDPaintable paintable)
	{
		this.paintable = paintable;
	}

	public void setPaintable(OCDPaintable paintable)
	{
		this.paintable = paintable;
	}
}
