package garrovel.ocd.object.nav;

public class OCDNavItem extends garrovel.ocd.object.OCDNode {}
