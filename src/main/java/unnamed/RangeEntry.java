package unnamed;

/**
 * Book entry that names a run of numbered page files, from first to last inclusive, each named
 * by the prefix and its number.
 */
public class RangeEntry extends BookEntry {

    private String prefix;
    private int first;
    private int last;

    /**
     * Both ends are included: first 3 and last 5 name three files.
     */
    public RangeEntry(String prefix, int first, int last) {
        super(EntryType.Range);
        this.prefix = prefix;
        this.first = first;
        this.last = last;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return last;
    }
}
