package unnamed;

/**
 * Enumeration of Entry types :<br>
 * Page, Range
 */
public enum EntryType {
    Page, Range;

    /**
     * Copies and gives the array
     */
    public static EntryType[] allValues() {
        // values() already returns a new array, so the extra clone only makes a second copy.
        return EntryType.values().clone();
    }

    /**
     * Gets an instance from a specified name
     *
     * @param name name of the EntryType
     *
     * @return instance of EntryType
     */
    public static EntryType fromName(String name) {
        // Throws IllegalArgumentException for names other than exactly Page or Range.
        return Enum.valueOf(EntryType.class, name);
    }
}
