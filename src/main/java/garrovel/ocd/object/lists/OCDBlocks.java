package garrovel.ocd.object.lists;

public class OCDBlocks extends OCDList<garrovel.ocd.object.OCDTextBlock> {}
