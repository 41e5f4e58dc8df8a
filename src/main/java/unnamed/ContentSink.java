package unnamed;

import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPaintableLeaf;
import garrovel.ocd.object.OCDText;

/**
 * Takes the leaves of an OCD page and writes the content operators that paint them.
 */
public interface ContentSink
{
	/**
	 * Distiller calls this between BT and ET with first true, then appends the shown glyphs
	 * itself.
	 */
	void writeText(RenderContext context, OCDText text, StringBuilder buffer, boolean first) throws PdfException;

	void writeLeaf(RenderContext context, OCDPaintableLeaf leaf, StringBuilder buffer);

	/**
	 * Returns the index the caller paints as /I followed by that index.
	 */
	int writeImage(RenderContext context, OCDImage image, StringBuilder buffer) throws PdfException;
}
