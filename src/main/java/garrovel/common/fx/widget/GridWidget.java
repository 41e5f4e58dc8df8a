/*
 * Edits a Mask as a grid of buttons, one per cell, where a click changes that cell's weight and
 * recolors its button. A click writes the new weight into mask.values, then calls the one change
 * listener if the active flag reports active. refresh resizes the mask to the button grid and
 * repaints every button.
 */
package garrovel.common.fx.widget;

import garrovel.common.fx.controls.FxButton;
import garrovel.common.interfaces.SourceActable;
import garrovel.imapro.filters.oldFilters.Mask;

public class GridWidget extends MaskWidget {

    private int cellWidth = 25;
    private int cellHeight = 25;

    private FxButton[][] filter;
    private SourceActable<GridWidget> handler;
    private boolean isTernary = false;

    public GridWidget(int rows, int cols, Mask mask) {
        super(mask);
        filter = new FxButton[rows][cols];
        for( int y=0; y<rows; y++)
            for( int x=0; x<cols; x++)
                grid.add( filter[y][x] = button(), x, y);

        reset();
    }

    public GridWidget addChangeListener(SourceActable<GridWidget> handler) {
        this.handler = handler;
        return this;
    }

    private FxButton button() {
        FxButton button = new FxButton("").size(cellWidth, cellHeight);
        button.setOnAction(e -> {
            for( int y=0; y<filter.length; y++)
                for( int x=0; x<filter[0].length; x++)
                    if( button == filter[y][x] ) {
                        if( isTernary ) {
                            // cycles -1 -> 0 -> 1 -> -1
                            color(filter[y][x], mask.values[y][x] = mask.values[y][x]<-0.5 ? 0 : mask.values[y][x]<0.5 ? 1 : -1);
                        } else {
                            // Binary toggle: 0 becomes 1 and 1 becomes 0.
                            color(filter[y][x], mask.values[y][x] = 1-mask.values[y][x]);
                        }
                    }
            notifyHandler();
        });
        return button;
    }

    /**
     * Negative weights show gray, positive black and zero white, so the ternary values -1, 1 and 0
     * read gray, black and white.
     */
    private void color(FxButton button, float weight) {
        if( weight < 0 )
            button.setStyle("-fx-background-color: gray" );
        else if( weight > 0 )
            button.setStyle("-fx-background-color: black");
        else 
            button.setStyle("-fx-background-color: white");
    }

    private void notifyHandler() {
        if( active.isActive() )
            if( handler != null)
                handler.act(this);
    }

    public void refresh() {
        active.tryAcquire();

        // The arguments are columns (buttons per row) and then rows, matching update(cols, rows),
        // so the mask takes the button grid's size before painting.
        update(filter[0].length, filter.length);
        for( int y=0; y<mask.values.length; y++)
            for( int x=0; x<mask.values[0].length; x++)
                color(filter[y][x], mask.values[y][x]);

        active.release();
    }
}
