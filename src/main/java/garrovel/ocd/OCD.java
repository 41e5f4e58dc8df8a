package garrovel.ocd;

public class OCD { public static class ViewProps {} }
