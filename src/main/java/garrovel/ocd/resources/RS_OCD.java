package garrovel.ocd.resources;

public class RS_OCD {}
