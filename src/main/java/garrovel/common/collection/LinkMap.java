package garrovel.common.collection;

/**
 * The id each id links to.
 */
public class LinkMap extends EntryMap<String,String> {
}
