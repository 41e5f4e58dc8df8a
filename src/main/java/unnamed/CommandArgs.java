/*
 * Collects keyed string parameters plus one trailing value, and flattens them into a string array
 * of alternating keys and values with the trailer at the end.
 */
package unnamed;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.EntryMap;

public class CommandArgs {

	private EntryMap<String, String> params = new EntryMap<String, String>() ;
	
	private String trailer ;

	
	public void setTrailer(String value) {
		trailer = value ;
	}
	
	public String getTrailer() {
		return trailer ;
	}

	
	public void put(String key, String value) {
		params.put(key, value) ;
	}
	
	public DocumentList<String> keys() {
		return params.keyList() ;
	}
	
	public String get(String key) {
		return params.get(key) ;
	}
	
	public String[] toArray() {
		// There is one slot per key, one per value, and one for the trailer. Two entries and
		// trailer "x" give [k1, v1, k2, v2, x]. An unset trailer leaves the last slot null.
		String[] result = new String[params.size() * 2 + 1] ;
		int i = 0 ;
		int k = 0 ;
		DocumentList<String> keys = keys() ;
		while(i < keys.size()) {
			result[k] = keys.get(i) ;
			result[k + 1] = get(result[k]) ;
			i += 1 ;
			k += 2 ;
		}
		
		result[result.length - 1] = trailer ;
		
		return result ;
	}
}
