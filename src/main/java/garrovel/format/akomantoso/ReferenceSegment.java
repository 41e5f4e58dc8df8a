package garrovel.format.akomantoso;

import garrovel.projects.fedlex.akoma.LinkedNode;

/**
 * The mark of a note in a paragraph: the marker as printed, the note's text and its number.
 */
public class ReferenceSegment extends Segment
{
    public final String marker;
    public final String text;
    public final int number;

    /**
     * The number is kept as given, apart from the marker, which is the note's group as printed.
     */
    public ReferenceSegment(AkomaLinkedEntry entry, LinkedNode note, int number)
    {
        super(entry, REFERENCE);
        this.marker = note.getGroup();
        this.text = note.getLabel();
        this.number = number;
    }
}
