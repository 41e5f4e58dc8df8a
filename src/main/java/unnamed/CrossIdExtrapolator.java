/*
 * Indexes the rows of the yearly CSV tables in a folder by their cross ids. Then, for each row of
 * the consolidation table, it probes that index with the row's ids renumbered by small offsets.
 * extrapolate is the only entry point: it fills consolidation and crossIdIndex before the probing
 * loop reads them.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.xml.NumberParser;
import garrovel.projects.fedlex.Language;

public class CrossIdExtrapolator extends CsvTable implements Language {

  private RowQueue crossIdIndex = new RowQueue();
  private RowQueue unusedIndex = new RowQueue();
  private CsvTable consolidation;



  public CrossIdExtrapolator() {
    super(DataRecord.COLUMNS);
  }

  public void extrapolate(FileRef folder, String prefix) {

    consolidation = CsvFile.fromFile(folder.child("EXTRA_RO_1998_00.csv"));
    Log.info(this,".extrapolate - consolidation size: "+consolidation.rowCount());

    // Matches files named by the prefix followed by _194 to _199; EXTRA_ files such as the
    // consolidation table are skipped.
    for (FileRef file : folder.find("^("+prefix+")_19(4|5|6|7|8|9)", ".csv").files()) {
      if (file.nameStartsWith("EXTRA_")) continue;

      Log.debug(this,".extrapolate - reading: "+file.name());
      CsvTable table = CsvFile.fromFile(file);
      // Starts at 1, so the first row of each table is never indexed; a row carrying both ids is
      // indexed under each of them.
      for (int i=1; i<table.rowCount(); i++) {
        Row row = table.row(i);

        String crossId = row.getString("cross-id");
        if (!crossId.isEmpty()) crossIdIndex.put(crossId, row);

        String crossId2 = row.getString("cross-id2");
        if (!crossId2.isEmpty()) crossIdIndex.put(crossId2, row);

      }
    }

    int[] interestingColumns = {0, 2, 9, 10, 11};

    // Nearest bases are tried first: unchanged, then +1, -1, and so on up to ±3.
    int[] offsets = {0,1,-1,2,-2,3,-3};

    for (int i=1; i<consolidation.rowCount(); i++) {

      Row row = consolidation.row(i);
      String crossId  = row.getString("cross-id");
      String crossId2 = row.getString("cross-id2");

      Row offsetRow = null;
      if (FluentString.isNotBlank(crossId)) {
        // Example: cross-id 12-v3 gives base 12, and offset 1 turns the id into 13-v3; an
        // unparsable lead part gives base 0.
        int base = NumberParser.parseInt(crossId.split("-")[0],0);
        for (int offset : offsets) {
          if ((offsetRow = crossIdIndex.get(crossId.replace(base+"-v",(base+offset)+"-v"))) != null ||
              !crossId2.isEmpty() && (offsetRow = crossIdIndex.get(crossId2.replace(base+"-v",(base+offset)+"-v"))) != null) {
            break;
          }
          // Reached only for offsets with no match, so the printed list shows the failed tries
          // before a hit.
          System.out.print(offset+" ");
        }
      }
    }
  }
}
