package unnamed;

import garrovel.common.collection.FluentString;

/**
 * Named block of text content.
 */
public class TextFile extends NamedItem
{
    public static final String TYPE_NAME = "OneTextFile";

    public String content = "";

    public TextFile(String name, String content)
    {
        super(name);
        this.content = content;
    }

    public boolean isValid()
    {
        // Requires both name and content to be neither null nor empty, as checked by
        // FluentString.isNullOrEmpty.
        return !FluentString.isNullOrEmpty(name) && !FluentString.isNullOrEmpty(content);
    }
}
