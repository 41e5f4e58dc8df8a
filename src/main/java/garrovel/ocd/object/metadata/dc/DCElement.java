package garrovel.ocd.object.metadata.dc;

public class DCElement {}
