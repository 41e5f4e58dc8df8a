/*
 * Mutable record of one OCD file's path, year, volume and its page range within that year.
 */
package garrovel.projects.fedlex;

public class DocumentEntry {

	public String file;
	public int year;
	public int volume;
	public int firstPage;
	public int lastPage;

}
