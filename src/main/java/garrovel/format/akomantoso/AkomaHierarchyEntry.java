package garrovel.format.akomantoso;

import java.util.HashMap;

import garrovel.common.collection.DocumentList;
import garrovel.projects.fedlex.akoma.LinkedNode;

import unnamed.Bounds3;

/**
 * Numbered hierarchy level: a num child, then a content container set as the target for added
 * content.
 */
public class AkomaHierarchyEntry extends AkomaLinkedEntry
{

    /** The number node of this hierarchy entry. */
    private AkomaNum number = new AkomaNum(this);
    /** The entry container. Contains content of the entry. */
    private AkomaLinkedEntry contentEntry;


    /**
     * Constructs a new {@code AkomaHierarchyEntry} with the given parent.
     *
     * @param entryName   The name of the entry.
     * @param parentEntry The entry's parent.
     */
    public AkomaHierarchyEntry(String entryName, AkomaEntry parentEntry, String id)
    {
        super(entryName, parentEntry);

        // Headings created later are placed before this content node; see contentIndex.
        contentEntry = new AkomaLinkedEntry("content", this);
        setContainer(contentEntry);

        // The id is stored as a map attribute, so it is written ahead of field attributes.
        addAttribute("id", id);
    }


    /**
     * Set the title of this entry.
     *
     * @param title           The title text.
     * @param headingBounds   The heading boundary {@link Bounds3}.
     * @param annotations     A {@link DocumentList} of {@link LinkedNode}s for each annotation.
     * @param lastLinks       A {@link HashMap} of {@link LinkedNode}s and {@link Integer} linked nodes for tracking the sequence number of an annotation to an anchor.
     * @param linkNumber      The sequence number of this link.
     * @param anchors         A {@link HashMap} of anchors associated with their unique identifier.
     */
    public void setTitle(String title, Bounds3 headingBounds, DocumentList<LinkedNode> annotations, HashMap<LinkedNode, Integer> lastLinks, int linkNumber, HashMap<String, AkomaHierarchyEntry> anchors)
    {
        addText(number, title, headingBounds, annotations, lastLinks, linkNumber, anchors);
    }


    /**
     * Set the title of this entry. If the title being passed in contains a char which seems to indicate a part/title hierarchy level this text portion goes into the NUM field.
     * Otherwise just the CONTENT field is used to include the heading text.
     *
     * @param title   The title text.
     * @param anchors A {@link HashMap} of anchors associated with their unique identifier.
     */
    public void setTitle(String title, HashMap<String, AkomaHierarchyEntry> anchors)
    {
        // "Art. 5\tScope" gives num "Art. 5" and heading "Scope".
        if (title.trim().matches("^Art\\.(\u00a0| |\\t)(\\d)+(\u00a0| |\\t)?.*$"))
        {
            int tabIndex = title.indexOf("\t"); //without a tab, the number ends after the first run of digits
            int dotIndex = 0;
            if (tabIndex < 0)
            {
                // Without a tab, "Art. 5 Scope" ends the num at index 6, and the heading starts at
                // index 7.
                while (!Character.isDigit(title.charAt(dotIndex)))
                    dotIndex++;
                while (dotIndex < title.length() && Character.isDigit(title.charAt(dotIndex)))
                    dotIndex++;
                tabIndex = dotIndex;
            }
            number.cdata = title.substring(0, tabIndex);

            // A title with nothing after the number gets no heading node.
            if (tabIndex + 1 < title.length())
            {
                String text = title.substring(tabIndex + 1).trim();
                AkomaHeading heading = new AkomaHeading(this, contentIndex());
                addText(heading, text, anchors);
            }
        }
        else
        {
            if (title.matches("^\\d+\\.(\\s|\u00a0| |\\t)+?(.|\\s|\u00a0| |\\t)*$"))//digits followed by a dot
            {
                // "3. Scope" gives num "3." and, after skipping one whitespace, heading "Scope".
                int dotIndex = title.indexOf(".") + 1;
                number.cdata = title.substring(0, dotIndex);
                String text = title.substring(dotIndex + 1).trim();//+1 to also ignore the first whitespace
                AkomaHeading heading = new AkomaHeading(this, contentIndex());
                addText(heading, text, anchors);
            }
            else
            {
                // "Chapter 2 General" gives num "Chapter 2" and heading "General".
                if (title.toLowerCase().matches("^([a-z]|[A-Z]|à|è|ì|ò|ù|á|é|ó|ú|â|ê|î|ô|û|ä|ë|ï|ö|ü)+\\s+\\d+(\\s|\u00a0| |\\t)+?(.|\\s|\u00a0| |\\t)*$"))//a word and a number separated by whitespace, followed by whitespace and then the heading text
                {
                    int digitIndex = 0;
                    while (!Character.isDigit(title.charAt(digitIndex)))
                        digitIndex++;
                    while (Character.isDigit(title.charAt(digitIndex)))
                        digitIndex++;

                    number.cdata = title.substring(0, digitIndex).trim();
                    String text = title.substring(digitIndex + 1).trim();//+1 for the seperating whitespace
                    AkomaHeading heading = new AkomaHeading(this, contentIndex());
                    addText(heading, text, anchors);
                }
                else
                {
                    // Any other title becomes the whole heading, with no num text.
                    AkomaHeading heading = new AkomaHeading(this, contentIndex());
                    addText(heading, title, anchors);
                }
            }
        }
    }


    /**
     * Sets the heading text directly without going through addText, so anchors are not handled.
     */
    public void AddHeadingContent(String title)
    {
        AkomaHeading heading = new AkomaHeading(this, contentIndex());
        heading.cdata = title;
    }


    // index of the first "content" child, or 0 if there is none
    private int contentIndex()
    {
        int index = 0;
        // Scanning from the end means the last assignment is the lowest index, which is the first
        // content child.
        for (int i = children.size() - 1; i >= 0; i--)
        {
            AkomaNode node = children.get(i);
            if (node.tag.equals("content"))
                index = i;
        }
        return index;
    }


    /**
     * Gets the content node.
     *
     * @return The content node.
     */
    public AkomaLinkedEntry content()
    {
        return contentEntry;
    }
}
