package unnamed;

/**
 * A view box as the options give it: "x y width height".
 */
public class ViewBox
{
	private final Bounds3 box;

	public ViewBox(Bounds3 box)
	{
		this.box = box;
	}

	/**
	 * The view box of the text, or def when the text holds none.
	 */
	public static ViewBox parse(String text, ViewBox def)
	{
		Bounds3 b = Bounds3.fromOCD(text, null);
		return b == null ? def : new ViewBox(b);
	}

	public Bounds3 box()
	{
		return box;
	}
}
