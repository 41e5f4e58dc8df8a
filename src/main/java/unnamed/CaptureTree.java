/*
 * Presents a capture frame as a tree node whose children are the frame's six collection roots, in
 * fixed order, read again on each call.
 */
package unnamed;


import garrovel.common.collection.DocumentList;
import java.util.Collection;

class CaptureTree extends TreeNode {
    final CaptureFrame owner;

    CaptureTree(CaptureFrame frame, String name) {
        super(name);
        owner = frame;
    }

    @Override
    public Collection<? extends garrovel.common.xml.HasChildren> children() {
        return new garrovel.common.collection.DocumentList<>(new TreeNode[]{owner.skeletons, owner.rigidBodies, owner.markerSets, owner.forcePlates, owner.devices, owner.cameras});
    }
}
