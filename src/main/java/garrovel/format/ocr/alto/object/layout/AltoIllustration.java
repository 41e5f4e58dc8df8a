package garrovel.format.ocr.alto.object.layout;

import garrovel.common.Documented;

/**
 * Its fields hide those of AltoContent with the same names, so the inherited bounds and isInactive
 * read the parent's copies.
 */
@Documented(title = "Illustration")
public class AltoIllustration extends AltoContent
{
	public static final String TAG = "Illustration";

	@Documented
	public String ID = "";
	
	@Documented
	public int WIDTH = 0;
	@Documented
	public int HEIGHT = 0;
	@Documented
	public int VPOS = 0;
	@Documented
	public int HPOS = 0;
}
