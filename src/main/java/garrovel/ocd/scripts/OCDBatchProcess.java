package garrovel.ocd.scripts;

public class OCDBatchProcess {}
