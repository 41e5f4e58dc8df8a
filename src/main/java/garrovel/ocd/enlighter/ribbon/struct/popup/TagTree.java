/*
 * Builds a tree of tags keyed by label prefixes and turns it into nested Swing menus of
 * tag-include actions. populate feeds each tag to addTag, which steps into or creates one node per
 * prefix from path and hangs a leaf node holding the tag under the last one. populateMenu then
 * walks the children in sorted key order, recursing into submenus.
 */
package garrovel.ocd.enlighter.ribbon.struct.popup;

import java.util.Collections;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import garrovel.common.collection.KeyList;
import garrovel.common.collection.BaseValueList;
import garrovel.common.gui.icons.CanvasIcon;
import garrovel.ocd.enlighter.model.Tag;
import garrovel.ocd.enlighter.ribbon.struct.RibbonStruct;
import garrovel.ocd.enlighter.ribbon.struct.TagsIncludeA3;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;

public class TagTree
{
    public static Icon ROOT_ICON = new CanvasIcon(IconsStruct.class, "tag-tree-create-24.png");

    public static Icon NODE_ICON = new CanvasIcon(IconsStruct.class, "tag-tree-node-24.png");

    /**
     * Children are keyed by full label prefix, not by single segment.
     */
    public BaseValueList<TagTree> children = new BaseValueList<>();

    public Tag leaf = null;

    public TagTree(){}

    public TagTree(Tag t)
    {
        leaf = t;
    }

    /**
     * Returns a new list holding the children in natural string order of their keys.
     */
    public BaseValueList<TagTree> ascending()
    {
        BaseValueList<TagTree> map = new BaseValueList<>();
        KeyList keyList = children.keyList();
        Collections.sort(keyList);
        for (String label : keyList)
        {
            map.put(label, children.get(label));
        }
        return map;
    }

    public TagTree first()
    {
        return children.firstValue();
    }

    public TagTree populate(Iterable<Tag> tags, String separators)
    {
        for (Tag t : tags) addTag(t, separators);
        return this;
    }

    public void addTag(Tag t, String separators)
    {
        KeyList path = path(t.label, separators);

        TagTree tree = this;
        for (String part : path)
        {
            tree = tree.children.need(part, new TagTree());
        }

        // The leaf is keyed by the untrimmed label under the node for the full trimmed label, so
        // "a/b" yields root, then "a", then "a/b", then leaf "a/b".
        tree.children.put(t.label, new TagTree(t));
    }

    private static KeyList path(String label, String separators)
    {
        KeyList keys = new KeyList();

        String s = label.trim();
        // With separators "/", " a/b/c " trims to "a/b/c" and gives "a", "a/b", then "a/b/c";
        // doubled separators give prefixes such as "a/", and a leading one gives an empty key.
        for (int i = 0; i < s.length(); i++)
        {
            if (separators.indexOf(s.charAt(i)) > -1)
            {
                keys.add(s.substring(0, i));
            }
        }

        keys.add(s.substring(0, s.length()));

        return keys;
    }

    public void populateMenu(RibbonStruct struct, JMenu jmenu)
    {
        for(Map.Entry<String, TagTree> e : ascending().entrySet())
        {
            String key = e.getKey();
            TagTree value = e.getValue();
            TagTree valueFirst = value.first();

            if (value.leaf != null)
            {
                jmenu.add(new JMenuItem(new TagsIncludeA3(struct, value.leaf)));
            }
            // A child whose only child is a childless leaf is shown as that leaf's item directly
            // instead of as a one-entry submenu.
            if (value.children.size() == 1 && valueFirst != null && valueFirst.children.isEmpty() && valueFirst.leaf != null)
            {
                jmenu.add(new JMenuItem(new TagsIncludeA3(struct, valueFirst.leaf)));
            }
            else if (value.children.isPopulated())
            {
                // Other children with entries become a submenu titled with the full prefix key and
                // filled by recursion.
                JMenu inner = new JMenu(key);
                inner.setIcon(NODE_ICON);
                jmenu.add(inner);
                value.populateMenu(struct, inner);
            }
        }
    }

    @Override
    public String toString()
    {
        return leaf == null ? "Node[" + children.size() + "]" : "Leaf[" + leaf.label + "]";
    }
}
