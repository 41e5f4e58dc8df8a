/*
 * Groups style names into a tree keyed by their prefixes and turns that tree into nested menus of
 * StyleAct entries. addStyle splits each name at the characters in splitters. It walks or creates
 * one inner node per prefix and hangs a leaf holding the full name under the last one. Menu
 * building visits children in sorted key order and collapses a branch that holds a single leaf
 * into a plain item.
 */
package garrovel.insight.ribbon.toolbox.actions;

import java.util.Collections;
import java.util.Map;

import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.KeyList;
import garrovel.common.fx.menus.FxMenu;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.res.icons.Icon;

public class StyleTree
  {
  //// ATTRIBUTES ///////////////////////////////////////////////////////////

  public String splitters = "- .,;:";
  public BaseValueList<StyleTree> children;
  public String style;

  //// CONSTRUCTOR //////////////////////////////////////////////////////////

  public StyleTree()
    {
    children = new BaseValueList<>();
    style    = null;
    }

  public StyleTree(String style)
    {
    children = new BaseValueList<>();
    this.style    = style;
    }

  //// ACCESS ///////////////////////////////////////////////////////////////

  public BaseValueList<StyleTree> ascending()
    {
    BaseValueList<StyleTree> result = new BaseValueList<>();
    KeyList keys = children.keyList();
    Collections.sort(keys);
    for (String key : keys)
      { result.put(key,children.get(key)); }
    return result;
    }

  public StyleTree first()
    { return children.firstValue(); }

  //// BUILD TREE ///////////////////////////////////////////////////////////

  public StyleTree populate(Iterable<String> styles)
    {
    for (String style : styles)
      { addStyle(style); }
    return this;
    }

  public void addStyle(String style)
    {
    // For "h1.title" the path is "h1", "h1.title". The walk creates or reuses inner nodes for both
    // keys, then puts the leaf "h1.title" under the inner node "h1.title", so the full name both
    // ends the path and names the leaf.
    KeyList path = path(style,splitters);
    StyleTree tree = this;
    for (String key : path)
      { tree = tree.children.need(key,new StyleTree()); }
    tree.children.put(style,new StyleTree(style));
    }

  // prefixes of the trimmed text ending before each splitter char, then the whole text
  private static KeyList path(String text, String chars)
    {
    KeyList result = new KeyList();
    // Trimming affects only the keys; the leaf still stores the untrimmed style.
    text = text.trim();
    for (int ii=0; ii<text.length(); ii++)
      {
      char C = text.charAt(ii);
      if (chars.indexOf(C) > -1)
        { result.add(text.substring(0,ii)); }
      }
    result.add(text.substring(0,text.length()));
    return result;
    }

  //// BUILD MENU ///////////////////////////////////////////////////////////

  public void populate(ToolboxRibbon ribbon, FxMenu menu, boolean separator)
    {
    for (Map.Entry<String,StyleTree> entry : ascending().entrySet())
      {
      String key = entry.getKey();
      StyleTree value = entry.getValue();
      StyleTree first = value.first();
      if (value.style != null)
        { menu.items(new StyleAct(ribbon,value.style)); }

      // An inner node whose only child is a leaf shows just that leaf instead of a submenu. For
      // example, the "h1.title" inner node above becomes a single item.
      if (value.children.size() == 1 && first != null &&
          first.children.isEmpty() && first.style != null)
        {
        menu.items(new StyleAct(ribbon,first.style));
        }
      else if (value.children.isPopulated())
        {
        FxMenu branch = new FxMenu(key,Icon.TAGS.get(ribbon.iconSize));
        menu.items(branch);
        // Nested menus pass false, so only the level the caller chooses ends with a separator and
        // a reset-tags item.
        value.populate(ribbon,branch,false);
        }

      }
    if (separator)
      { menu.sepItems(new StyleAct(ribbon)); }
    }

  //// OBJECT ///////////////////////////////////////////////////////////////

  @Override
  public String toString()
    { return style == null ? "Node["+children.size()+"]" : "Leaf["+style+"]"; }

  //// STATIC CONTRUCTORS ///////////////////////////////////////////////////

  public static StyleTree Generate(Iterable<String> styles)
    { return new StyleTree().populate(styles); }
  }
