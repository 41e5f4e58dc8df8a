package garrovel.ocd.object.lists;

public class OCDList<T> extends garrovel.common.collection.DocumentList<T> {}
