/*
 * Abstract base of every book entry, keeping the EntryType its subclass passes in.
 */
package unnamed;

public abstract class BookEntry {
    private EntryType type;

    public BookEntry(EntryType type) {
        this.type = type;
    }

    /**
     * @return the type
     */
    public EntryType getType() {
        return type;
    }
}
