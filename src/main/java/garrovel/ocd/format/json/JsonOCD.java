package garrovel.ocd.format.json;

public class JsonOCD {}
