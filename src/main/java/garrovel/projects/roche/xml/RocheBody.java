/*
 * Element tagged "body" that joins its parent's children when created.
 */
package garrovel.projects.roche.xml;

public class RocheBody extends RocheEntry {
    public static final String TAG = "body";

    public RocheBody(RocheEntry parent) {
        super(TAG, parent);
    }

}
