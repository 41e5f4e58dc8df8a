/*
 * On construction, reads the AS consolidated post CSV and capitalises werke to Werke in chapter
 * values that contain it. It prints each change with a running counter and prints all chapter
 * values sorted. It then writes the table into the out folder.
 */
package unnamed;

import java.util.Iterator;

import garrovel.common.Utils;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.StringFilter;

public class PostCsvProcessor extends CsvProcessor {

  private static String BASE_DIR = "C:/OneDrive/Work/Acme/Fedlex/post/";

  private RowSet        writer;

  //---------------------------------------------------------------------------------------------

  public PostCsvProcessor() {
    // writer must exist before process() runs, since process passes it to table.write.
    writer = new RowSet();
    process();
  }

  //---------------------------------------------------------------------------------------------

  @Override
  public String transform(String s) {
    return s;
  }

  //---------------------------------------------------------------------------------------------

  public void process() {

    String file = "Consolidated_Post.csv";
    String[] langs = FluentString.asArray(new String[] { "AS", "RO", "RU" });
    String f;
    // The language list is narrowed to AS, so the other two files are not read.
    langs = FluentString.asArray(new String[] { "AS" });
    for (String lang : langs) {
      String csv0 = (f = lang + "_" + file);

      CsvTable table = CsvFile.fromCsv(BASE_DIR + csv0);
      
      StringFilter values = new StringFilter();

      int dc = 0;
      Iterator<Row> rows = table.rows();
      while (rows.hasNext()) {
        Row row = rows.next();
        String code = row.getString("code");
        String fct = row.getString("fct");
        String type = row.getString("type");
        String content = row.getString("content");
        String value = row.getString("chapter");
        if (FluentString.containsAnySubstring(value, new String[] { "werke" })) {
          row.setValue("chapter", value.replace("werke", "Werke"));
          String s0 = dc++ + " " + row.toArrayString(new String[] { "chapter" });
          Utils.printLine(s0);
        }
        
        // Collects the chapter value as read, before the Werke replacement.
        values.add(value);
              
      }
      
      Utils.printLine(values.toKeyList().sorted());
      

      table.write(BASE_DIR + "out/" + f, writer);
    }

  }

  //---------------------------------------------------------------------------------------------

  public static void runAll(String... args) {
    new PostCsvProcessor();
  }

}
