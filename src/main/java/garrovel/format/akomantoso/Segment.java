package garrovel.format.akomantoso;

/**
 * A piece of a paragraph's text: plain text, or the reference to a note.
 */
public abstract class Segment
{
    /**
     * The values of kind: TextSegment uses TEXT and ReferenceSegment uses REFERENCE.
     */
    public static final int TEXT = 0;
    public static final int REFERENCE = 1;

    /** The entry whose text this is. */
    public final AkomaLinkedEntry entry;
    public final int kind;

    protected Segment(AkomaLinkedEntry entry, int kind)
    {
        this.entry = entry;
        this.kind = kind;
    }
}
