/*
 * Lists the kinds of page item. parse needs an exact constant name, or Enum.valueOf throws
 * IllegalArgumentException.
 */
package unnamed;

public enum ItemType {
  GraphicLine,
  Page,
  Polygon,
  Rectangle,
  Oval,
  TextFrame,
  Group;
  
  public static ItemType[] copyValues() {
    return values().clone();
  }
  
  public static ItemType parse(String type) {
    return Enum.valueOf(ItemType.class, type);
  }
}
