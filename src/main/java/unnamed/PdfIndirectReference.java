/*
 * Represents an indirect reference node whose Destination holds an object number and generation,
 * printed as "(number generation R)". Value reads go through the inherited resolve(): the resolve
 * methods fall back to the caller's default when the resolved node is not valid, while getString,
 * getInt and getDouble read the resolved node with no validity check.
 */
package unnamed;

public class PdfIndirectReference extends Node2 
{
	/**
	 * Shared instance built by the private constructor, which passes no parent.
	 */
	public static final PdfIndirectReference DEFAULT = new PdfIndirectReference();
	private Destination defaultSize = new Destination();
	private Destination size = new Destination();

	private PdfIndirectReference()
	{
		super(NodeKind.IndirectReference);
		assignId(defaultSize);
	}

	public PdfIndirectReference(Node2 parent, int refX, int refY)
	{
		super(NodeKind.IndirectReference, parent);
		setSize(refX, refY);
	}
	
	public Destination getSize()
	{
		return size;
	}
	
	public void setSize(int refX, int refY)
	{
		// Replaces the Destination instead of changing it, so one obtained earlier from getSize
		// keeps its old values.
		size = new Destination(refX, refY);
	}
	
	public void setSize(Destination obj)
	{
		size = obj;
	}

	@Override
	public int resolveInt(int defaultValue)
	{
		// resolve() runs twice here, once for the check and once for the read.
		if (resolve().isValid())
			return resolve().getInt();
		return defaultValue;
	}

	@Override
	public double resolveDouble(double defaultValue)
	{
		if (resolve().isValid())
			return resolve().getDouble();
		return defaultValue;
	}

	@Override
	public String resolveString(String defaultValue)
	{
		if (resolve().isValid())
			return resolve().getString();
		return defaultValue;
	}

	@Override
	public String getString()
	{
		return resolve().getString();
	}

	@Override
	public int getInt()
	{
		return resolve().getInt();
	}

	@Override
	public double getDouble()
	{
		return resolve().getDouble();
	}

	@Override
	public String toString()
	{
		// For example, number 12 and generation 0 give "(12 0 R)".
		return "(" + size.getNumber() + " " + size.getGeneration() + " R)";
	}

	@Override
	public String sticker()
	{
		return getPrefix() + "(" + size.getNumber() + " " + size.getGeneration() + " R)";
	}
	
}
