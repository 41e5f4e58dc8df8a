/*
 * Checked exception with a message; XmlReader throws it for unreadable or malformed input.
 */
package unnamed;

public class ParseException2 extends Exception {

    public ParseException2(String msg) {
        super(msg);
    }
}
