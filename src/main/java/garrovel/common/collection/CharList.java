package garrovel.common.collection;

/**
 * The characters of a text run, as the font caches take them.
 */
public interface CharList extends CharSequence {
}
