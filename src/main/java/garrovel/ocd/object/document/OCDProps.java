package garrovel.ocd.object.document;

public class OCDProps extends garrovel.common.collection.PropertyMap {}
