/*
 * A "num" element whose cdata holds a list number's text, starting empty.
 */
package garrovel.format.akomantoso;

import garrovel.common.Documented;

public class AkomaNum extends AkomaEntry
{
  public static final String TAG = "num";

  @Documented
  public String cdata;

  public AkomaNum(AkomaEntry parent)
  {
    super(TAG, parent);
    cdata = "";
  }
}
