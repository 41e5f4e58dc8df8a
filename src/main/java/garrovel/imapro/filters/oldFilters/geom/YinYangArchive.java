/*
 * Declares an empty public class in the geom package, with no members.
 */
package garrovel.imapro.filters.oldFilters.geom;

public class YinYangArchive {}
