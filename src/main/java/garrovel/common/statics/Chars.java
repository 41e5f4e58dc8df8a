package garrovel.common.statics;

// Characters by code.

public class Chars
{
    // The character of the Unicode code point, e.g. ofCode(10) gives "\n".
    public static String ofCode(int code)
    {
        // Code points above U+FFFF give a surrogate pair of two chars; an invalid code throws
        // IllegalArgumentException.
        return new String(Character.toChars(code));
    }
}
