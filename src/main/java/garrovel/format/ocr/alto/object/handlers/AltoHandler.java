/*
 * Keeps a document's archive entries of one kind in a keyed, ordered list indexed by each entry's
 * filename, and exposes them as XML children and for iteration. Entries come in through add, or
 * through the subclass-defined addEntry, which wraps an archive file. add also makes this handler
 * the entry's parent. Lookup, removal, iteration and children all read the same map.
 */
package garrovel.format.ocr.alto.object.handlers;

import java.util.Collection;
import java.util.Iterator;

import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.EntryMap;
import garrovel.common.xml.NodeCollection;
import garrovel.format.ocr.alto.object.AltoDocument;
import garrovel.format.ocr.alto.object.AltoEntry;
import garrovel.format.ocr.alto.object.AltoNode;

import unnamed.ArchiveFile;

public abstract class AltoHandler<T extends AltoEntry> extends AltoNode implements Iterable<T>
{
	protected int memorySize = -1;
	protected BaseValueList<T> map = new BaseValueList<T>();
	protected AltoDocument document;
	
	public AltoHandler(Object object, AltoDocument document)
	{
		super(object, document);
		this.document = document;
	}
	
	@Override
	public NodeCollection children()
	{
		NodeCollection nodes = new NodeCollection();
		// Builds a new collection on each call rather than handing out the map itself.
		for(AltoEntry entry : map.values())
			nodes.add(entry);
		return nodes;
	}
	
	/** If the entry is among those of this handler */
	public boolean has(String entryPath)
	{
		return map.has(entryPath);
	}
	
	public boolean contains(String entryPath)
	{
		return has(entryPath);
	}

	public T get(String filename)
	{
		return map.get(filename);
	}
	
	public T add(T entry)
	{
		// The key is entryFilename, so two entries with the same filename share one key.
		map.put(entry.entryFilename(), entry);
		entry.setParent(this);
		return entry;
	}
	
	public T remove(T entry)
	{
		// Removes by the entry's filename, so whatever is stored under that key is removed.
		return map.remove(entry.entryFilename());
	}
	
	public T remove(String entryFilename)
	{
		return map.remove(entryFilename);
	}
	
	public abstract T addEntry(ArchiveFile entry);
	
	public Collection<T> values()
	{
		return map.values();
	}
	
	@Override
	public AltoHandler clear()
	{
		map.clear();
		return this;
	}
	
	public EntryMap<String, T> map()
	{
		return map;
	}
	
	@Override
	public AltoDocument document()
	{
		return this.document;
	}
	
	@Override
	public Iterator<T> iterator()
	{
		return map.values().iterator();
	}
}
