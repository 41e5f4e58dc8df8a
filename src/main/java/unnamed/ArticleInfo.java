/*
 * Holds one indexed entry's metadata in public mutable fields. Both copy and clone build a new
 * instance.
 */
package unnamed;

public class ArticleInfo {
  public String tag = "";
  public int number;
  public String title;
  public String subtitle;
  public int sequence = -1;
  public int position = -1;
  public String identifier;
  public int revision = 0;
  public String fileName;
  public int order;

  /**
   * The copy takes every field except sequence, position and identifier, which keep their defaults
   * of -1, -1 and null.
   */
  public ArticleInfo copy() {
    ArticleInfo newArticle = new ArticleInfo();
    newArticle.tag = tag;
    newArticle.number = number;
    newArticle.title = title;
    newArticle.subtitle = subtitle;
    newArticle.revision = revision;
    newArticle.fileName = fileName;
    newArticle.order = order;
    return newArticle;
  }

  @Override
  public Object clone() {
    return copy();
  }
}
