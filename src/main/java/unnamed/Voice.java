package unnamed;

/**
 * A named item with no extra fields.
 */
public class Voice extends NamedItem
{
    public static final String TYPE_NAME = "OneVoice";

    public Voice(String name)
    {
        super(name);
    }
}
