package unnamed;

/**
 * The data type tags of a MATLAB level 5 data element: their names and the byte width of one
 * value, which is the alignment a tagged block pads to.
 */
class BoxTags {

    /**
     * Indexed by tag number; the null slots show as "unknown(n)".
     */
    private static final String[] NAMES = { null, "miINT8", "miUINT8", "miINT16", "miUINT16", "miINT32",
            "miUINT32", "miSINGLE", null, "miDOUBLE", null, null, "miINT64", "miUINT64", "miMATRIX",
            "miCOMPRESSED", "miUTF8", "miUTF16", "miUTF32" };

    /**
     * One width for each entry of NAMES.
     */
    private static final int[] WIDTHS = { 1, 1, 1, 2, 2, 4, 4, 4, 1, 8, 1, 1, 8, 8, 8, 8, 1, 2, 4 };

    static String tagName(int tag) {
        return tag >= 0 && tag < NAMES.length && NAMES[tag] != null ? NAMES[tag] : "unknown(" + tag + ")";
    }

    static int alignment(int tag) {
        // A tag outside the table aligns to 1, so it gets no padding.
        return tag >= 0 && tag < WIDTHS.length ? WIDTHS[tag] : 1;
    }
}
