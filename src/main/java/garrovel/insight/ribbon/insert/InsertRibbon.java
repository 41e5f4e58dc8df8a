/*
 * A ribbon with one button, which opens the shape dialog. insertShape puts a picked outline on the
 * current page as a new path filled dark gray. The target box is the interactor's bounds when an
 * interactor exists. Otherwise the outline keeps its own size and is placed 20 units in from the
 * view box origin.
 */
package garrovel.insight.ribbon.insert;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;

import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.ribbon.insert.render.InsertPager;
import garrovel.insight.ribbon.insert.shape.ShapeDialog;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPath;

import unnamed.Bounds3;
import unnamed.Outline;

/**
 * Inserts shapes in the page: a shape picked in the shape dialog fills the region the interactor
 * frames, or shows at its own size at the top left of the view.
 */
public class InsertRibbon extends FxRibbon
{
	public static FxRibbonLoader LOADER = InsertRibbon::new;

	public InsertRibbon(FxEnvironment env)
	{
		super(env, "Insert");
		Button shapes = new Button("Shapes...");
		shapes.setOnAction(e -> ShapeDialog.Show(this));
		HBox bar = new HBox(6, shapes);
		bar.setPadding(new Insets(6));
		getChildren().add(bar);
	}

	@Override
	public InsertPager pager()
	{
		return pager == null ? new InsertPager(this) : (InsertPager) pager;
	}

	public void insertShape(Outline shape)
	{
		OCDPage page = page();
		if (page == null)
			return;
		Rectangle2D b = shape.getBounds2D();
		Bounds3 to = pager.hasInteractor() ? pager.interactor.bounds() : new Bounds3(page.viewBox().x + 20, page.viewBox().y + 20, b.getWidth(), b.getHeight());
		// The transform applies these steps in reverse order: it moves the outline's corner to the
		// origin, scales it to the target size, then moves it to the target corner. For example,
		// an outline at (5,5) sized 10 by 20, placed in a 100 by 40 box at (30,50), sends (15,25)
		// to (10,20), then (100,40), then (130,90).
		AffineTransform at = new AffineTransform();
		at.translate(to.x, to.y);
		// Math.max avoids division by zero. A flat outline has zero extent on that axis anyway, so
		// it stays on the target edge.
		at.scale(to.width / Math.max(1e-6, b.getWidth()), to.height / Math.max(1e-6, b.getHeight()));
		at.translate(-b.getX(), -b.getY());
		OCDPath path = page.modify().content().newPath();
		path.setPath(at.createTransformedShape(shape));
		path.setFillColor(java.awt.Color.DARK_GRAY);
		update();
	}
}
