/*
 * One title with its code and the set of names that lookups match; the varargs constructor seeds
 * those names.
 */
package unnamed;

import garrovel.common.collection.StringFilter;

public class TitleEntry2 {
  
  public String     code, title;
  public StringFilter names = new StringFilter();
  
  public TitleEntry2() {
    
  }

  public TitleEntry2(String code, String title, String... names) {
    super();
    this.code = code;
    this.title = title;
    this.names.addAll(names);
  }

  @Override
  public String toString() {
    return code + " " + title + " {" + names + "}";
  }

}
