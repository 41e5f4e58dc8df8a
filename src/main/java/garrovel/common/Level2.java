package garrovel.common;

// The levels of log messages.

public enum Level2
{
  ERROR(4),
  WARNING(3),
  INFO(2),
  DEBUG(1);
  
  
  public static Level2[] getAll()
  {
    return Level2.values().clone();
  }
  
  
  public static Level2 fromName(String n)
  {
    // Names are case-sensitive, and an unknown name throws IllegalArgumentException.
    return Enum.valueOf(Level2.class, n);
  }
  
  /**
   * A higher value is more severe: ERROR is 4 and DEBUG is 1.
   */
  public int value;
  
  private Level2(int v)
  {
    value = v;
  }

  public int getValue() {
    return value;
  }

  // Return true if the given level is the same as this.
  public boolean isSameAs(Level2 l)
  {
    return value == l.value;
  }
  
  // Return true if this level is the same as or above the given one.
  public boolean isAtLeast(Level2 l)
  {
    return value >= l.value;
  }
  
  // Return true if this level is above the given one.
  public boolean isAbove(Level2 l) {
    return value > l.value;
  }
  
  // Return true if this level is the same as or below the given one.
  public boolean isAtMost(Level2 l)
  {
    return value <= l.value;
  }
  
   // Return true if this level is below the given one.
  public boolean isBelow(Level2 l) {
    return value < l.value;
  }

  public static Level2 parseLenient(String s)
  {
    if (s == null)
      return null;
    // Any unrecognized text falls back to INFO rather than failing; only null returns null.
    return switch (s.trim().toLowerCase())
    {
      case "debug" -> DEBUG;
      case "info", "config" -> INFO;
      case "warn", "warning" -> WARNING;
      case "error", "severe" -> ERROR;
      default -> INFO;
    };
  }
  
  /**
   * Returns a new array ordered from DEBUG up to ERROR, leaving the declared order unchanged.
   */
  public static Level2[] reversed()
  {
    Level2[] t = getAll();
    for (int i=0; i<t.length/2; i++)
    {
      Level2 temp = t[i];
      t[i] = t[t.length-i-1];
      t[t.length-i-1] = temp;
    }
    return t;
  }
}
