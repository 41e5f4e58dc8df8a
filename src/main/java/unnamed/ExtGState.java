package unnamed;

/**
 * An external graphics state of a PDF page: line width and the stroke and fill opacities.
 */
public class ExtGState extends BaseState
{
	public final float lineWidth, strokeAlpha, fillAlpha;

	public ExtGState(BaseState parent, String resName, Attribute dict)
	{
		super(resName, parent);
		// -1 marks a width that the dictionary does not give; the opacities default to 1, fully
		// opaque.
		lineWidth = dict.get("LW").resolveFloat(-1);
		strokeAlpha = dict.get("CA").resolveFloat(1);
		fillAlpha = dict.get("ca").resolveFloat(1);
	}
}
