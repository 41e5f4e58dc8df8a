package garrovel.ocd.object.nav;

public class OCDBookmarks extends garrovel.ocd.object.OCDNode {}
