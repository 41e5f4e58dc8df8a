/*
 * Panel that clears the canvas and draws the outline of a transformed circle sized from the canvas
 * height.
 */
package unnamed;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;

final class ShapePainter extends Panel {

    @Override
    public void paintComponent(Canvas g) {

        int half;
        // The cast applies to height() before the integer division: a height of 201 gives half 100
        // and a circle radius of 50.
        half = (int) g.height() / 2;
        g.clear();

        g.setStroke(3.0);
        g.setColor(Color3.RED.alpha(0.5));
        PdfPath shape = new PdfPath(new Circle(0.0, 0.0, half/2));
        shape = new PdfTransform(0.5, 1.0, 0.0, 1.1, 0.0, 0.0)
                .transformPath(shape)
                .translate(half/2, half);

        g.setColor(Color3.BLACK);
        shape = shape.translate(half/2, 0.0);
        g.draw(shape.outline(g), Color3.RED.alpha(0.5));

    }
}
