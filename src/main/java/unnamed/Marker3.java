/*
 * A tracked marker whose trail slots are filled by frame number, with a sphere drawn at its
 * current point; tagId links it to the capture's marker id. Style and sphere position changes are
 * queued through Fx.Run.
 */
package unnamed;

import javafx.scene.paint.Color;

import garrovel.common.fx.base.Fx;
import garrovel.common.fx.virtual.shapes.FxSphere;

public class Marker3 extends Trail {
	SolverView owner;
	int tagId = -1;
	boolean active = false;
	FxSphere sphere = new FxSphere(0.1, Color.STEELBLUE);
	
	public Marker3(SolverView solverView, int trailSize) {
		super(trailSize);
		this.owner = solverView;
		reset();
	}
	
	@Override
	public void reset()
	{
		// Only the tag and the style are reset; active and the trail points keep their values.
		tagId = -1;
		style(0.1, Color.STEELBLUE);
	}
	
	public void assign(int msFrame, Marker2 marker) {
		this.tagId = marker.markerId;
		// The trail is a ring: with 10 points, frame 1003 fills slot 3 and overwrites what frame
		// 993 left there.
		index = msFrame % points.length;
		Marker2 m = points[index];
		m.set(marker);
		m.markerId = marker.markerId;
		active = true;
	}
	
	public void style(double size, Color c)
	{
		Fx.Run(() -> sphere.radius(size).color(c));
	}

	public void refreshSphere()
	{
		Fx.Run(() -> sphere.setXYZ(current()));
	}

	public String lookup(String string)
	{
		return head().formatWithSeparator(string);
	}
	
	public static Vec3 combine(int frame, Marker3 a, Marker3 b)
	{
		// frame is a trail slot index, so both markers need at least frame + 1 points.
		return Vec3.between(a.points[frame], b.points[frame]);
	}
}
