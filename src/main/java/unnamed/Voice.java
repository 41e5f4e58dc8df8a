package unnamed;

/**
 * A named item with no extra fields.
 */
public class Voice extends NamedItem
{
    public static final String TYPE_NAME = "OneVoice";

    /** The indices a voice message from the headset carries, none when sent from here. */
    public int[] indices;

    public Voice(String name)
    {
        super(name);
    }
}
