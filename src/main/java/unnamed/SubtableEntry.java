/*
 * Groups subtable records under an index that stays -1 until assigned.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

public class SubtableEntry
{
	public int index=-1;
    public DocumentList<SubtableRecord> entries=new DocumentList<SubtableRecord>();
}
