package garrovel.ocd.object.lists;

public class OCDLines extends OCDList<garrovel.ocd.object.OCDTextLine> {}
