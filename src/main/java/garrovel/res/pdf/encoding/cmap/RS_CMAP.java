package garrovel.res.pdf.encoding.cmap;

import java.io.InputStream;

public class RS_CMAP {


	/**
	 *
	 * @param path
	 *          of resource
	 * @return input stream of resource
	 */
	public static InputStream stream(String path) {
		// A missing resource or any exception gives null; callers must check.
		try {
			return RS_CMAP.class.getResourceAsStream(path);
		} catch (Exception e) {

		}
		return null;
	}

}
