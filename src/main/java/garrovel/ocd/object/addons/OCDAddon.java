package garrovel.ocd.object.addons;

public class OCDAddon extends garrovel.ocd.object.OCDNode {}
