/*
 * Holds the publication date, first page number and lower-cased file name read from one XML file.
 */
package unnamed;

class PageReference {
	
	final ReferenceChecker owner;
	String date;
	int pageNumber;
	String fileName;
	
	

	PageReference(ReferenceChecker owner) {
		this.owner = owner;
	}
	
}
