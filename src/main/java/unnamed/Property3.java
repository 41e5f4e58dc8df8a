/*
 * Named item with a second name field; a null name becomes "".
 */
package unnamed;

public class Property3 extends NamedItem
{
    public static final String TYPE_NAME = "OneProperty";

    public String name3;

    public Property3(String name3, String name)
    {
        super(name == null? "" : name);
        this.name3 = name3;
    }
}
