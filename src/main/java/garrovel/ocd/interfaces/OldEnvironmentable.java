package garrovel.ocd.interfaces;

public interface OldEnvironmentable {}
