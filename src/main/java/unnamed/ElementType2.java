/*
 * Kinds of rendered block; parse accepts only an exact constant name and throws for any other.
 */
package unnamed;

public enum ElementType2
{
    Undefined,
    Text,
    Graphics,
    Group,
    TableCell, 
    TableRow,
    ListItem;

    public static ElementType2[] copyValues()
    {
        return ElementType2.values().clone();
    }

    public static ElementType2 parse(String value)
    {
        return ElementType2.valueOf(ElementType2.class, value);
    }
}
