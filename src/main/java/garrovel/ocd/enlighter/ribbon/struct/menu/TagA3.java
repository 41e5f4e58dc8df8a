package garrovel.ocd.enlighter.ribbon.struct.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.struct.RibbonStruct;
import garrovel.ocd.enlighter.ribbon.struct.TagCreateA3;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;
import garrovel.ocd.enlighter.ribbon.struct.popup.TagTree;

import unnamed.ContextMenu;
import unnamed.IconMenu;

/**
 * The ribbon's tag button: a menu of the model's tags, one of which tags the selected paragraphs,
 * and the creation of a new tag.
 */
@SuppressWarnings("serial")
public class TagA3 extends EnlighterAction<RibbonStruct> {

  public TagA3(RibbonStruct src) {
    super(src, "tags", "Tags", "Tag the selected paragraphs", IconsStruct.class, "tag-create-24.png");
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    ContextMenu menu = new ContextMenu();
    IconMenu tags = new IconMenu("Select Tag", TagTree.ROOT_ICON);
    // The tags are read from the model at each click, so a newly created tag shows the next time.
    new TagTree().populate(env.model().tags.values(), ",").populateMenu(src, tags);
    menu.add(tags);
    menu.add(new TagCreateA3(src, false));
    Component c = (Component) e.getSource();
    // Opens below the clicked component, so the event's source must be a Component.
    menu.show(c, 0, c.getHeight());
  }

}
