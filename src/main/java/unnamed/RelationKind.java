/*
 * A one-constant enum whose tag and string form are both the constant's name. parse maps a name
 * back through Enum.valueOf, which throws IllegalArgumentException for any other string.
 * matchesTag and equalsTag compare against the label and return false on null.
 */
package unnamed;

import garrovel.common.Decimals;
import garrovel.common.interfaces.Taggable;
import garrovel.format.microsoft.word.object.WDocument;

public enum RelationKind implements Taggable {

    Relationships;

    public final String label;

    RelationKind() {
        this.label = super.name();
    }

    public static RelationKind[] allValues() {
        // The clone gives each caller an array it can change without affecting other callers.
        return RelationKind.values().clone();
    }

    public static RelationKind parse(final String s) {
        return Enum.valueOf(RelationKind.class, s);
    }

    public boolean matchesTag(Taggable t) {
        return t != null && this.label.equals(t.tag());
    }

    public boolean equalsTag(String s) {
        return s != null && this.label.equals(s);
    }

    @Override
    public String tag() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }

    public static void showDebugTree(String... args) {
        // The varargs are ignored. Decimals is initialised before the fixed document file is
        // opened and its debug tree frame is shown.
        Decimals.init();
        new WDocument(FileRef.of("Guy.docx")).showDebugTreeFrame();
    }

}
