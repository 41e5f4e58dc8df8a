/*
 * Mutable holder for one integer vertical position named y.
 */
package garrovel.ocd.analysis.model.table;

public class SplitY
{
    public int y;

    public SplitY() {
    }
}
