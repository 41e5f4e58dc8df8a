/*
 * Builds a non-modal picker window and fills its tile pane with clickable shape tiles. It adds
 * three basic geometric shapes first, then one glyph per entry of Icon.AWESOME_ICONS, each
 * rendered from a shared icon font. Each tile is a ShapePath that hands its outline to the ribbon
 * when clicked, and closing the window refreshes the ribbon.
 */
package garrovel.insight.ribbon.insert.shape;

import javafx.fxml.FXML;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.TilePane;

import garrovel.common.fx.dialogs.FxWindow;
import garrovel.insight.core.IS;
import garrovel.insight.ribbon.insert.InsertRibbon;
import garrovel.res.icons.Icon;

import unnamed.Bounds3;
import unnamed.Circle;
import unnamed.FontFile;
import unnamed.Outline;
import unnamed.RegularPolygon;
import unnamed.VectorPoint;

public class ShapeDialog extends FxWindow {

	/**
	 * Loaded lazily by the first dialog constructed and then shared by every later dialog.
	 */
	private static FontFile FONT;

	private InsertRibbon tab;
	@FXML private BorderPane root;
	@FXML private ScrollPane scrollPane;
	@FXML private TilePane tilePane;

	private int size = 18;

	public ShapeDialog(InsertRibbon tab) {
		super("Insert Shape", true, tab.window());

		this.tab = tab;

		IS.InsightCSS(windowPane);

		icon(Icon.Image(Icon.CIRCLE, 48, IS.GREEN_LIGHT));
		minSize(600, 400);
		noModality();

		bindSize(root);
		dnd();
		show();

		if (FONT == null) {
			FONT = FontFile.load(Icon.class, "FontAwesome.otf");
		}

		// With size 18, side is 18 * 4 / 3 = 24, so the circle gets radius 12, the bounds are 24
		// by 24, and the polygon receives 24 * 2 / 3 = 16.
		int side = size * 4 / 3;

		addShape(new Circle(0, 0, side / 2));
		addShape(new Bounds3(0, 0, side, side));
		addShape(new RegularPolygon(new VectorPoint(0, 0), side * 2 / 3, Math.PI));

		for (Icon icon : Icon.AWESOME_ICONS) {
			addShape(FONT.glyph(new int[]{icon.character.charValue()}).toShape(size));
		}
	}

	public ShapePath addShape(java.awt.Shape shape) {
		return addShape(new Outline(shape));
	}

	public ShapePath addShape(Outline outline) {
		ShapePath path = new ShapePath(tab, outline);
		tilePane.getChildren().add(path);
		return path;
	}

	public static void Show(InsertRibbon ribbon) {
		new ShapeDialog(ribbon).setOnClose(() -> ribbon.refresh());
	}
}
