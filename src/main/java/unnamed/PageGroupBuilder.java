/*
 * Rebuilds a page's graphics into nested groups that follow the HTML structure. buildGroups drains
 * the content's paintables, finds each one's HtmlNode through nodeIndex by groupID, and wraps it
 * in a leaf group inside one group per consecutive ancestor passing hasTag("l","toc");
 * fixTextClasses then moves text block classes into labels. Groups are cached per node id in
 * groupsById, shared by leafGroup and rootGroupFor, so paintables of the same node, and repeated
 * calls, reuse the same groups.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.EntryMap;
import garrovel.common.collection.ItemList;
import garrovel.dexter.Dexter;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPageContent;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.lists.OCDPaintables;

public class PageGroupBuilder extends PageBuilderBase
{
  // HTML text tags
  public static final ItemList<String> TEXT_TAGS = new ItemList <String>("toci","p","li","title");

  private EntryMap <Integer, OCDGroup> groupsById = new EntryMap<Integer, OCDGroup>();

  public PageGroupBuilder(StyleSheet style, ConverterSettings settings, OCDPage page, Dexter parent)
  {
    super(style, settings, page, parent);
  }

  public HtmlNode nearestContentNode (HtmlNode n)
  {
    if (n == null) return null;
    String tag = n.tag.toLowerCase();
    boolean recognized = TEXT_TAGS.contains(tag);

    // heading tags h1..h9 count as text too
    if (!recognized && tag.length() == 2 &&  tag.charAt(0) == 'h' &&
        Character.isDigit(tag.charAt(1)))
      recognized = true;
    // Climbs parents until one matches, returning null when no ancestor does.
    return recognized ? n : nearestContentNode(n.parent());
  }

  public OCDPage buildGroups()
  {
    if (document != null)
    {
      OCDPageContent content = page.content();
      OCDPaintables paintables = content.graphics();
      // The content gets a new empty list and the old one is drained, so each paintable is
      // re-added once, either bare or inside a group.
      content.setGraphics(new OCDPaintables <OCDPaintable>());

      while (!paintables.isEmpty())
      {
        OCDPaintable paintable = (OCDPaintable) paintables.removeFirst();
        HtmlNode nearestTextNode = nodeIndex.node(paintable.groupID);
        HtmlNode node = nearestTextNode;
        OCDGroup node2Group = null;                 //  first and last group containers
        OCDGroup parentGroup = null;
        int stackLevel = 0;
        if (node != null)
        {
          // Climbs from the text node while each parent passes hasTag, stopping at the first that
          // fails. Example: if p(7)'s parent l(3) and grandparent toc(1) pass and the next does
          // not, group 3 gets class "3", group 1 receives group 3, group 1 goes into the content,
          // and the paintable lands in node 7's leaf group inside group 3.
          while ((node = node.parent()) != null && node.hasTag("l","toc"))
          {
            stackLevel++;
            OCDGroup c = rootGroupFor(content,node);
            if (parentGroup == null)
            {
              // The innermost chain group holds the leaf group and takes its node id as class
              // name.
              node2Group = c;
              node2Group.setClassname (node.id+"");
            }
            else
            {
              c.put(parentGroup);
            }
            parentGroup = c;
          }
        }

        // put the outermost group built into the root content
        if ((parentGroup != null) && (parentGroup != content))
          content.put(parentGroup);

        if (node2Group == null)
        {
          // No node for the groupID, or no matching ancestor, leaves the paintable at top level in
          // drain order.
          content.add(paintable);
        }
        else
        {
          node2Group.put(leafGroup(nearestTextNode, paintable));
        }
      }

    }

    return page;
  }

  public OCDPage fixTextClasses()
  {
    // Without a document both builder methods return the page untouched.
    if (document != null)
    {
      // move the class of text blocks into their label, clear the labels and classes of their lines
      for (OCDPaintable paintable : page.content())
      {
        if (paintable .isTextBlock())
        {
          OCDTextBlock block = paintable .asTextBlock();

          if (block.has("class"))
          {
            context.css.needClass(block.classname());
            block.setLabel(block.classname());
          }
          for (OCDTextLine line : block)
          {
            line.clearLabel();
            line.clear("class");
          }
        }
      }
    }

    return page;
  }

  public OCDGroup leafGroup (HtmlNode node, OCDPaintable paintable)
  {
    // Shares groupsById with rootGroupFor, so one node id maps to one group in either role.
    OCDGroup leafGroup = groupsById.get(node.id);

    if (leafGroup == null)
    {
      Log.debug(this, ".leafGroup - default leaf group: "+node.tag);
      leafGroup = new OCDGroup();
      groupsById.put (node.id, leafGroup);
    }

    leafGroup .put (paintable);

    return leafGroup;
  }

  /**
   * Looks up the group for node.id; an unknown id is mapped to a new group.
   */
  public OCDGroup rootGroupFor(OCDPageContent content, HtmlNode node)
  {
    OCDGroup parent = groupsById.get(node.id);

    if (parent == null)
    {
      parent = new OCDGroup();
      groupsById.put(node.id, parent);
    }

    return parent;
  }
}
