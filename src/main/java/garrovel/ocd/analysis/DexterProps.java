package garrovel.ocd.analysis;

import java.util.Collection;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlSerializer;
import garrovel.common.xml.XmlWriter;

/**
 * The settings of a PDF to OCD conversion, kept by name in a model as "canon-props": how far apart
 * (in font sizes) texts may be to join in a line (mergeLine) and lines in a block (mergeBlock),
 * how much font sizes of one block may differ (sameFontsize), the indent that starts a new block
 * (splitIndent), the layout hints used, and the quality images are written at.
 */
public class DexterProps implements XmlChild, XmlSerializer
{
	public static final String TAG = "canon-props";

	private String name = "";
	/**
	 * Distances here are in font sizes of the text concerned; with mergeLine 1.0, texts on
	 * 12-point type join a line across gaps of up to 12.
	 */
	public double sameFontsize = 0.2;
	public double mergeLine = 1.0;
	public double mergeBlock = 0.6;
	public double splitIndent = 1.5;
	public boolean useIndent = false;
	public boolean useInterline = true;
	public boolean useLayout = true;
	public double imageQuality = 0.85;
	public boolean useTreeStructure = true;

	public DexterProps()
	{
	}

	public DexterProps(String name)
	{
		this.name = name;
	}

	public String name()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * A setting added to the class must be copied here and also written and read below, or it is
	 * lost on copy or save.
	 */
	public DexterProps copy()
	{
		DexterProps p = new DexterProps(name);
		p.sameFontsize = sameFontsize;
		p.mergeLine = mergeLine;
		p.mergeBlock = mergeBlock;
		p.splitIndent = splitIndent;
		p.useIndent = useIndent;
		p.useInterline = useInterline;
		p.useLayout = useLayout;
		p.imageQuality = imageQuality;
		p.useTreeStructure = useTreeStructure;
		return p;
	}

	@Override
	public String sticker()
	{
		return TAG + " " + name;
	}

	@Override
	public String tag()
	{
		return TAG;
	}

	@Override
	public XmlSerializer xmlizer()
	{
		return this;
	}

	@Override
	public Collection<? extends XmlChild> writeAttributes(XmlWriter xml)
	{
		xml.write("name", name);
		// Doubles are stored as floats, so a value read back can differ from the one set in its
		// last digits.
		xml.write("same-fontsize", (float) sameFontsize);
		xml.write("merge-line", (float) mergeLine);
		xml.write("merge-block", (float) mergeBlock);
		xml.write("split-indent", (float) splitIndent);
		xml.writeBoolean("use-indent", useIndent);
		xml.writeBoolean("use-interline", useInterline);
		xml.writeBoolean("use-layout", useLayout);
		xml.write("image-quality", (float) imageQuality);
		xml.writeBoolean("use-tree", useTreeStructure);
		// The props are one element with attributes only, no children.
		return null;
	}

	@Override
	public void readAttributes(XmlReader xml)
	{
		// An attribute missing from the element keeps the current value, so unset settings stay at
		// whatever they held before reading.
		name = xml.get("name", name);
		sameFontsize = xml.get("same-fontsize", sameFontsize);
		mergeLine = xml.get("merge-line", mergeLine);
		mergeBlock = xml.get("merge-block", mergeBlock);
		splitIndent = xml.get("split-indent", splitIndent);
		// A missing attribute falls back to the current value as text, which parses back
		// unchanged; a present value other than "true" in any case reads as false.
		useIndent = Boolean.parseBoolean(xml.get("use-indent", "" + useIndent));
		useInterline = Boolean.parseBoolean(xml.get("use-interline", "" + useInterline));
		useLayout = Boolean.parseBoolean(xml.get("use-layout", "" + useLayout));
		imageQuality = xml.get("image-quality", imageQuality);
		useTreeStructure = Boolean.parseBoolean(xml.get("use-tree", "" + useTreeStructure));
	}

	@Override
	public Collection<? extends XmlChild> children()
	{
		return null;
	}

	@Override
	public XmlChild parent()
	{
		return null;
	}

	@Override
	public void setParent(XmlChild parent)
	{
	}

	@Override
	public XmlChild newChild(XmlReader reader)
	{
		return null;
	}

	@Override
	public void endChild(XmlChild child)
	{
	}
}
