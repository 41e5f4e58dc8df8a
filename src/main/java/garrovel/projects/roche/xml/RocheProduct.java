/*
 * Product element built from successive text pieces passed to fillData.
 */
package garrovel.projects.roche.xml;

public class RocheProduct extends RocheEntry {
    public static final String TAG = "product";

    /**
     * Counts the id and name elements created so far.
     */
    private int step = 0;
    private RocheSimpleTextElement details;

    public RocheProduct(RocheEntry parent) {
        super(TAG, parent);
    }

    /**
     * The first non-empty text becomes an "id" child and the second a "name" child; empty text at
     * these steps is skipped without advancing. Later pieces go to one "details" child: the first
     * creates it with trimmed text, and the rest go through inflate untrimmed.
     */
    public void fillData(String text) {
        String tag = "";
        switch (step) {
            case 0:
                tag = "id";
                break;
            case 1:
                tag = "name";
                break;
            default:
                if (details == null)
                    details = new RocheSimpleTextElement("details", text.trim(), this);
                else
                    details.inflate(text);
                return;
        }
        if (tag.length() > 0 && text.length() > 0) {
            new RocheSimpleTextElement(tag, text.trim(), this);
            step++;
        }
    }

    @Override
    public void finalize() {
        new RocheSimpleTextElement("expDate", "", this);
    }


}
