/*
 * Holds the Mask that subclasses edit: a working mask that the update overloads and setMask
 * replace, and an initial copy that reset reloads. All updates except the resize overload end in
 * refresh, which subclasses override to redraw their controls from mask.
 */
package garrovel.common.fx.widget;

import garrovel.common.fx.containers.FxGrid;
import garrovel.imapro.filters.oldFilters.Mask;

public class MaskWidget extends FxWidget {

    protected FxGrid grid = new FxGrid();
    private Mask init;
    protected Mask mask;


    public MaskWidget() {
        this(null);
    }

    public MaskWidget(Mask mask) {
        super("Mask", null);
        // A null mask falls back to Mask.Identity, and init keeps its own copy as the reset
        // target.
        if( mask == null) mask = Mask.Identity;
        this.mask = mask.copy();
        this.init = mask.copy();
        setCenter(grid);
    }

    public float[][] values() {
        return mask.values;
    }

    public float[] params() {
        return mask.params;
    }

    public Mask mask() {
        return mask;
    }

    public void update(int x, int y, int weight) {
        mask = mask.copy();
        mask.values[y][x] = weight;
        refresh();
    }

    public void update(int cols, int rows) {
        mask = mask.resize(cols, rows);
    }

    public void update(float[][] values) {
        update(values, true);
    }

    public void update(float[][] values, boolean asIs) {
        if( asIs ) {
            mask = mask.instance(values);
        } else {
            // Java evaluates mask.instance(values) before the cols() and rows() arguments and
            // assigns mask last, so a 5x5 array put into a 3x3 mask is resized with the old 3
            // columns and 3 rows.
            mask = mask.instance(values).resize(mask.cols(), mask.rows());
        }
        refresh();
    }

    public void setMask(Mask mask) {
        this.mask = mask.resize(mask.cols(), mask.rows());
        refresh();
        maskUpdated();
    }

    public void maskUpdated() {}

    public void reset() {
        // update already calls refresh, so the following refresh redraws a second time.
        update( init.values, true);
        refresh();
    }
}
