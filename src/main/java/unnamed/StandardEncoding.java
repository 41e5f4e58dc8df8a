package unnamed;

/**
 * <p>
 * An implementation of the StandardEncoding.
 */
public class StandardEncoding extends BaseEncoding {

    /**
     * <p>
     * Creates a new instance of StandardEncoding.
     * </p>
     */

    public StandardEncoding() {
        super("StandardEncoding");
    }


    /**
     * <p>
     * Creates a new instance of StandardEncoding with a name another than the
     * specification.
     * </p>
     *
     * @param name name
     */
    public StandardEncoding(String name) {
        super(name);
    }


    /**
     * <p>
     * Method adds a character to this encoding, unless its standard code is 0x1FF.
     * </p>
     *
     * @param codeOneByte   character value
     * @param codeTwoBytes  character name
     * @param unicode       StandardEncoding code
     * @param codeFourBytes MacRomanEncoding code
     * @param hexadecimal   not used here
     * @param decimal       PDFDocEncoding code
     */

    @Override
    public void addEncodedChar(int codeOneByte, String codeTwoBytes, int unicode, int codeFourBytes, int hexadecimal, int decimal) {
        // The column named unicode holds the standard code here; 0x1FF marks a character with no
        // standard code, which is skipped.
        if (unicode != 0x1FF) {
            addChar((char) codeOneByte, codeTwoBytes, unicode);
        }

    }

    /**
     * <p>
     * Returns name of this encoding.
     * </p>
     */
    @Override
    public String getName() {
        // Always returns "StandardEncoding", even for an instance built with another name through
        // the second constructor.
        return "StandardEncoding";
    }


}
