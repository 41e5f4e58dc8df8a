/*
 * Builds a regular-expression prefix shared by the first lines of the given text blocks. Each text
 * of a block's first line becomes one escaped token. The result is \A followed by the tokens that
 * are equal at the same position in every block, stopping at the first difference or at the end of
 * the shortest line.
 */
package garrovel.ocd.enlighter.model;

import java.util.ArrayList;

import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

public class OCDRegex {

    public static String generateRegex(OCDTextBlock... blocks) {

        // Holds one token list per block, in block order.
        ArrayList<String>[] generated = new ArrayList[blocks.length];
        for (int i = 0; i < blocks.length; i++) {
            generated[i] = new ArrayList<String>();
            OCDTextLine line = blocks[i].first();
            if (line != null)
            for (OCDText text : line) {
                String r = null;
                // The escapes of all characters are joined in r, so each text contributes one
                // token: for "ab." the token is "ab\\.".
                for (int j = 0; j < text.length(); j++) {
                    char c = text.charAt(j);
                    String p = r == null ? "" : r;
                    // Characters with a meaning in a Java regex get a backslash; all others are
                    // taken as they are.
                    switch (c) {
                        case '\\': r = "\\\\";break;
                        case '^' : r = "\\^"; break;
                        case '$' : r = "\\$"; break;
                        case '|' : r = "\\|"; break;
                        case '[' : r = "\\["; break;
                        case ']' : r = "\\]"; break;
                        case '(' : r = "\\("; break;
                        case ')' : r = "\\)"; break;
                        case '+' : r = "\\+"; break;
                        case '*' : r = "\\*"; break;
                        case '?' : r = "\\?"; break;
                        case '.' : r = "\\."; break;
                        case '{' : r = "\\{"; break;
                        case '}' : r = "\\}"; break;
                        default  : r = c+"";   break;
                    }
                    r = p + r;
                }
                generated[i].add(r);
            }
        }

        StringBuilder src = new StringBuilder();
        src.append("\\A");

        // N is the smallest token count, zero when there are no blocks; a block with no first line
        // has no tokens and forces N to 0. Tokens [Total:, 12] and [Total:, 7] give \ATotal:.
        int N = blocks.length > 0 ? Integer.MAX_VALUE : 0;
        for (int i = 0; i < generated.length; i++)
            if (generated[i].size() < N) N = generated[i].size();
        if (blocks.length > 0)
            for (int i = 0; i < N; i++) {
                String sub = generated[0].get(i);
                for (int j = 1; j < blocks.length; j++)
                    if (!generated[j].get(i).equals(sub)) return src.toString();
                src.append(sub);
            }
        return src.toString();
    }
}
