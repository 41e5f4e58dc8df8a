/*
 * Keeps a collection of entries of one type for a Word document, keyed by each entry's
 * entryFilename. It offers lookup, add, remove and listing over that map, and also stands as a
 * node attached to the document.
 */
package garrovel.format.microsoft.word.object.handlers;

import java.util.Collection;

import garrovel.common.collection.EntryMap;
import garrovel.format.microsoft.object.MsEntry;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.object.WDocument;

public class WHandler<T extends MsEntry> extends MsNode {

	protected int memorySize = -1;
	protected EntryMap<String, T> map = new EntryMap<String, T>();
	protected WDocument document;
	
	public WHandler(Object nameSpace, WDocument document) {
		super(nameSpace, document);
		this.document = document;
	}
	
	public boolean contains(String key) {
		return map.containsKey(key);
	}
	
	public T get(String key) {
		return map.get(key);
	}
	
	/**
	 * Uses the entry's own entryFilename as the key, so the caller must set it before adding.
	 */
	public T add(T entry) {
		map.put(entry.entryFilename, entry);
		return entry;
	}
	
	public T remove(T entry) {
		return map.remove(entry.entryFilename);
	}
	
	public T remove(String key) {
		return map.remove(key);
	}
	
	public Collection<T> values() {
		return map.values();
	}

	public void clear() {
		map.clear();
	}
	
	/**
	 * Returns the same map the other methods use, so changes made through it show up in this
	 * handler.
	 */
	public EntryMap<String, T> map() {
		return map;
	}

	@Override
	public WDocument document() {
		return document;
	}
	
}
