package garrovel.ocd.object;

public class OCDImageEntry extends OCDNode {}
