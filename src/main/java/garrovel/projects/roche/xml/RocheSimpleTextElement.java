/*
 * Element with a tag and one text value in cdata.
 */
package garrovel.projects.roche.xml;

import garrovel.common.Documented;

public class RocheSimpleTextElement extends RocheEntry {

    @Documented
    public String cdata = "";


    public RocheSimpleTextElement(String tag, String text, RocheEntry parent) {
        super(tag, parent);
        cdata = text;
    }

    /**
     * Before the first extra piece, any existing cdata moves into a RocheText child and is
     * cleared; then a "br" entry and the new text follow. E.g. "a" then inflate("b") gives
     * children text "a", br, text "b".
     */
    public void inflate(String text) {
        if (cdata.length() > 0) {
            new RocheText(cdata, this);
            cdata = "";
        }
        new RocheEntry("br", this);
        new RocheText(text, this);
    }

}
