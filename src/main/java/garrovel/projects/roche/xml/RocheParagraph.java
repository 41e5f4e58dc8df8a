/*
 * Paragraph element that starts empty; addText appends each piece directly, with no separator.
 */
package garrovel.projects.roche.xml;

public class RocheParagraph extends RocheSimpleTextElement {
    public static final String TAG = "paragraph";

    public RocheParagraph(RocheEntry parent) {
        super(TAG, "", parent);
    }

    public void addText(String text) {
        cdata += text;
    }


}
