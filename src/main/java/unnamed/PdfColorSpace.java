package unnamed;

import java.awt.color.ColorSpace;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.dexter.PDFDisplayProps;

/**
 * A color space of a PDF page: its name and number of components, and the java.awt color space
 * that turns its colors into RGB (the device spaces, Lab, Separation through its alternate,
 * ICCBased through its profile's number of components, Pattern).
 */
public class PdfColorSpace extends BaseState
{
	public String name;
	public final int components;
	public String label = "ColorSpace";
	public String resourceName;
	public Destination reference;
	public ColorSpace awtColorSpace;

	public PdfColorSpace(BaseState state, String name, int components)
	{
		super(name, state);
		this.name = name;
		this.components = components;
		// Four components get no java.awt space, because toRgb converts CMYK itself. Any count
		// other than 3 or 4 is treated as gray.
		awtColorSpace = components == 4 ? null : ColorSpace.getInstance(components == 3 ? ColorSpace.CS_sRGB : ColorSpace.CS_GRAY);
	}

	/**
	 * The color space a resource names or an array describes; an unknown one is gray.
	 */
	public static PdfColorSpace create(BaseState state, String resName, Node2 node)
	{
		Node2 n = node.resolve();
		// An array names its family in its first element, and a plain name is the family itself.
		String kind = n instanceof ArrayValue ? n.get(0).stringValue() : n.getString();
		PdfColorSpace cs;
		switch (kind)
		{
			case "DeviceRGB": case "RGB": case "CalRGB":
				cs = new PdfColorSpace(state, kind, 3);
				break;
			case "DeviceCMYK": case "CMYK":
				cs = new PdfColorSpace(state, kind, 4);
				break;
			case "Lab":
				cs = new LabColorSpace(state, n.get(1).asDict());
				break;
			case "ICCBased":
				// The profile's N, or 3 when it is absent, decides whether the space works as
				// gray, RGB or CMYK.
				int c = n.get(1).asDict().get("N").resolveInt(3);
				cs = new PdfColorSpace(state, kind, c);
				break;
			case "Separation": case "DeviceN":
				cs = new SeparationColorSpace(state, n.asArray());
				break;
			case "Indexed": case "I":
				// Indexed is kept as one component, so its values are shown as gray.
				cs = new PdfColorSpace(state, kind, 1);
				break;
			case "Pattern":
				cs = new PatternSpace(state);
				break;
			default:
				// An empty name becomes DeviceGray, and any other unknown name keeps its own name
				// with one component.
				cs = new PdfColorSpace(state, kind.isEmpty() ? "DeviceGray" : kind, 1);
		}
		cs.resourceName = resName;
		return cs;
	}

	public boolean isTiled()
	{
		return false;
	}

	/** The RGB of the components. */
	public float[] toRgb(float[] v)
	{
		// CMYK is converted without a profile: each channel is 1 - min(1, ink + K). For example, C
		// 0.2 with K 0.5 gives R = 0.3.
		if (components == 4 && v.length >= 4)
			return new float[] {1 - Math.min(1, v[0] + v[3]), 1 - Math.min(1, v[1] + v[3]), 1 - Math.min(1, v[2] + v[3])};
		// Gray skips the awt conversion and goes to the plain copy below. Too few values also end
		// there.
		if (awtColorSpace != null && awtColorSpace != ColorSpace.getInstance(ColorSpace.CS_GRAY) && v.length >= awtColorSpace.getNumComponents())
			return awtColorSpace.toRGB(v);
		// No values at all give black.
		float g = v.length > 0 ? v[0] : 0;
		return new float[] {g, g, g};
	}

	/** The color of a fill in this space, black by default. */
	public Color3 getFillColor()
	{
		// All zeros, with K set to 1 for CMYK, give each space's initial color, which is black.
		float[] init = new float[components];
		if (components == 4)
			init[3] = 1;
		float[] rgb = toRgb(init);
		// The values are clamped to 0..1 because java.awt.Color throws outside that range.
		return new Color3(new java.awt.Color(Math.max(0, Math.min(1, rgb[0])), Math.max(0, Math.min(1, rgb[1])), Math.max(0, Math.min(1, rgb[2]))));
	}

	/** Fills the clip of the canvas with this space's color. */
	public void paintTo(Canvas canvas, PDFDisplayProps props)
	{
		canvas.fill(canvas.clipBounds(), props.color(getFillColor()));
	}

	@Override
	public String sticker()
	{
		return label + "[" + name + "]";
	}
}
