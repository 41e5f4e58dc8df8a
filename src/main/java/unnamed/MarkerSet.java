/*
 * A named tree node carrying marker names, printed as its name followed by the name array.
 */
package unnamed;

import java.util.Arrays;

public class MarkerSet extends TreeNode {
    public String[] markerNames;

    public MarkerSet(String name) {
        super(name);
    }

    @Override
    public String toString() {
        return name + " " + Arrays.toString(markerNames);
    }
}
