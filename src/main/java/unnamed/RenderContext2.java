package unnamed;

public class RenderContext2
{
	public final Translation source;
	public final Translation target;
	public final Homography forward;
	public final Homography inverse;
	public final Translation targetNormalized;
	/** The cross drawn on the video: the source. */
	public final Translation cross;
	/** Maps the video onto the rink: the forward mapping. */
	public final Homography projection;

	public RenderContext2()
	{
		source = new Translation();
		target = new Translation();
		forward = new Homography();
		inverse = new Homography();
		targetNormalized = new Translation();
		cross = source;
		projection = forward;
	}

	/** The drawn segment becomes the vertical (v) or horizontal line of the cross. */
	public RenderContext2 calibrateCross(LineSegment segment, boolean v)
	{
		return setExtent(segment, v);
	}

	public RenderContext2 setExtent(LineSegment segment, boolean front)
	{
		source.setSegment(segment, front);
		update();
		return this;
	}

	/**
	 * Both directions are refitted from scratch. targetNormalized is the cross at the target's
	 * center mapped into source space, and gives the reference lengths for the scaled mappings.
	 */
	public void update()
	{
		forward.fitSegments(source, target);
		inverse.fitSegments(target, source);
		targetNormalized.setFrom(mapToSource(target.center()));
	}

	public Translation mapToSource(VectorPoint target)
	{
		return inverse.mapPair(Translation.crossAt(target));
	}

	/**
	 * Maps the point forward, then returns the unit cross at that position mapped back through
	 * inverse.
	 */
	public Translation mapToTarget(VectorPoint source)
	{
		return mapToSource(forward.mapPoint(source));
	}

	/**
	 * Each segment is resized to s times its length relative to targetNormalized. A cross equal to
	 * the reference ends up with both lengths equal to s.
	 */
	public Translation mapToSourceScaled(VectorPoint target, double s)
	{
		Translation p = mapToSource(target);
		return p.resize( //
				s * p.first.length() / targetNormalized.first.length(), //
				s * p.second.length() / targetNormalized.second.length());
	}

	/** The cross of the given size at the rink point, on the video. */
	public Translation toLine(VectorPoint target, double size)
	{
		return mapToSourceScaled(target, size);
	}

	public Translation mapToTargetScaled(VectorPoint source, double t)
	{
		return mapToSourceScaled(forward.mapPoint(source), t);
	}

	/** Whether both source segments are drawn, so that the mappings mean something. */
	public boolean isCalibrated()
	{
		return source.first.length() > 0 && source.second.length() > 0;
	}

	/**
	 * Snaps the source point to a target y of at least minY. The offset is the shift, kept in
	 * source space; none where the point already lies there, or while uncalibrated.
	 */
	public Snap snap(VectorPoint source, double minY)
	{
		VectorPoint p = forward.mapPoint(source);
		if (!isCalibrated() || !(p.y < minY))
			return new Snap(new VectorPoint());
		p.y = (float) minY;
		return new Snap(inverse.mapPoint(p).subtract(source));
	}

	/** What a snap does to a point. */
	public static class Snap
	{
		public final VectorPoint offset;

		public Snap(VectorPoint offset)
		{
			this.offset = offset;
		}
	}

}
