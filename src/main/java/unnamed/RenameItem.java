/*
 * Plain holder of a code, a title and a chapter number.
 */
package unnamed;

public class RenameItem {
  public String   code;
  public String   title;
  public String   chapterNo;

}
