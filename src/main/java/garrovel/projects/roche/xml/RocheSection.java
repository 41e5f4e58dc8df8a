/*
 * Section whose title attribute is the number, a dot and the trimmed text, e.g. 3 and " Dosage "
 * give "3. Dosage".
 */
package garrovel.projects.roche.xml;

public class RocheSection extends RocheEntry {
    public static final String TAG = "section";

    public RocheSection(RocheEntry parent, String text, int number) {
        super(TAG, parent);
        text = text.trim();
        if (! text.startsWith(number + ""))
        ;
        addAttribute("title", number + ". " + text);
    }

}
