package unnamed;

/**
 * <p>
 * An implementation of the MacRomanEncoding.
 * </p>
 */
public class MacRomanEncoding extends BaseEncoding {

    /**
     * <p>
     * Creates a new instance of MacRomanEncoding
     * </p>
     */
    public MacRomanEncoding() {
        super("MacRomanEncoding");
    }

    /**
     * <p>
     * Method adds a character to this encoding, unless its MacRoman code is 0x1FF.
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
    protected void addEncodedChar(int codeOneByte, String codeTwoBytes, int unicode,
                                  int codeFourBytes, int hexadecimal, int decimal) {
        // 0x1FF marks a character with no MacRoman code, so such rows are skipped and never added
        // to this encoding.
        if(codeFourBytes != 0x1FF) {
            // Only the codeFourBytes column is used as the code here; the other columns are
            // ignored.
            addChar((char) codeOneByte, codeTwoBytes, codeFourBytes);
        }
    }

    /**
     * <p>
     * Returns name of this encoding.
     * </p>
     */
    @Override
    public String getName() {
        return "MacRomanEncoding";
    }

}
