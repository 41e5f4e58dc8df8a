/*
 * Ribbon action for setting structure as a list or a title, plus static helpers that turn a sample
 * marker string into a regular expression. The helpers share escape, which backslash-prefixes
 * regex metacharacters; inferRoman, inferSingle and inferRegex each build their pattern in a
 * TextBuilder and return it as a string.
 */
package garrovel.ocd.enlighter.ribbon.struct.popup;

import garrovel.common.collection.StringFilter;
import garrovel.common.collection.TextBuilder;
import garrovel.ocd.enlighter.EnlighterAction;
import garrovel.ocd.enlighter.ribbon.struct.RibbonStruct;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;

public class SetAsListsA3 extends EnlighterAction<RibbonStruct>
{
    /**
     * Twenty lowercase Roman numerals, i through xx.
     */
    public static StringFilter ROMAN = new StringFilter("i", "ii", "iii", "iv", "v", "vi", "vii", "viii", "ix", "x",
            "xi", "xii", "xiii", "xiv", "xv", "xvi", "xvii", "xviii", "xix", "xx");
    
    private boolean isTitle;
    
    public SetAsListsA3(RibbonStruct struct, boolean isTitle)
    {
        // isTitle picks both the label and the icon: title-set for titles, list-set for lists.
        super(struct, isTitle ? "Set as Title" : "Set as List", IconsStruct.class, isTitle ? "title-set-24.png":"list-set-24.png");
        this.isTitle = isTitle;
    }
    
    @Override
    public void syncAct()
    {
    }

    /**
     * Example: '.' becomes \. and '(' becomes \(; letters, digits and any character not listed
     * come back unchanged as a one-character string.
     */
    public static String escape(char c)
    {
        switch (c)
        {
            case '.':
            case '+':
            case '*':
            case '?':
            case '^':
            case '$':
            case '(':
            case ')':
            case '[':
            case '{':
            case '\\':
            case '|':
                return "\\" + c;
            default:
                return c + "";
        }
    }

    public static String inferRoman(String s)
    {
        // The case of the first character picks the numeral class, so an empty string throws
        // StringIndexOutOfBoundsException. Letters and digits are dropped and other characters are
        // appended in order: "iv." gives [ivxlcdm]+\. and "IV)" gives [IVXLCDM]+\).
        TextBuilder ret = Character.isLowerCase(s.charAt(0)) ? new TextBuilder("[ivxlcdm]+") :
                new TextBuilder("[IVXLCDM]+");

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (Character.isLetterOrDigit(c)) continue;
            ret.append(escape(c));
        }
        return ret.toString();
    }

    public static String inferSingle(String s)
    {
        TextBuilder  ret = new TextBuilder();
        // Needs at least two characters: the first becomes a character class, the second is
        // escaped, the rest is ignored. Example: "a)" gives [a-z]\) and "3." gives \d\.
        char c = s.charAt(0);
        // Checks run in order, with the Greek lowercase and uppercase ranges after Latin; any
        // other first character, such as '#', falls back to \D.
        if (Character.isDigit(c)) ret.append("\\d");
        else if (c >= 'a' && c <= 'z') ret.append("[a-z]");
        else if (c >= 'A' && c <= 'Z') ret.append("[A-Z]");
        else if (c >= '\u03b1' && c <= '\u03c9') ret.append("[\\u03B1-\\u03C9]");
        else if (c >= '\u0391' && c <= '\u03a9') ret.append("[\\u0391-\\u03A9]");
        else ret.append("\\D");
        ret.append(escape(s.charAt(1)));
        return ret.toString();
    }

    public static String inferRegex(String s)
    {
        TextBuilder ret = new TextBuilder();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            boolean d = Character.isDigit(c);
            boolean l = Character.isLetter(c);
            // Each digit maps to one \d with no quantifier, so "12." gives \d\d\. and matches only
            // two-digit markers.
            if (d) ret.append("\\d");
            else ret.append(escape(c));
        }
        return ret.toString();
    }
}
