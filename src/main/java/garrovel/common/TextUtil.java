package garrovel.common;

// Tests and clean-up of strings, all null-safe.

public class TextUtil
{
    // True for null or "".
    public static boolean isEmpty(String s)
    {
        return s == null || s.isEmpty();
    }

    // True when s holds something other than white space.
    public static boolean hasText(String s)
    {
        // String.isBlank tests Character.isWhitespace, so a text of em spaces counts as blank
        // here, yet clean would keep it.
        return s != null && !s.isBlank();
    }

    // The trimmed text, "" for null.
    public static String clean(String s)
    {
        return s == null ? "" : s.trim();
    }
}
