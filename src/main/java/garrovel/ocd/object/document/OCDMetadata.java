package garrovel.ocd.object.document;

public class OCDMetadata extends garrovel.ocd.object.OCDNode {}
