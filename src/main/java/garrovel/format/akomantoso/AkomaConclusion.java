package garrovel.format.akomantoso;

/**
 * Conclusions section; every call adds a new paragraph, so calling again appends and never
 * replaces.
 */
public class AkomaConclusion extends AkomaLinkedEntry
{

    /** This tag's name. */
    public static final String TAG = "conclusions";

    /**
     * Construct a new {@code AkomaConclusion}.
     *
     * @param parent The parent of this conclusion.
     */
    public AkomaConclusion(AkomaEntry parent)
    {
        super("conclusions", parent);
    }


    /**
     * Set the date of this conclusion section to a new date.
     *
     * @param day   Day.
     * @param month Month.
     * @param year  Year.
     */
    public void setDate(String day, String month, String year)
    {

        // Each call creates a new paragraph, so calling setDate twice leaves two dates.
        AkomaParagraph paragraph = new AkomaParagraph(this);
        OfficialDateWriter.writeDate(paragraph, day, month, year);
    }


    /**
     * Creates a new signature entry with the given text.
     *
     * @param signature The text to be added into a new signature.
     */
    public void addSignature(String signature)
    {
        // Each signature sits in its own paragraph, in the order the calls are made.
        AkomaParagraph paragraph = new AkomaParagraph(this);
        AkomaGenericNode node = new AkomaGenericNode("signature", paragraph);
        node.cdata = signature;
    }
}
