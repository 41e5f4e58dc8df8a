/*
 * Node with an empty tag that holds raw text in cdata; RocheSimpleTextElement.inflate creates
 * these.
 */
package garrovel.projects.roche.xml;

import garrovel.common.Documented;

public class RocheText extends RocheEntry {
    @Documented
    public String cdata = "";

    public RocheText(String text, RocheEntry parent) {
        super("", parent);
        cdata = text;
    }
}
