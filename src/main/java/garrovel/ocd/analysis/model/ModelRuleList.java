/*
 * A list of model rules that reads and writes itself as the "rules" XML element under its owning
 * OCDModeler. While the XML is read, newChild asks the modeler to build a rule for each "rule"
 * element, using its "type" attribute, and endChild appends the finished rule. When the XML is
 * written, no attributes are emitted and the list itself is returned as the child collection, so
 * each rule is serialized as a child element.
 */
package garrovel.ocd.analysis.model;

import java.util.Collection;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.FluentString;
import garrovel.common.graphics.Color3;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlSerializer;
import garrovel.common.xml.XmlWriter;

public class ModelRuleList extends DocumentList<ModelRule> implements XmlChild, XmlSerializer {

    public static final String TAG = "rules";

    private OCDModeler modeler;

    public ModelRuleList(OCDModeler modeler) {
        this.modeler = modeler;
    }

    /**
     * Returns the color of the first rule whose name matches by is(name); a null or empty name
     * skips the search and yields defValue.
     */
    public Color3 color(String name, Color3 defValue) {
        if (!FluentString.isNullOrEmpty(name)) {
            for(ModelRule rule : this) {
                if (rule.name.is(name)) {
                    return rule.color();
                }
            }
        }
        return defValue;
    }

    @Override
    public Collection<? extends XmlChild> writeAttributes(XmlWriter writer) {
        return this.children();
    }

    @Override
    public void readAttributes(XmlReader reader) {

    }

    @Override
    public XmlChild newChild(XmlReader reader) {
        // The type defaults to the empty string, which OCDModeler.newRule does not recognise, so
        // it gets null; endChild's null check then keeps such entries out of the list.
        if (reader.isTag("rule")) {
            // create new rule
            return modeler.newRule(reader.stringValue("type", ""));
        }
        return null;
    }

    @Override
    public void endChild(XmlChild child) {
        // Only rule children are appended, in document order.
        if ((child != null) && child.isTag("rule")) {
            // add new rule to list
            this.add(((ModelRule)child));
        }
    }

    @Override public XmlChild parent() {
        return null;
    }
    @Override public void setParent(XmlChild parent) {
    }

    @Override public String sticker() {
        return this.tag();
    }
    @Override public XmlSerializer xmlizer() {
        return this;
    }
    @Override public String tag() {
        return TAG;
    }
    /**
     * The list is its own child collection, which is what writeAttributes hands back to the
     * writer.
     */
    @Override public Collection<? extends XmlChild> children() {
        return this;
    }

}
