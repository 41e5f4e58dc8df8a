package garrovel.ocd.object.lists;

public class OCDTables extends OCDList<garrovel.ocd.object.OCDTable> {}
