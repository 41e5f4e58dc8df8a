package unnamed;

/**
 * Marks the folder of the icons that the calendar and table actions load, e.g. edit.png.
 */
public class IconResources {
}
