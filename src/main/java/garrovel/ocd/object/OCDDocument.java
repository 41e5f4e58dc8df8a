package garrovel.ocd.object;

public class OCDDocument extends OCDNode {}
