/*
 * Keeps samples keyed by id in a named map and reads and writes them as a "samples" XML element.
 * While reading, newChild gives the reader a blank OCDSample for each child element, and endChild
 * files it through add. add drops null samples and samples with an empty label. When writing, the
 * map has no attributes of its own and returns its samples as children.
 */
package garrovel.ocd.enlighter.model;

import java.util.Collection;

import garrovel.common.collection.Histogram;
import garrovel.common.collection.NamedMap;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlSerializer;
import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDNode;

public class SampleMap extends NamedMap<OCDSample> implements Iterable<OCDSample>, XmlChild, XmlSerializer
	{

	// protected empty constructor
	protected SampleMap()
		{
		super();
		}
	
	/** Constructor */
	public SampleMap(String name)
		{
		super(name);
		}
	
	/** name */
	public String name()
		{
		return this.name;
		}
	
	/** has sample */
	public boolean has(OCDNode node)
		{
		return this.has(node.id());
		}
	
	/** Gets Sample for row */
	public OCDSample index(int row)
		{
		// Walks the values in iteration order, counting row down to zero, so row 2 gives the third
		// sample. A negative row or one not below size() gives null.
		OCDSample smp = null;
		for (OCDSample sample : this.values())
			if (row == 0)
				{
				smp = sample;
				break;
				}
			else
				row--;
		return smp;
		}
	
	/** Labels histogram */
	public Histogram<String> occurrence()
		{
		Histogram<String> occurrence = new Histogram<String>(new String[0]);
		for (OCDSample sample : this)
			occurrence.add(sample.label);
		return occurrence;
		}
	
	/** Returns array of sample IDs */
	public String[] ids()
		{
		return this.keySet().toArray(new String[]{});
		}
	
	/** Returns array of sample objects */
	public OCDSample[] array()
		{
		return this.values().toArray(new OCDSample[]{});
		}
	
	/** Add OCDSample object */
	public boolean add(OCDSample sample)
		{
		if (sample == null || sample.label.equals(""))
			return false;
		else
			{
			// A sample whose id is already present replaces the earlier one.
			this.put(sample.id, sample);
			return true;
			}
		}
	
	@Override
	public String toString()
		{
		StringBuilder builder = new StringBuilder();
		builder.append("SampleMap[").append(size()).append("]");
		for (OCDSample sample : this.values())
			builder.append("\n").append(sample);
		return builder.toString();
		}
	
	/***************************************************************************
	 *** XMLIZER
	 **************************************************************************/
	
	@Override
	public Collection<? extends XmlChild> children()
		{
		return this.values();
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
	public String tag()
		{
		return "samples";
		}

	@Override
	public XmlSerializer xmlizer()
		{
		return this;
		}

	@Override
	public Collection<? extends XmlChild> writeAttributes(XmlWriter writer)
		{
		return this.children();
		}

	@Override
	public void readAttributes(XmlReader reader)
		{
		}

	@Override
	public XmlChild newChild(XmlReader parser)
		{
		return new OCDSample();
		}

	@Override
	public void endChild(XmlChild child)
		{
		if (child != null)
			this.add((OCDSample)child);
		}
	
	@Override
	public String sticker()
		{
		return "SampleMap["+this.name+"]";
		}
	
	}
