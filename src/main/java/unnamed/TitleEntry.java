/*
 * Carries one XML act's title, page range, file name and document id; the pages stay -1 when
 * absent.
 */
package unnamed;

class TitleEntry {
	
	final TitlePageChecker owner;

	public int startPage;
	public int endPage;
	public String title;
	public String docId;
	public String fileName;
	


	TitleEntry(TitlePageChecker owner) {
		this.owner = owner;
		startPage = -1;
		endPage = -1;
	}
	
	
}
