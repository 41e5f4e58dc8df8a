/*
 * Holds a document's image entries by filename and serves their bytes. A lookup falls back to the
 * file's base name, or to shortened names with a prefix. sort reorders the entries by the trailing
 * number in each name.
 */
package garrovel.format.ocr.alto.object.handlers;

import java.util.Collections;

import garrovel.common.Log;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.KeyList;
import garrovel.common.collection.TextBuilder;
import garrovel.common.xml.NumberParser;
import garrovel.format.ocr.alto.object.AltoDocument;
import garrovel.format.ocr.alto.object.AltoImageEntry;

import unnamed.ArchiveFile;
import unnamed.FileRef;

public class AltoImager extends AltoHandler<AltoImageEntry>
{
	public static final String TAG = "images";
	
	public AltoImager(AltoDocument document)
	{
		super(TAG, document);
	}
	
	/**
	 * Takes the text after the last dash, underscore or space in the normalized name and parses
	 * it, returning 0 when it is not a number; for example, "scan_12" gives 12. A separator at
	 * position 0 is not treated as a cut point.
	 */
	private static int parseIndex(String name)
	{
		name = FileRef.normalize(name, true);
		int dash = name.lastIndexOf('-');
		int underscore = name.lastIndexOf('_');
		int space = name.lastIndexOf(' ');
		int n = Math.max(Math.max(dash, underscore), space);
		if(n > 0)
			name = name.substring(n + 1);
		return NumberParser.parseOrDefault(name, 0);
	}
	
	/** Retrieve the denoted entry, or cut the filename till something matches
	@param name	Filename
	*/
	public AltoImageEntry get(String name, String prefix)
	{
		// First tries the name as given. Then, while a prefix is given and the name is longer than
		// four characters, it tries prefix plus name and drops the name's first character. For
		// example, name "abcdef" with prefix "p/" tries "abcdef", "p/abcdef" and "p/bcdef", then
		// stops at "cdef".
		AltoImageEntry image = get(name);
		while(image == null && prefix != null && name.length() > 4)
		{
			image = get(prefix + name);
			name = name.substring(1);
		}
		return image;
	}
	
	public AltoImager sort()
	{
		KeyList keys = map.keyList();
		// Names without a number sort as index 0. Collections.sort is stable, so equal indexes
		// keep their prior order.
		Collections.sort(keys,(key1, key2) -> parseIndex(key1) - parseIndex(key2));
		Log.debug(this, ".sort - keys: " + keys);
		BaseValueList<AltoImageEntry> sortedMap = new BaseValueList<AltoImageEntry>();
		for(String key : keys)
			sortedMap.put(key, get(key));
		// Swaps in a map rebuilt in sorted key order, because the entries' order lives in the map
		// itself.
		map = sortedMap;
		return this;
	}
	
	public byte[] image(String filename)
	{
		if(has(filename))
			return get(filename).data();
		// Falls back to the base name when the full path is not a key; if both miss, every known
		// path is logged.
		if(has(FileRef.baseName(filename)))
			return get(FileRef.baseName(filename)).data();
		
		// Report for debugging purposes
		TextBuilder keys = new TextBuilder();
		for(AltoImageEntry hey : this)
			keys.append(hey.entryPath + ";");
		Log.warn(this, ".image - not found: " + filename + " in " + keys);
		return null;
	}
	
	public AltoImageEntry addEntry(byte[] data, String filename)
	{
		return add(new AltoImageEntry(this, data, filename));
	}
	
	@Override
	public AltoImageEntry addEntry(ArchiveFile zipEntry)
	{
		return add(new AltoImageEntry(this, zipEntry));
	}
}
