/*
 * Lays out the items of a list element as ListItem primitives stacked down the page cursor and
 * groups them into List2 pieces. Each item gets its own frame and cursor, in which the page
 * renderer builds the item's content. The item is then sized, moved to the cursor's current y, and
 * the cursor is advanced. checkPageBreak runs before each item is added, so a List2 always exists
 * to receive it, and a fresh one starts when the cursor moves to a new frame.
 */
package unnamed;

import java.util.ArrayList;

public class ListLayout
{
   public static final int MARGIN = 15;
   public static final int SPACING = 5;

   private ArrayList<Primitive> blocks = new ArrayList<Primitive>();
   private FrameCursor page;
   private List2 list;
   private ListElement section;

   public ArrayList<Primitive> layout(Reporter reporter, FrameCursor pencil, PageRenderer story)
   {
      // Layout state lives in fields shared with checkPageBreak and startList, so each call clears
      // it first.
      page = pencil;
      blocks.clear();
      list = null;
      section = (ListElement)pencil.getElement();

      ArrayList<ContainerElement> items = section.getItems();
      float x = pencil.getLeft();

      for (int i = 0; i < items.size(); i++)
      {
         ContainerElement item = items.get(i);
         ArrayList<String> storyIds = item.getChildNames();
         // Items are numbered from 1, which numbered bullets display.
         ListItem listItem = new ListItem(reporter, item.getName(), (i + 1), section.getStyle(), story.getKind());
         FrameCursor cursor = new FrameCursor(story.getDocument());
         String blockName = storyIds.get(0);

         // Content is indented by MARGIN, e.g. left 50 and width 400 give a frame at x 65, 385
         // wide.
         Frame2 frame = createFrame(x + MARGIN, pencil.getWidth() - MARGIN);
         cursor.setFrame(frame);
         cursor.resetFrame();
         for (int k = 0; k < storyIds.size(); k++)
         {
            String storyId = storyIds.get(k);
            Element2 element = item.getChild(storyId);

            frame.setStoryName(storyId);
            cursor.setStoryMap(item);

            try
            {
               ArrayList<Primitive> primitives = story.buildElements(element, cursor, frame.getId());
               for (Primitive primitive : primitives)
               {
                  // Null primitives are logged and left out of the item.
                  if (primitive == null)
                  {
                     reporter.warn(this + " 'null' primitive generated for story: " + element.getType());
                     continue;
                  }

                  listItem.addChild(primitive);
               }
            }
            catch (Exception ex)
            {
               // A failing story is printed and skipped; the item keeps what its other stories
               // produced.
               ex.printStackTrace();
            }
         }

         checkPageBreak(frame.getHeight());

         // Bounds start at y 0 like the frame, then the item moves down to the cursor's y plus the
         // current frame's top padding.
         listItem.setBounds(new Bounds3(x, 0, pencil.getWidth(), frame.getHeight()));
         listItem.translate(0, pencil.getCursorY() + pencil.getFrame().getPaddingTop());
         // e.g. a 40-high item advances the cursor by 45.
         pencil.advance(frame.getHeight() + SPACING);
         list.addItem(listItem);
      }
      return blocks;
   }

   /**
    * Checks the pencil for overflow.
    * Resume the pagination process if necessary.
    */
   private final void checkPageBreak(float lineHeight)
   {
      page.placeLine(lineHeight, 0);

      // Here we deal with the FrameCursor
      if (page.isOverflowed() && !page.hasFrame())
      {
         // CURSOR IS NOT RESETED AND THE NEW SPACE IS ADDED TO THE PREVIOUS FRAME
         if (list == null)
         {
            startList();
         }
      }
      else
      {
         if (page.hasFrame())
         {
            page.resetFrame();

            if (list != null)
            {
               // An empty piece left from the old frame is removed before the new one starts.
               if (list.getItems().size() == 0)
               {
                  blocks.remove(list);
               }
            }
            
            startList();
         }
         else
         {
            if (list == null)
            {
               startList();
            }
         }
      }
   }

   private final void startList()
   {
      // NEW LIST IN CASE OF OVERFLOW
      list = new List2(section.getName());
      // The name carries the block count at creation, e.g. the first piece of section "steps" is
      // "steps_0".
      list.setName(section.getName() + "_" + blocks.size());
      list.setZOrder(page.getIndent());
      list.setFrameId(page.getFrame().getFrameRef());
      blocks.add(list);      
   }

   private final Frame2 createFrame(float cursorX, float width)
   {
      Frame2 frame = new Frame2();
      frame.setX(cursorX);
      frame.setWidth(width);
      frame.setY(0);
      frame.setSelected(true);
      frame.setFrameRef(page.getFrame().getFrameRef());
      return frame;
   }
}
