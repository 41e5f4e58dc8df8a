package garrovel.common.collection;

/**
 * The commands of a ribbon, listed by key.
 */
public class CommandList extends CommandMap {
}
