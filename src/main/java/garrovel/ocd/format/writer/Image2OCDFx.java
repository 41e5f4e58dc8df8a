package garrovel.ocd.format.writer;

public class Image2OCDFx {}
