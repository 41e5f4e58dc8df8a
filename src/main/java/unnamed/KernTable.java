/*
 * Holds a kern font table: readPairs appends pairs read from a TableWriter2, and writeTable builds
 * the table bytes and stores them in data.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

public class KernTable extends FontTable
{
  /**
   * Coverage bits of a kern subtable; writeTable writes coverage 1, the horizontal bit.
   */
  public static final int HORIZONTAL_FLAG      = 1;
  public static final int MINIMUM_FLAG         = 2;
  public static final int CROSS_STREAM_FLAG    = 1 << 2;
  public static final int OVERRIDE_FLAG        = 1 << 3;

  public static final int VARIATION_FLAG       = 1 << 8;

  FontData fontTables;
  public DocumentList <KernPair> pairs       = new DocumentList <KernPair>();
  public int         pairCount   	 =	0;

  public KernTable(FontData t)
  {
    fontTables = t;
    tag = "kern";
  }

  public void readPairs(TableWriter2 w, int count)
  {
    for (int i = 0; i < count; i++)
    {
      int src    = w.readUShort();
      int target = w.readUShort();
      int val    = w.readShort();
      pairs.add(new KernPair(src,target,val));
    }
  }

  public void writeTable()
  {
    TableWriter2 w = new TableWriter2();
    int Version     =	0;
    int nTables     =	0;
    int tupleIndex  =	0;
    int reserved    =	0;

    // Table version 0 and one subtable, then subtable version 0.
    w.writeUShort(0);
    w.writeUShort(1);
    w.writeUShort(0);
    pairCount=0;
    // Subtable length is 14 header bytes plus 6 per pair; with pairCount set to 0 just above it
    // comes to 14.
    w.writeUShort(14+6*pairCount);

    w.writeUShort(1);

    w.writeUShort(pairCount);

    int searchRange   = 6 * BitMath.highestOneBit(pairCount);
    int entrySelector = BitMath.log2Floor(pairCount);
    int rangeShift    = pairCount * 6 - searchRange;
    w.writeUShort(searchRange);
    w.writeUShort(entrySelector);
    w.writeUShort(rangeShift);

    w.finish();
    data = w;
  }
}
