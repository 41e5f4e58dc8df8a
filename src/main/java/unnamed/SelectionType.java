/*
 * Kinds of SelectionEvent; parse accepts only an exact constant name.
 */
package unnamed;

public enum SelectionType {
	CleanSelection,LineSelected,WordSelected;

    public static SelectionType[] copyValues() {
        return SelectionType.values().clone();
    }

    public static SelectionType parse(String name) {
        return Enum.valueOf(SelectionType.class, name);
    }
}
