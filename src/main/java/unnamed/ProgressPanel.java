/*
 * Panel that draws a horizontal progress bar: a white background, a translucent blue fill in
 * proportion to the percent, the percent text centred, and a dark outline. setPercent clamps its
 * value and repaints at once, while setPaintEnabled(false) makes paintComponent draw nothing.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;

public class ProgressPanel extends Panel {

    public ProgressPanel(Dimension dim) {
        super();
        setPreferredSize(dim);

    }

    private int percent = 0;

    private boolean paintEnabled = true;

    /**
     * Clamps to 0..100 and paints straight away through getGraphics, skipping the paint while that
     * is null before the panel is shown.
     */
    public void setPercent(int percent) {
        if (percent < 0)
            this.percent = 0;
        else if (percent > 100)
            this.percent = 100;
        else
            this.percent = percent;
        Graphics graphics = getGraphics();
        if (graphics != null)
            paintComponent(new Canvas(graphics));
    }

    public void setPaintEnabled(boolean enabled) {
        paintEnabled = enabled;
    }

    @Override
    public void paintComponent(Canvas canvas) {
        if (!paintEnabled)
            return;
        int width = getWidth();
        int height = getHeight();
        Font font = canvas.font().deriveFont(Font.BOLD, 12f);


        canvas.setColor(Color3.WHITE);
        // Fills the whole area each time, which erases the previous bar before the new one is
        // drawn.
        canvas.fill(new Bounds3(0.0, 0.0, width, height));

        canvas.setColor(Color3.BLUE_PIGMENT.alpha(0.7));
        // Uses integer maths and multiplies before dividing: at width 400 and 46%, 400 * 46 / 100
        // = 184 pixels, and small percents still draw.
        int graphWidth = width * percent / 100;
        canvas.fill(new Bounds3(0.0, 0.0, graphWidth, height));

        canvas.setColor(Color3.BLACK);
        canvas.drawCenteredText(percent + "%", width / 2, height / 2 + 1, font, Color.BLACK);

        canvas.setColor(Color3.ANTHRACITE);
        canvas.draw(new Bounds3(0.0, 0.0, width, height));
    }
}
