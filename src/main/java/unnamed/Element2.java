package unnamed;

/**
 * Stores the basic properties shared by all elements: type, name, text and caption
 */
public abstract class Element2 {
    private ElementType type;
    private String name;
    /**
     * Text and caption stay null until they are set; name has no default, so toString prints
     * "null" for an unnamed element.
     */
    private String text = null;
    private String caption = null;

    /**
     * Creates the new element of given type
     * @param type The type of element
     */
    public Element2(final ElementType type){
        this.type = type;
    }

    /**
     * Checks if the element is of selected type
     * @param elementType The type to compare with
     * @return True if the element has the given type
     */
    public boolean isOfType(final ElementType elementType){
        // This is an identity comparison, which is exact for enum constants; a null type matches
        // only a null argument.
        return type == elementType;
    }

    //region getters and setters
    /**
     * Gets the element type
     * @return The type
     */
    public ElementType getType() {
        return type;
    }

    /**
     * Sets the element type
     * @param type The new type
     */
    public void setType(ElementType type){
        this.type = type;
    }

    /**
     * Gets the name of element
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of element
     * @param name The new name
     */
    public void setName(String name){
        this.name = name;
    }

    /**
     * Gets text
     * @return The text
     */
    public String getText() {
        return text;
    }

    /**
     * Sets text
     * @param text The text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Gets the caption
     * @return The caption
     */
    public String getCaption() {
        return caption;
    }

    /**
     * Sets the caption
     * @param caption The new caption
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }
    //endregion

    /**
     * Gets the string description of the element
     * @return The string description of the element
     */
    @Override
    public String toString(){
        // For example, a table named "t1" prints as "t1[TABLE]".
        return name + "[" + type + "]";
    }
}
