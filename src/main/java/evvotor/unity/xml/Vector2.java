/*
 * Two-float counterpart of Vector3 that parses "(x,y)" text into components and formats them back
 * in the same shape for XML attributes.
 */
package evvotor.unity.xml;

import garrovel.common.xml.NumberParser;

public class Vector2 {

    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2(String x, String y) {
        this.x = NumberParser.parseFloat(x, 0.0);
        this.y = NumberParser.parseFloat(y, 0.0);
    }

    public static Vector2 parse(String text) {
        if (text != null) {
            text = text.trim();

            if (!text.isEmpty()) {

                text = text
                    .replace("(", "")
                    .replace(")", "")
                    .replace(",", " ")
                    .replaceAll("\\s+", " ")
                    .trim()
                ;

                // After cleanup "(1.5, 2)" splits into "1.5" and "2". Empty parentheses "()" leave
                // an empty string that splits into one token, so null is returned.
                var vec2 = text.split(" ");

                if (vec2.length == 2) {
                    return new Vector2(vec2[0], vec2[1]);
                }

            }
        }
        return null;
    }

    public String format() {
        return "(" + x + "," + y + ")";
    }
}
