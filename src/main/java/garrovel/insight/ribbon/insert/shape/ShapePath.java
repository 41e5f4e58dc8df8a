/*
 * Wraps one outline as a styled label tile, and clicking the tile passes that outline to the
 * ribbon's insertShape.
 */
package garrovel.insight.ribbon.insert.shape;

import garrovel.common.fx.controls.FxLabel;
import garrovel.common.fx.shapes.FxPath;
import garrovel.common.graphics.Color3;
import garrovel.insight.ribbon.insert.InsertRibbon;

import unnamed.Outline;

public class ShapePath extends FxLabel {

	public FxPath fx;
	public Outline path;

	public InsertRibbon tab;

	public ShapePath(InsertRibbon tab, Outline path) {
		this.tab = tab;
		style("shape-glyph");
		this.path = path;
		setGraphic(path());
		setOnMouseClicked(evt -> tab.insertShape(path));
	}

	/**
	 * Converts the outline and applies its fill and stroke only on the first call, then returns
	 * the cached node on later calls.
	 */
	public FxPath path() {
		if (fx == null) {
			return fx = path.toFxPath()
				.fill(Color3.ANTHRACITE)
				.stroke(Color3.DUST_WHITE);
		} else {
			return fx;
		}
	}

	@Override
	public String toString() {
		return "Shape";
	}
}
