package garrovel.common.collection;

/**
 * The commands of a ribbon, read and written by key.
 */
public class CommandMap extends Attributes {
}
