package garrovel.ocd.object.nav;

public class OCDNavigation extends garrovel.ocd.object.OCDNode {}
