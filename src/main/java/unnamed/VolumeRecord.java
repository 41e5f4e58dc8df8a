/*
 * Collects the PageReference objects of one language volume, grouped by publication date, together
 * with counts of XML and image files.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

class VolumeRecord {
	
	final ReferenceChecker owner;
	int languageIndex;
	int year;
	String name;
	int xmlCount;
	int imageCount;
	
	private HashMap<String,ArrayList<PageReference>> referencesByDate;
	


	VolumeRecord(ReferenceChecker owner) {
		this.owner = owner;
		xmlCount = 0;
		imageCount = 0;
		referencesByDate = new HashMap<>();
	}



	public void addReference(PageReference ref) {
		// The list for a date is created with its first reference.
		if(!referencesByDate.containsKey(ref.date)) {
			referencesByDate.put(ref.date, new ArrayList<>());
		}
		referencesByDate.get(ref.date).add(ref);	
	}



	/**
	 * Dates sort as text, which for year-month-day strings is chronological.
	 */
	public String[] sortedDates() {
		String[] dates = referencesByDate.keySet().toArray(new String[0]);
		Arrays.sort(dates);
		return dates;
	}



	public ArrayList<PageReference> getReferences(String date) {
		// Returns null for an unknown date and otherwise the stored list itself.
		return referencesByDate.get(date);
	}
	
}
