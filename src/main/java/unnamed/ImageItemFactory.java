/*
 * Turns the image element under a frame cursor into one ImageItem. The item is placed at the
 * cursor's left edge and current vertical position, and the cursor then advances by the image
 * height. An invisible element on an overflowed cursor without a frame yields an empty list.
 */
package unnamed;

import java.util.ArrayList;

public class ImageItemFactory {

	public ArrayList<Primitive> createItems(FrameCursor lc, PageRenderer pr, ViewSettings context) {

		ArrayList<Primitive> res = new ArrayList<Primitive>();

		ImageElement item = (ImageElement)lc.getElement();
		float w = item.getWidth();
		float h = item.getHeight();
		if(!item.isVisible()) {
			// An invisible image still reserves its height as a placed line.
			lc.placeLine(h, 0);
		}
		if(lc.isOverflowed() && !lc.hasFrame() && !item.isVisible()) return res;

		if(lc.hasFrame() || lc.getFrame() == null)
			lc.resetFrame();

		float x =  lc.getLeft();
		float y = lc.getTop()+ lc.getCursorY();
		lc.advance(h);

		BoxBounds bounds = new BoxBounds(x, y, w, h);

		ImageItem ii = new ImageItem(bounds, item.getName());
		ii.setRotation(lc.getFrame().getRotation());
		ii.setRotationCenter(lc.getFrameBounds());
		ii.setStyle(lc.getFrame().getStyle());
		// The cursor style is applied after the frame style, so its frame id and z-order win.
		ii.setStyle(lc.getStyle());
		float r = 1.0f;
		if (context.showPaths)
			r = item.getThumbnailScale();
		String path = item.getImagePath();
		if (context.showPaths)
			path = path.substring(0, path.lastIndexOf(".")) + "_tbn" + path.substring(path.lastIndexOf("."));
		// The element's scale is passed in as size and the thumbnail factor as scale.
		ii.setImageSource(path, item.getCropOffsetX(), item.getY(), item.getScale(), r);
		res.add(ii);

		return res;
	}

}
