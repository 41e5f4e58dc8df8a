/*
 * A "section" hierarchy entry whose id is "sct" plus the index, so index 3 gives "sct3".
 */
package garrovel.format.akomantoso;

public class AkomaSection extends AkomaHierarchyEntry
{
  public static final String TAG = "section";

  public AkomaSection(AkomaEntry parent, int index)
  {
    super(TAG, parent, "sct" + index);
  }
}
