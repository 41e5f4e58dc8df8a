/*
 * Holds a box's content and its list of entries. The frame matrix and the transform come from the
 * content, and the index comes from the entries. By default the shape, layer and label are null
 * and the sticker is empty.
 */
package unnamed;

import java.awt.Shape;

import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.Color3;

public class PageBox extends BaseState {

	protected BoxContent content;

	protected DocumentList<BoxEntry> entries = new DocumentList<>();

        protected PageBox(String title, BaseState state) {
                super(title, state);
        }

	public BoxContent getContent() {
		return content;
	}

	public AffineMatrix getFrame() {
		return content.matrix();
	}

	/**
	 * For y of 0 or below, the content's own matrix is returned unchanged. Otherwise the content
	 * is transformed with (1, 0, 0, -1, -x, y), so x=10 and y=800 give (1, 0, 0, -1, -10, 800).
	 */
	public AffineMatrix getFrameAt(double x, double y) {
		return y <= 0 ? content.matrix() :
			content
				.transform(1.0F, 0.0F, 0.0F, -1.0F, (float)-x, (float)y)
				.matrix();
	}

	public VectorPoint getTransform() {
		return content.vectorPoint();
	}

	/**
	 * Returns -1 when the list is empty or every entry has a negative index.
	 */
	public int getIndex() {
		BoxEntry e = firstValidEntry();
		return e == null ? -1 : e.index;
	}

	public BoxEntry firstValidEntry() {
		for (BoxEntry e : entries)
			if (e.index > -1) return e;
		return null;
	}

	public Shape getShape(double w, double h) {
		return null;
	}

	/**
	 * The colour comes from whatever layer getLayer returns.
	 */
	public Color3 getColor() {
		return getLayer().getColor();
	}

	public Layer getLayer() { return null; }

        public String getLabel() { return null; }

        @Override
        public String sticker() { return ""; }
}
