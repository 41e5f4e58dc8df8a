package unnamed;

/**
 * The resources of a page or form: its fonts, read as they are first asked for, and the other
 * named resources (XObject, ExtGState, ColorSpace, Pattern, Shading). While its content is read,
 * pageMatrix holds the current transform from user space to the page.
 */
public class Resources extends BaseState
{
	public final Attribute dict;
	public BoxContent pageMatrix = new BoxContent();
	private NamedMap<PdfFont> fontMap;
	/** For writing: the writer of paths, and the images and fonts of the document written. */
	public final PathWriter pathWriter = new PathWriter();
	public final Images images = new Images();
	public final Fonts fonts = new Fonts();

	/** The images of a PDF being written, numbered from 1 in the order they come. */
	public static class Images
	{
		final java.util.List<garrovel.ocd.object.OCDImage> list = new java.util.ArrayList<>();

		public int register(garrovel.ocd.object.OCDImage image)
		{
			list.add(image);
			// Numbering starts at 1: the first image gets 1, and an image registered twice gets
			// two numbers.
			return list.size();
		}

		public garrovel.ocd.object.OCDImage get(int index)
		{
			// Numbers below 1 or above the count throw.
			return list.get(index - 1);
		}
	}

	/** The fonts of a PDF being written: a standard font for each OCD font name. */
	public class Fonts
	{
		final java.util.Map<String, PdfFont> byName = new java.util.LinkedHashMap<>();

		public PdfFont resolve(String ocdFont)
		{
			// A null name is taken as one matching no family, so it gets Helvetica.
			String base = standardFont(ocdFont == null ? "" : ocdFont);
			// Fonts are shared by standard name, so two OCD fonts mapping to one name give one
			// PdfFont; ids count from 1 in first-use order, as size() is read before the put.
			return byName.computeIfAbsent(base, b -> new PdfFont(Resources.this, b, byName.size() + 1));
		}

		public java.util.Collection<PdfFont> all()
		{
			return byName.values();
		}
	}

	/** The standard font (Helvetica, Times or Courier, in its weight and style) for a font name. */
	static String standardFont(String name)
	{
		String n = name.toLowerCase();
		// "black" and "heavy" count as bold, "oblique" as italic.
		boolean bold = n.contains("bold") || n.contains("black") || n.contains("heavy"), italic = n.contains("italic") || n.contains("oblique");
		// Courier is checked first, so a name holding both "mono" and "times" gets Courier. Bold
		// and italic together give "Courier-BoldOblique"; plain gives "Courier".
		if (n.contains("courier") || n.contains("mono") || n.contains("consol"))
			return "Courier" + (bold || italic ? "-" + (bold ? "Bold" : "") + (italic ? "Oblique" : "") : "");
		// && binds tighter than ||, so "serif" counts only without "sans"; "sans serif" falls
		// through to Helvetica. Times names its plain weight "Times-Roman" and uses Italic, not
		// Oblique.
		if (n.contains("times") || n.contains("serif") && !n.contains("sans") || n.contains("roman") || n.contains("georgia") || n.contains("garamond"))
			return "Times-" + (bold && italic ? "BoldItalic" : bold ? "Bold" : italic ? "Italic" : "Roman");
		return "Helvetica" + (bold || italic ? "-" + (bold ? "Bold" : "") + (italic ? "Oblique" : "") : "");
	}

	public Resources(BaseState parent, Attribute dict)
	{
		super("Resources", parent);
		this.dict = dict;
	}

	public NamedMap<PdfFont> getFonts()
	{
		// Built on the first call and kept; later calls give the same map.
		if (fontMap == null)
		{
			fontMap = new NamedMap<>("Fonts");
			for (java.util.Map.Entry<String, Node2> e : dict.get("Font").asDict().entries().entrySet())
			{
				Attribute f = e.getValue().asDict();
				// Entries whose dictionary is not valid are left out.
				if (f.isValid())
					fontMap.put(e.getKey(), new PdfFont(this, e.getKey(), f));
			}
		}
		return fontMap;
	}

	/** The named resource of the category, such as an XObject. */
	public Node2 get(String category, String name)
	{
		return dict.get(category).asDict().get(name).resolve();
	}

	@Override
	public String sticker()
	{
		return "Resources[" + dict.entries().size() + "]";
	}
}
