package garrovel.ocd.object.lists;

import garrovel.ocd.object.OCDTable;

/**
 * A list of tables.
 */
public class OCDTables extends OCDList<OCDTable>
{
}
