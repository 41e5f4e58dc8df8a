/*
 * Lists the three message kinds that MessageLog sorts by; byName throws IllegalArgumentException
 * for an unknown name.
 */
package unnamed;

public enum Severity {
  
    warning,
    failure,
    information;
    
    public static Severity[] copyValues()
    {
        return values().clone();
    }
    
    public static Severity byName(String name)
    {
        return Severity.valueOf( Severity.class, name );
    }
    
}
