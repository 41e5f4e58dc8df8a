/*
 * Three-float vector read from and written to "(x,y,z)" attribute text. parse normalizes the
 * separators, requires exactly three tokens and builds the vector through the String constructor.
 * format emits the same shape, so a parsed value can be written back.
 */
package evvotor.unity.xml;

import garrovel.common.xml.NumberParser;

public class Vector3 {
    
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(String x, String y, String z) {
        this.x = NumberParser.parseFloat(x, 0.0);
        this.y = NumberParser.parseFloat(y, 0.0);
        this.z = NumberParser.parseFloat(z, 0.0);
    }

    /**
     * Parse Vector3 from text of format:
     * 
     * <pre>
     * (x,y,z)
     * </pre>
     * Returns null if the text does not hold exactly three values.
     */
    public static Vector3 parse(String text) {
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

                var vec3 = text.split(" ");

                if (vec3.length == 3) {
                    return new Vector3(vec3[0], vec3[1], vec3[2]);
                }

            }
        }
        return null;
    }

    /**
     * Components print with Java float formatting, so new Vector3(1, 2.5f, 0) yields
     * "(1.0,2.5,0.0)", which parse accepts.
     */
    public String format() {
        return "(" + x + "," + y + "," + z + ")";
    }
}
