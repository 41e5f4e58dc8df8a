/*
 * List element that labels each added item with a number or a bullet, depending on the item's
 * prefix.
 */
package garrovel.projects.roche.xml;

import java.util.HashMap;

public class RocheList extends RocheEntry {
    public static final String TAG = "list";
    public final String BULLET_PREFIX_0 = "\u2022";
    public final String BULLET_PREFIX_1 = "-";

    private HashMap<String, Integer> listCount = new HashMap<>();
    private HashMap<String, Integer> itemCount = new HashMap<>();

    public RocheList(RocheEntry parent) {
        super(TAG, parent);
    }

    /**
     * Each new prefix gets the next indent level in first-seen order, and items are counted per
     * prefix. Numbered items get "count."; others get BULLET_PREFIX_0 at level 0 and
     * BULLET_PREFIX_1 deeper. E.g. prefixes "a", "b", "a" give levels 0, 1, 0, and the second
     * numbered "a" item is "2.".
     */
    public void addItem(String text, String prefix, boolean indent) {
        if (!listCount.containsKey(prefix)) {
            listCount.put(prefix, listCount.size());
            itemCount.put(prefix, 0);
        }
        int indentLevel = listCount.get(prefix);
        int count = itemCount.get(prefix) + 1;
        itemCount.put(prefix, count);
        String newPrefix;

        if (indent) {
            newPrefix =  count + ".";
            System.out.println(this + " numbered to extend");
        }
        else
            newPrefix =  indentLevel != 0 ? BULLET_PREFIX_1 : BULLET_PREFIX_0;
        new RocheListItem(text, this, newPrefix, indentLevel);
    }

}
