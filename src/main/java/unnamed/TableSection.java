/*
 * Names the three parts of a table; fromName needs the exact constant name.
 */
package unnamed;

public enum TableSection {
    HEADER,
    BODY,
    FOOTER;

    public static TableSection[] allValues(){
        return TableSection.values().clone();
    }

    public static TableSection fromName(String name){
        return Enum.valueOf(TableSection.class, name);
    }
}
