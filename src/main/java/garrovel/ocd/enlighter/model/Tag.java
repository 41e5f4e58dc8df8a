/*
 * A named label with a display colour, stored as a "tag" XML element with label and color
 * attributes and no children. A rename is staged in renameLabel. label() already returns the
 * staged name, isNew and isRenamed tell whether it equals the current label, and rename commits it
 * and clears the stage. Static helpers test free text for caption-like or title-like words.
 */
package garrovel.ocd.enlighter.model;

import java.util.Collection;

import garrovel.common.Decimals;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.TextBuilder;
import garrovel.common.graphics.Color3;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlSerializer;
import garrovel.common.xml.XmlWriter;

/**
 * Labelled color tag
 */
public class Tag implements XmlChild, XmlSerializer
	{
	public TagMap parent;
	public String label;
	public Color3 color;
	/**
	 * Staged new name, or null when no rename is pending.
	 */
	public transient String renameLabel;
	
	// protected empty constructor
	protected Tag(TagMap parent)
		{
		this.renameLabel = null;
		this.parent = parent;
		}
	
	public Tag(TagMap parent, String label, Color3 color)
		{
		super();
		this.parent = parent;
		this.label = label;
		this.color = color;
		this.renameLabel = null;
		}

	/***************************************************************************
	 *** XMLIZER
	 **************************************************************************/

	@Override
	public Collection<? extends XmlChild> children()
		{
		return new DocumentList<XmlChild>(); // empty set
		}

	@Override
	public XmlChild parent()
		{
		return this.parent;
		}

	@Override
	public void setParent(XmlChild parent)
		{
		}

	@Override
	public String tag()
		{
		return "tag";
		}

	@Override
	public XmlSerializer xmlizer()
		{
		return this;
		}

	@Override
	public Collection<? extends XmlChild> writeAttributes(XmlWriter writer)
		{
		writer.write("label", this.label);
		writer.write("color", this.color.hexValue());
		return this.children();
		}

	@Override
	public void readAttributes(XmlReader reader)
		{
		this.label = reader.value("label");
		this.color = new Color3(reader.value("color"));
		}

	@Override
	public XmlChild newChild(XmlReader parser)
		{
		return null;
		}

	@Override
	public void endChild(XmlChild child)
		{
		}
	
	@Override
	public String sticker()
		{
		return "Tag";
		}
	
	/** caption, table, fig */
	public static boolean isCaption(String fragment)
		{
		return TextBuilder.matchWord(fragment, "caption", "fig", "table");
		}
	
	/** heading, titre, h1 to h6 */
	public static boolean isTitle(String fragment)
		{
		// Only the prefix test gets the lowercased fragment; the word test gets it as given.
		return TextBuilder.matchWord(fragment, "heading", "titre")
				|| TextBuilder.matchPrefix(fragment.toLowerCase(), "h1", "h2", "h3", "h4", "h5", "h6");
		}
	
	/** Pending rename keeps the same label */
	public boolean isNew()
		{
		// True when a rename is staged but matches the current label.
		return this.renameLabel != null && Decimals.equal(this.label, this.renameLabel);
		}

	/** Pending rename changes the label */
	public boolean isRenamed()
		{
		return this.renameLabel != null && !Decimals.equal(this.label, this.renameLabel);
		}
	
	/** Label is renamed */
	public String rename()
		{
		// Meant to follow isNew or isRenamed; with nothing staged, it sets label to null.
		this.label = this.renameLabel;
		this.renameLabel = null;
		return this.label;
		}
	
	/** Label */
	public String label()
		{
		return this.renameLabel == null ? this.label : this.renameLabel;
		}
	
	@Override
	public String toString()
		{
		return this.label();
		}
	
	/** copy */
	public Tag copy()
		{
		// The copy shares the same Color3 instance and parent, and drops any staged rename.
		return new Tag(this.parent, this.label, this.color);
		}
	
	}
