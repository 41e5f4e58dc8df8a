package garrovel.common.fx.base;

import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.transform.Transform;

import garrovel.common.fx.shapes.FxCircle;
import garrovel.common.fx.shapes.FxLine;
import garrovel.common.fx.shapes.FxRect;

import unnamed.AffineMatrix;
import unnamed.Bounds3;
import unnamed.LineSegment;

/**
 * A named JavaFX Group with fluent helpers; add, set and clear return this.
 */
public class FxGroup extends Group
{
	protected String name;

	public FxGroup()
	{
	}

	public FxGroup(String name)
	{
		setName(name);
	}

	/**
	 * Children are drawn in the given order, later ones on top.
	 */
	public FxGroup(Node... children)
	{
		super(children);
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public FxGroup clear()
	{
		getChildren().clear();
		return this;
	}

	public boolean isEmpty()
	{
		return getChildren().isEmpty();
	}

	/**
	 * A node that is already one of the children stays where it is, so adding it again does
	 * nothing.
	 */
	public FxGroup add(Node... nodes)
	{
		// A node in another group is moved here, since a JavaFX node has one parent.
		for (Node node : nodes)
			if (node.getParent() != this)
				getChildren().add(node);
		return this;
	}

	public FxGroup remove(Node... nodes)
	{
		// Nodes that are not children are ignored.
		getChildren().removeAll(nodes);
		return this;
	}

	/**
	 * Replaces all children by the given nodes.
	 */
	public FxGroup set(Node... nodes)
	{
		// A node passed here that is already a child stays, in its new position.
		getChildren().setAll(nodes);
		return this;
	}

	public FxCircle addCircle(double x, double y, double r)
	{
		FxCircle circle = new FxCircle(x, y, r);
		add(circle);
		return circle;
	}

	public FxLine addLine(LineSegment line)
	{
		// The returned line can be styled further; it is already a child.
		FxLine fx = new FxLine(line.x1, line.y1, line.x2, line.y2);
		add(fx);
		return fx;
	}

	public FxRect addRectangle(Bounds3 box)
	{
		return addRectangle(new FxRect(box));
	}

	public FxRect addRectangle(FxRect rect)
	{
		add(rect);
		return rect;
	}

	public FxGroup show()
	{
		setVisible(true);
		return this;
	}

	public FxGroup hide()
	{
		setVisible(false);
		return this;
	}

	/**
	 * All three are set, so passing 0 for z drops an earlier z translation.
	 */
	public FxGroup translate(double x, double y, double z)
	{
		setTranslateX(x);
		setTranslateY(y);
		setTranslateZ(z);
		return this;
	}

	public FxGroup addTransform(Transform transform)
	{
		// Each call appends, so repeated calls compose rather than replace.
		getTransforms().add(transform);
		return this;
	}

	public FxGroup addTransform(AffineMatrix matrix) { return addTransform(matrix.toFxTransform()); }

	/**
	 * Brings the nodes up to date with the model; groups that track data override it and call
	 * it from any thread, doing the node work through Fx.Run.
	 */
	public void refreshFX()
	{
	}
}
