package unnamed;

/**
 * The encoding of a symbol font, whose characters are given one by one with addChar rather than
 * taken from the Latin set.
 */
public abstract class SymbolEncoding extends BaseEncoding
{
	protected SymbolEncoding(String name)
	{
		super(name);
	}

	/**
	 * Every Latin mapping is dropped, so the encoding holds only the characters added one by one.
	 */
	@Override
	protected void addEncodedChar(int character, String glyphName, int standard, int macRoman, int winAnsi, int pdfDoc)
	{
		// a symbol set has none of the Latin characters
	}
}
