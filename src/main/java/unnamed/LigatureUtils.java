package unnamed;

public class LigatureUtils {

    /**
     * expands a single Unicode ligature character into its "Latin" character equivalent, if any.  If the character "not"
     * a ligature, then it simply returns a string version of the character.
     *
     * @param codePoint the Unicode numeric code point of the character possibly representing a ligature
     * @return a string containing any equivalent Latin character, or a string version of the code point supplied
     */
    public static String ligatureToString(int codePoint) {
        switch (codePoint) {
            // Both the uppercase and lowercase code points map to lowercase "ij".
            case 306:
            case 307:
                return "ij";
            case 64256:
                return "ff";
            case 64257:
                return "fi";
            case 64258:
                return "fl";
            case 64259:
                return "ffi";
            case 64260:
                return "ffl";
            default:
                // Builds a string from the code point, so supplementary characters survive.
                return new String(new int[] { codePoint }, 0, 1);
        }
    }

    /**
     * replaces any Unicode ligature character with its equivalent, Latin characters
     *
     * @param input the string that might contain ligatures
     * @return a string that contains "expanded" ligature characters (e.g. "ﬀ" becomes "ff" and "ﬃ" becomes "ffi")
     */
    public static String expandLigatures(char[] input) {
        return expandLigatures(new String(input));
    }

    /**
     * replaces any Unicode ligature character with its equivalent, Latin characters
     *
     * @param input the string that might contain ligatures
     * @return a string that contains "expanded" ligature characters . . .
     * @see #expandLigatures(char[])
     */
    public static String expandLigatures(String input) {
        StringBuilder sb = null;

        // Steps by code point so surrogate pairs are never split.
        for (int index = 0; index < input.length(); index += Character.charCount(input.codePointAt(index))) {
            String character = ligatureToString(input.codePointAt(index));
            if (sb != null) {
                sb.append(character);
                continue;
            }

            // No builder is made until the first expansion, so input with no ligatures is returned
            // as the same instance.
            if (character.length() > 1) {
                sb = new StringBuilder(input.length());
                // Copies the unchanged prefix once, then appends every later character.
                sb.append(input.substring(0, index)).append(character);
            }
        }

        return (sb == null) ? input : sb.toString();
    }

}
