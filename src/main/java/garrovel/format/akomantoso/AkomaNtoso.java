/*
 * Root akomaNtoso element with no parent, named after its source and carrying the fixed namespace
 * and schema-location values as documented attribute fields.
 */
package garrovel.format.akomantoso;

import garrovel.common.Documented;
import unnamed.ArchiveFile;

@Documented(title = "akomaNtoso")
public class AkomaNtoso extends AkomaEntry
{
  public static final String TAG = "akomaNtoso";

  @Documented(path = "xmlns") public String xsi;
  @Documented(path = "xsi") public String schemaLocation;
  @Documented public String xmlns;
  @Documented(path = "xmlns") public String ch;

  public AkomaNtoso(ArchiveFile sourceFile)
  {
    // Only the archive file's name is kept, as the source name.
    this(sourceFile.getName());
  }

  public AkomaNtoso(String sourceName)
  {
    super(TAG, null, sourceName);
    xsi = "http://www.w3.org/2001/XMLSchema-instance";
    schemaLocation = "http://www.akomantoso.org/2.0 http://www.akomantoso.org/schema/akomantoso20.xsd";
    xmlns = "http://www.akomantoso.org/2.0";
    ch = "http://www.admin.ch/ch/akn20";
  }
}
