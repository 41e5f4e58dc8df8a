/*
 * Panel whose every paint draws its one path through PdfPath.paint onto the canvas it is given.
 */
package unnamed;

import garrovel.common.graphics.Canvas;

class CurvePainter extends Panel {
    final PdfPath curve;
    CurvePainter(PdfPath curve) {
        super();
        this.curve = curve;
    }

    @Override
    public void paintComponent(Canvas g) {
        PdfPath.paint(curve, g);
    }
}
