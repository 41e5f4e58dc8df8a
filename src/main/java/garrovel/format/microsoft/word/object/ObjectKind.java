/*
 * Enumerates four object kinds. all() returns a fresh array copy that callers may modify, and
 * byName throws for any unmatched name.
 */
package garrovel.format.microsoft.word.object;

enum ObjectKind
  {
    character,
    paragraph,
    numbering,
    table;
    
    public static ObjectKind[] all()          { return values().clone(); }
    public static ObjectKind byName(String s) { return Enum.valueOf(ObjectKind.class,s); }
  }
