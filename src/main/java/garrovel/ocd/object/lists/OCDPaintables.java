package garrovel.ocd.object.lists;

public class OCDPaintables<T extends garrovel.ocd.object.OCDPaintable> extends OCDList<T> {}
