package garrovel.common.gui.icons;

/**
 * Marks the folder of the ribbon's shared icon images, which CanvasIcon loads beside it.
 */
public class Icons3
{
}
