/*
 * Tree node holding a 2-D int sample table with separately sized rows. It holds at most 1000 rows
 * and 100000 values per row, and larger requests are cut to those caps. Each setter reallocates
 * only when the size changes, so the existing data survives calls with the same sizes.
 */
package unnamed;

public class ForcePlateData extends TreeNode {

  public int[][] samples;

  public ForcePlateData()
  {
    super("ForcePlate");
    this.samples = new int[0][0];
  }

  public int rowCount()
  {
    return samples.length;
  }

  public int columnCount()
  {
    // Reads row 0, so it throws when the table has no rows.
    return samples[0].length;
  }

  public void setRowCount(int size)
  {
    size = Math.min(size, 1000);
    if (samples.length != size)
      samples = new int[size][0];
  }

  public void setRowLength(int row, int size)
  {
    size = Math.min(size, 100000);
    if (samples[row].length != size)
      samples[row] = new int[size];
  }

}
