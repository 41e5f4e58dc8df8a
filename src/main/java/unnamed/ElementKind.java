/*
 * Kinds of page element; each Primitive keeps one, and boxes use PATH.
 */
package unnamed;

/**
 * Enumeration of all document element types.
 */
public enum ElementKind {
    IMAGE,
    LIST,
    LIST_ITEM,
    PATH,
    TABLE,
    TABLE_CELL,
    TEXT,
    TEXT_BLOCK,
    TEXT_LINE,
    TEXT_MODIFIER;

    public static ElementKind[] all() {
        return values().clone();
    }

    public static ElementKind fromName(String name) {
        // Throws IllegalArgumentException for a name that matches no constant.
        return Enum.valueOf(ElementKind.class, name);
    }

}
