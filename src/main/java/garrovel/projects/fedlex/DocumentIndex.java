/*
 * Collects the documents of one volume keyed by their first page, so callers can check, fetch or
 * list those pages in ascending order.
 */
package garrovel.projects.fedlex;

import java.util.Arrays;
import java.util.HashMap;

public class DocumentIndex {

	private int volumeNumber;
	private HashMap<Integer, FedlexDocument> pages = new HashMap<>();

	public DocumentIndex(int volumeNumber) {
		this.volumeNumber = volumeNumber;
	}

	public void addPage(FedlexDocument pageData) {
		// A second document with the same first page replaces the earlier one.
		pages.put(pageData.firstPage, pageData);
	}

	public Integer[] getPageNumbers() {
		Integer[] keys = pages.keySet().toArray(new Integer[0]);
		Arrays.sort(keys);
		return keys;
	}

	public FedlexDocument getPage(int pageNum) { return pages.get(pageNum); }

	public int getVolumeNumber() { return volumeNumber; }

	public boolean hasPage(int pageNum) { return pages.containsKey(pageNum); }

}
