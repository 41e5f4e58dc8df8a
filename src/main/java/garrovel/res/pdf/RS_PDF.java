package garrovel.res.pdf;

import java.io.InputStream;

import garrovel.res.RS;

public class RS_PDF {

	/**
	 *
	 * @param path
	 *          of resource
	 * @return get binary content of resource
	 */
	public static byte[] bytes(String path) {
		// Any lookup failure reaches RS.ReadBytes as a null stream, since stream() never throws.
		return RS.ReadBytes(stream(path));
	}

	/**
	 *
	 * @param path
	 *          of resource
	 * @return input stream of resource
	 */
	public static InputStream stream(String path) {
		// A missing resource or any exception during lookup yields null.
		try {
			return RS_PDF.class.getResourceAsStream(path);
		} catch (Exception e) {

		}
		return null;
	}

}
