/*
 * Tree cell renderer that loads one icon per given name, from that name plus .png through a
 * ResourceRoot built on the given class, and for each cell shows the icon whose name the
 * subclass's iconName returns. Cells with a null or unknown name keep the icon the default
 * renderer set.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import garrovel.common.collection.EntryMap;
import garrovel.common.gui.icons.CanvasIcon;

public abstract class IconTreeCellRenderer extends DefaultTreeCellRenderer {

    protected EntryMap<String, CanvasIcon> icons = new EntryMap<String, CanvasIcon>();
    protected ResourceRoot root;

    public IconTreeCellRenderer(Class cls, String... names) {
        root = new ResourceRoot(cls);
        add(names);
        // The icon named leaf, if it was loaded, also becomes the leaf icon; any failure leaves
        // the default one.
        try {
            setLeafIcon(icons.get("leaf"));
        } catch (Exception ex) {
            // no leaf icon for you.
        }
    }

    public void add(String... names) {
        for (String name : names) {
            icons.put(name, root.icon(name + ".png"));
        }
    }

    public abstract String iconName(Object value);

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        String name = iconName(value);

        if (name != null && icons.has(name)) {
            setIcon(icons.get(name));
        }

        return this;
    }
}
