package garrovel.res.swiss;

import java.io.InputStream;

import garrovel.res.RS;

/*
 * Helper class to access swiss resources
 * 
 */
public class RS_SWISS {

	/**
	 *
	 * @param path
	 *          of resource
	 * @return get binary content of resource
	 */
	public static byte[] bytes(String path) {
		return RS.ReadBytes(stream(path));
	}

	/**
	 *
	 * @param path
	 *          of resource
	 * @return input stream of resource
	 */
	public static InputStream stream(String path) {
		try {
			// Returns null, not an exception, when the resource is missing or lookup throws;
			// bytes() passes that null on.
			return RS_SWISS.class.getResourceAsStream(path);
		} catch (Exception e) {

		}
		return null;
	}

}
