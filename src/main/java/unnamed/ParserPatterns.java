/*
 * Holds constants for parsing: regex patterns for tokens, operators and numbers, and marker
 * strings.
 */
package unnamed;

public class ParserPatterns
{

    public final static double SCALE = 0.25;

    //for patterns:

    public final static String TOKEN_PATTERN =
            "[\\d']+[\\.]?[\\d']+|[\\d]|cos|sin|tan|acos|asin|atan|det|lim|log|lb|ln|exp|arcsin|arccos|arctan|"
                    + "mod|pi|cosh|sinh|tanh|coth|img|arsech|arcsch|arcoth|deg|grad|rad|sgn|"
                    + "min|max|avg|abs|odd|even|ker|.";

    public final static String OPERATOR_PATTERN = "[+]|[-]|[=]|[*]|[:]|[<]|[>]|[<=]|[>=]";

    /**
     * Matches a run of digits and apostrophes with an optional dot and at least two characters, or
     * else a single digit, so "1.5", "12" and "7" all match.
     */
    public final static String NUMBER_PATTERN = "[\\d']+[\\.]?[\\d']+|[\\d]";

    public final static String PLACEHOLDER = "PLACEHOLDER";

    public final static String HORIZONTAL_LINE = "HORIZONTAL_LINE";

}
