package unnamed;

/**
 * The container is any object that can contain other elements (e.g. a table cell)
 * A container also stores all it's children
 */
public interface Container2 {
    /**
     * Adds the child inside a container
     * @param element The child element
     */
    public void addChild(final Element2 element);

    /**
     * Gets a child by it's name
     * @param name The name of a child element
     * @return The found child element
     */
    public  Element2 getChild(final String name);

    /**
     * Gets the container type
     * @return The container type
     */
    public ContainerKind getKind();
}
