package unnamed;

/**
 * A tiling pattern of a PDF page: its cell (the bounding box, repeated every XStep and YStep) and
 * whether it is colored by itself (paint type 1) or by the color it is used with.
 */
public class TilingPattern extends Pattern2
{
	public final Attribute stream;
	public final int paintType;
	public final float xStep, yStep;

	public TilingPattern(BaseState state, String resName, Attribute stream)
	{
		super(state);
		this.stream = stream;
		resourceName = resName;
		// The pattern takes its reference from its own stream.
		reference = stream.reference();
		// Without a PaintType entry the pattern counts as colored by itself (1). Without XStep or
		// YStep, the step is 0.
		paintType = stream.get("PaintType").resolveInt(1);
		xStep = stream.get("XStep").resolveFloat(0);
		yStep = stream.get("YStep").resolveFloat(0);
	}

	@Override
	public boolean isRepeating()
	{
		return true;
	}
}
