/*
 * Named item with nothing of its own beyond a type name.
 */
package unnamed;

public class Request extends NamedItem
{
    public static final String TYPE_NAME = "OneRequest";

    public Request(String name)
    {
        super(name);
    }
}
