package garrovel.ocd.object.lists;

public class OCDTexts extends OCDList<garrovel.ocd.object.OCDText> {}
