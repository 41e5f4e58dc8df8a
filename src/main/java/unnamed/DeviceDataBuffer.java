/*
 * Tree node holding a 2-D float sample table whose rows are sized separately. setRowCount replaces
 * the table with empty rows only when the count changes. setRowLength then sizes each row and also
 * reallocates only on a change, so calls with unchanged sizes keep the existing data.
 */
package unnamed;

public class DeviceDataBuffer extends TreeNode {

  public float[][] samples;

  public DeviceDataBuffer()
  {
    super("DeviceData");
    this.samples = new float[0][0];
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
    if (samples.length != size)
      samples = new float[size][0];
  }

  public void setRowLength(int row, int size)
  {
    if (samples[row].length != size)
      samples[row] = new float[size];
  }

}
