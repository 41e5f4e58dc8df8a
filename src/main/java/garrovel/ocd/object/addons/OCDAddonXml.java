package garrovel.ocd.object.addons;

public class OCDAddonXml extends OCDAddon {}
