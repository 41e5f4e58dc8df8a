/*
 * Declares a node tagged cubleDB with no parent. Its only data of its own is a documented name
 * that starts as an empty string.
 */
package garrovel.projects.zoubi.cuble;

import garrovel.common.Documented;

public class CubleDB extends CubleNode
{
  public static final String TAG = "cubleDB";
  
  //---------------------------------------------------------------------------
  
  @Documented
  public String name = "";
  
  //---------------------------------------------------------------------------

  public CubleDB()
  {
    super( TAG );
  }

  //---------------------------------------------------------------------------
  
}
