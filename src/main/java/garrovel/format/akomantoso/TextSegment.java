package garrovel.format.akomantoso;

/**
 * Plain text of a paragraph.
 */
public class TextSegment extends Segment
{
    /**
     * Not final, unlike the reference's fields, so the text can be changed after creation.
     */
    public String text;

    public TextSegment(AkomaLinkedEntry entry, String text)
    {
        super(entry, TEXT);
        this.text = text;
    }
}
