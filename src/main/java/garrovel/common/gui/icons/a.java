package garrovel.common.gui.icons;

/**
 * The short name some dialogs use for CanvasIcon.
 */
public class a extends CanvasIcon
{
	public a(Class<?> anchor, String name)
	{
		super(anchor, name);
	}
}
