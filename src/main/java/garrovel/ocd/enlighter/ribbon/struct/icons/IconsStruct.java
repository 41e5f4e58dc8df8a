package garrovel.ocd.enlighter.ribbon.struct.icons;

/**
 * Marks the folder of the structure ribbon's icon images, which CanvasIcon loads beside it.
 */
public class IconsStruct
{
}
