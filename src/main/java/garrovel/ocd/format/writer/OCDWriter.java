package garrovel.ocd.format.writer;

public class OCDWriter {}
