package garrovel.ocd.interfaces;

public interface OCDPageProcessor {}
