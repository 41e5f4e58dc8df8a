/*
 * Holds four float components and converts them to and from the parenthesized text "(x,y,z,w)"
 * used in XML attribute values. parse cleans and splits the text, then hands each piece to the
 * String constructor, and format writes the same shape back.
 */
package evvotor.unity.xml;

import garrovel.common.xml.NumberParser;

public class Quaternion {

    public float x;
    public float y;
    public float z;
    public float w;

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Each component string goes through NumberParser.parseFloat with 0.0 passed as the second
     * argument.
     */
    public Quaternion(String x, String y, String z, String w) {
        this.x = NumberParser.parseFloat(x, 0.0);
        this.y = NumberParser.parseFloat(y, 0.0);
        this.z = NumberParser.parseFloat(z, 0.0);
        this.w = NumberParser.parseFloat(w, 0.0);
    }

    /**
     * Parse quaternion from text of format:
     * 
     * <pre>
     *  (x,y,z,w)
     * </pre>
     * Returns null if the text does not hold exactly four values.
     */
    public static Quaternion parse(String text) {
        if (text != null) {
            text = text.trim();

            if (!text.isEmpty()) {

                // Parentheses are dropped and commas become spaces, so "(1, 2,3 ,4)" and "1 2 3 4"
                // both end as "1 2 3 4". A doubled comma collapses too, so "(1,,2,3)" gives three
                // tokens and null.
                text = text
                    .replace("(", "")
                    .replace(")", "")
                    .replace(",", " ")
                    .replaceAll("\\s+", " ")
                    .trim()
                ;

                var vec4 = text.split(" ");

                if (vec4.length == 4) {
                    return new Quaternion(vec4[0], vec4[1], vec4[2], vec4[3]);
                }

            }
        }
        return null;
    }

    public String format() {
        return "(" + x + "," + y + "," + z + "," + w + ")";
    }
}
