/*
 * List item element with its text plus prefix and indent-level attributes; the level is written as
 * a decimal string.
 */
package garrovel.projects.roche.xml;

public class RocheListItem extends RocheSimpleTextElement {
    public static final String TAG = "item";

    public RocheListItem(String text, RocheEntry parent, String prefix, int listDepth) {
        super(TAG, text, parent);
        addAttribute("prefix", prefix);
        addAttribute("indent-level", "" + listDepth);
    }

}
