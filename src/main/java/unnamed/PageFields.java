/*
 * Groups the form field records extracted from one page under that page's number.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

public class PageFields {
	
	
	public int pageNumber = 0;
	
	public DocumentList<FormFieldData> fields = new DocumentList<FormFieldData>();
	
	
	public PageFields(int pageNumber) {
		this.pageNumber = pageNumber;
	}
	
}
