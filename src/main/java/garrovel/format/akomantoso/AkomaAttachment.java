package garrovel.format.akomantoso;

/**
 * Attachment node with an id and a heading whose text can be built up over several calls.
 */
public class AkomaAttachment extends AkomaLinkedEntry
{

    /** The name of the attachment node. */
    public static final String TAG = "attachment";

    /** This tag's heading node. */
    private AkomaGenericNode headingNode;


    /**
     * Construct a new {@code AkomaAttachment} with the given parent and number.
     *
     * @param parent The parent of this attachment.
     * @param number The number of this attachment.
     */
    public AkomaAttachment(AkomaEntry parent, int number)
    {
        super("attachment", parent);
        // Number 2 gives the id "att2".
        addAttribute("id", "att"+number);
        headingNode = new AkomaGenericNode("heading", this);
        // Starts empty so that inflateTitle can tell whether this is the first fragment.
        headingNode.cdata = "";
    }


    /**
     * Inflates the title of the attachment.
     *
     * @param title The title of the attachment.
     */
    public void inflateTitle(String title)
    {
        // Fragments are joined by single spaces: "Annex" then "One" gives "Annex One".
        if (headingNode.cdata.length() > 0)
            headingNode.cdata += " ";

        headingNode.cdata += title;
    }
}
