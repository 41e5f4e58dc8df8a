/*
 * A "p" paragraph element whose documented cdata starts empty.
 */
package garrovel.format.akomantoso;

import garrovel.common.Documented;

public class AkomaParagraph extends AkomaGenericNode
{
  public static final String TAG = "p";

  @Documented public String cdata = "";

  public AkomaParagraph(AkomaEntry parent)
  {
    super(TAG, parent);
  }
}
