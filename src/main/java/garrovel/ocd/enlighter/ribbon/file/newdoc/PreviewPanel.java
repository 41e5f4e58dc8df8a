/*
 * Draws a scaled preview of paper sizes. The size chosen in the linked NewPanel is drawn as a
 * white box, and teal outlines of PaperSizes entries 1 to 4 are drawn over it. Everything is
 * centered in the panel and scaled by ratio.
 */
package garrovel.ocd.enlighter.ribbon.file.newdoc;

import java.awt.Color;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;

import unnamed.Bounds3;
import unnamed.Borders;
import unnamed.FontFile;
import unnamed.Panel;
import unnamed.PaperSizes;

public class PreviewPanel extends Panel {

	public NewPanel panel;
	public double ratio = 0.5;

	public int fontsize = 12;
	/**
	 * The field initializer runs once, so changing fontsize later does not resize this font.
	 */
	public FontFile font = FontFile.ofSize(fontsize);

	public PreviewPanel() {
		setBorder(Borders.line(Color.GRAY, 1));
	}

	public void setNewPanel(NewPanel panel) {
		this.panel = panel;
	}

	@Override
	public void paintComponent(Canvas canvas) {
		canvas.setLineWidth(8);


		// With no NewPanel linked, nothing is drawn for the chosen paper and there is no size
		// label; only the reference outlines appear.
		Bounds3 newpaper = panel == null ? null : Bounds3.centered(canvas.bounds(), panel.millimeters().scale(ratio));

		if(newpaper != null) {
			canvas.drawBox(newpaper, Color3.WHITE, Color3.GRAY, 1);
		}

		for(int i=1;i<=4;++i) {
			Bounds3 p = Bounds3.centered(canvas.bounds(), PaperSizes.get(i).scale(ratio));
			canvas.drawFrame(p, Color3.TEAL.alpha(0.3), 1);
			// The label sits 2 units right of the outline's corner and fontsize units down from
			// it.
			canvas.drawText("A"+i, p.x+2, p.y+fontsize, font, Color3.TEAL.alpha(0.6));
		}

		if(newpaper != null) {
			// The name is centered under the chosen paper box, one fontsize below its bottom edge.
			canvas.drawLabel(panel.paperSizeName(), newpaper.centerX(), newpaper.maxY()+fontsize, font, Color3.ANTHRACITE);
		}
	}
}
