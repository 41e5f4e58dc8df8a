package unnamed;

/**
 * The kind of a container
 */
public enum ContainerKind {
    /** The global document container */
    DOCUMENT,
    /** Table cell */
    CELL,
    ITEM;

    public static ContainerKind[] allValues(){
        return ContainerKind.values().clone();
    }

    public static ContainerKind fromName(String name){
        // Throws IllegalArgumentException for an unknown or differently cased name.
        return Enum.valueOf(ContainerKind.class, name);
    }
}
