/*
 * Fills a document information dictionary with fixed creator and producer strings and a creation
 * date stamped when it is called.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InfoObject extends PdfObject
{

  public InfoObject(Distiller document)
  {
    super(document);
  }

  @Override
  public void fillEntries()
  {
    addEntry("Creator", "Example Writer 1.0", 3);
    addEntry("Producer", "Example Writer-OCD2PDF 0.6", 3);
    // The Z pattern yields a zone such as +0100, and an apostrophe is inserted before its last two
    // digits, giving +01'00.
    String date = "D:" + new SimpleDateFormat("yyyyMMddHHmmssZ")
        .format(new Date(System.currentTimeMillis())),
           formatted = date.substring(0, date.length() - 2) + "'" + date
        .substring(date.length() - 2);
    addEntry("CreationDate", formatted, 3);
  }

}
