/*
 * Edits a Mask as a grid of numeric text fields, with two parameter fields on the right, and lets
 * Control+scroll step a field by delta. Typing or scrolling calls notifyHandler. While the active
 * flag reports active, that method copies changed field texts into mask.values and mask.params,
 * then calls the change listener and the refresh listener. refresh works the other way: it resizes
 * the mask to the field grid and writes each value back as text.
 */
package garrovel.common.fx.widget;

import java.text.DecimalFormat;

import garrovel.common.fx.containers.FxGrid;
import garrovel.common.fx.controls.FxTextField;
import garrovel.common.fx.event.FxScroll;
import garrovel.common.interfaces.Refreshable;
import garrovel.common.interfaces.SourceActable;
import garrovel.imapro.filters.oldFilters.Mask;

public class MatrixWidget extends MaskWidget implements SourceActable<FxTextField> {

    private int cellWidth = 30;
    private int cellHeight = 18;

    private FxTextField[][] filter;
    private FxTextField[] params;
    private double delta = 0.1;
    private SourceActable<MatrixWidget> handler;
    private Refreshable refreshable;
    private FxGrid paramsGrid = new FxGrid();

    private DecimalFormat df = new DecimalFormat("0.0");

    public MatrixWidget(int rows, int cols, Mask mask) {
        this(rows, cols, mask, 36, 20);
    }

    public MatrixWidget(int rows, int cols, Mask mask, int w, int h) {
        super(mask);
        this.cellWidth = w;
        this.cellHeight = h;
        filter = new FxTextField[rows][cols];
        for( int y=0; y<rows; y++)
            for( int x=0; x<cols; x++) {
                grid.add(filter[y][x] = field(), x, y);
            }

        params = new FxTextField[2];
        paramsGrid.add(params[0] = field(), 0, 0);
        paramsGrid.add(params[1] = field(), 0, 1);
        setRight( paramsGrid );

        // reset runs last because refresh reads the filter and params arrays built above.
        reset();
    }

    public MatrixWidget addChangeListener(SourceActable<MatrixWidget> handler) {
        this.handler = handler;
        return this;
    }

    public void addRefreshListener(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    private FxTextField field() {
        // handle(this) makes this widget the field's action target, which reaches act.
        FxTextField field = new FxTextField("").centerText().fontsize( 10.0 ).size(cellWidth, cellHeight).handle( this );
        FxScroll.Handle(field, scroll -> {
            double value = Real(field.getText());
                if( scroll.event().isControlDown() ) {
                    // The step snaps to a multiple of delta: with value 0.3 and delta 0.1, one
                    // scroll up gives round(0.4 / 0.1) = 4, times 0.1, shown as "0.4".
                    field.setText( real( Math.round( (value +scroll.sign() *delta) /delta ) *delta ) );
                    notifyHandler();
                }
        });
        return field;
    }

    @Override
    public void act(FxTextField field) {
        notifyHandler();
    }

    private void notifyHandler() {
        if( active.isActive() ) {
            // Mask values are synced from the fields first, so both listeners see the edit.
            updateMaskValues();
            if (handler != null)
                handler.act(this);
            if (refreshable != null)
                refreshable.refresh();
        }
    }

    public void setDelta(double delta) {
        this.delta = delta;
    }

    private void updateMaskValues() {
        for( int y=0; y<filter.length; y++)
            for( int x=0; x<filter[0].length; x++)
                if( !filter[y][x].getText().equals( real( mask.values[y][x] ) ) )
                    mask.values[y][x] = Real( filter[y][x].getText() );
        // A params array shorter than the two fields is replaced by a zeroed one of length 2
        // before the parameter texts are parsed into it.
        if( mask.params.length < params.length )
            mask.params = new float[params.length];
        for( int p=0; p<params.length; p++)
            if( !params[p].getText().equals( real( mask.params[p] ) ) )
                mask.params[p] = Real( params[p].getText() );
    }

    public void refresh() {
        active.tryAcquire();

        // The mask is resized to the field grid's columns and rows before the texts are written.
        update( filter[0].length, filter.length );

        for( int y=0; y<filter.length; y++)
            for( int x=0; x<filter[0].length; x++)
                filter[y][x].setText( real( mask.values[y][x] ) );

        for( int p=0; params != null && p<params.length; p++) {
            if( mask.values != null ) {
                // A parameter field with no matching entry in mask.params shows "*".
                if( p < mask.params.length )
                    params[p].setText( real( mask.params[p] ) );
                else
                    params[p].setText( "*" );
            } else
                params[p].setText( "*" );
        }

        active.release();
    }

    @Override
    public void maskUpdated() {
        // A mask set through setMask is passed on to the listeners in the same way as an edit.
        notifyHandler();
    }

    /**
     * Formats to one decimal and drops a trailing ".0": 2.0 gives "2" and -0.5 gives "-0.5".
     */
    protected String real(double value) {
        String str = df.format( value );
        if( str.endsWith(".0") )
            str = str.substring(0, str.length()-2);
        return str;
    }

    /**
     * The cast truncates toward zero: "2.7" gives 2 and "-2.7" gives -2.
     */
    protected static int Integer(String string) {
        return (int) Real(string);
    }
}
