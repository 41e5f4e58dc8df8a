package garrovel.ocd.object.metadata.dc;

public class OPF { public enum Role {aut} }
