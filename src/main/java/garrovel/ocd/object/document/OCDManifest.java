package garrovel.ocd.object.document;

public class OCDManifest extends garrovel.ocd.object.OCDNode {}
