package garrovel.ocd.resources.icons.shared;

/**
 * Marks the folder of the icon images that the Enlighter ribbons share, which CanvasIcon loads
 * beside it.
 */
public class IconsDolores
{
}
