package unnamed;

/**
 * <p>
 * An implementation of the PDFDocEncoding in PDF.
 * </p>
 */
public class PDFDocEncoding extends BaseEncoding{

    /**
     * <p>
     * Creates a new instance of PDFDocEncoding
     * </p>
     */
    public PDFDocEncoding() {
        super("PDFDocEncoding");
    }

    /**
     * <p>
     * Method adds a character to this encoding, unless its PDFDoc code is 0x1FF.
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
        // 0x1FF in the decimal column means the character has no PDFDoc code, so it is not added.
        if(decimal != 0x1FF){
            // The cast keeps only the low 16 bits of codeOneByte.
            addChar((char)codeOneByte,codeTwoBytes,decimal);
        }
    }

    /**
     * <p>
     * Returns name of this encoding.
     * </p>
     */
    @Override
    public String getName() {
        return "PDFDocEncoding";
    }

}
