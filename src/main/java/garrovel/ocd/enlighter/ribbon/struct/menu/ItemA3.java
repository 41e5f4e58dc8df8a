package garrovel.ocd.enlighter.ribbon.struct.menu;

import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.struct.RibbonStruct;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;
import garrovel.ocd.enlighter.ribbon.struct.popup.SetUnsetItemA3;

/**
 * The ribbon's list item button: marks the selected paragraphs as list items, or unmarks them.
 */
@SuppressWarnings("serial")
public class ItemA3 extends EnlighterAction<RibbonStruct> {

  public ItemA3(RibbonStruct src) {
    // An empty name, so the ribbon shows only the icon, with the tooltip.
    super(src, "list-item", "", "Set/Unset list item", IconsStruct.class, "list-item-24.png");
  }

  @Override
  public void act() {
    new SetUnsetItemA3(src).act();
  }

}
