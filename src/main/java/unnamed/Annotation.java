/*
 * Builds an annotation node from its attribute dictionary, taking contents, rectangle, structure
 * parent, an optional action and a border width, and exposes them through getters.
 */
package unnamed;

public class Annotation extends BaseState {

	protected PdfRectangle rect;
	protected String contents = "";
	protected int structParent = -1;
	protected float borderWidth = 1;

	public Annotation(BaseState parent, String name, Attribute a) {
		super(name, parent);
		contents = a.get(new String[]{"Contents"}).stringOr(contents);
		rect = a.get(new String[]{"Rect"}).asRectangle();
		structParent = a.get(new String[]{"StructParent"}).intOr(structParent);
		// A nested action is attached through setAction, which also adds it as a child node.
		if (a.has(new String[]{"A"}))
			setAction(Action2.create(this, a.get(new String[]{"A"}).asDict()));
		if (a.has(new String[]{"Border"}))
			borderWidth = a.get(new String[]{"Border"}).asArray().floatAt(2, borderWidth);
		// BS is read after Border, so when both exist its W value wins; each falls back to the
		// width already held.
		if (a.has(new String[]{"BS"})) {
			borderWidth = a.get(new String[]{"BS"}).asDict().get(new String[]{"W"}).floatOr(borderWidth);
		}
	}

	protected Action2 action;

	public void setAction(Action2 action) {
		this.action = action;
		addChild(action);
	}

	public PdfRectangle getRect() {
		return rect;
	}

	public String getContents() {
		return contents;
	}

	public boolean hasContents() {
		return contents != null && !contents.isEmpty();
	}

	@Override
	public String sticker() {
		return subtype;
	}
}
