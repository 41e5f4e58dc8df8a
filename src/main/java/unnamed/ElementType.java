package unnamed;

/**
 * The type of an element
 */
public enum ElementType {
    TEXT,
    IMAGE,
    TABLE,
    LIST,
    /** A table cell that can be a container for other (sub) elements */
    CELL,
    ITEM;

    public static ElementType[] allValues(){
        // values() already returns a fresh array, so callers may modify the result without
        // affecting the enum.
        return ElementType.values().clone();
    }

    public static ElementType fromName(String name){
        // Throws IllegalArgumentException for an unknown name; the match is case-sensitive.
        return Enum.valueOf(ElementType.class, name);
    }
}
