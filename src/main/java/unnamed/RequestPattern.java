package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.PropertyMap;
import garrovel.common.collection.Tokens;

/**
 * Versatile request pattern with named captures.
 */
public class RequestPattern extends Tokens {

	private PropertyMap captures = new PropertyMap();
	
	public RequestPattern(String ... parts) {
		super(parts);
	}
	
	public PropertyMap getCaptures() {
		return captures;
	}
	
	public String getCapture(String key) {
		return captures.get(key);
	}
	
	public String getFirstSegment() {
		return tokens.length>0 ? tokens[0].text() : "";
	}
	
	public String getSecondSegment() {
		return tokens.length>1 ? tokens[1].text() : "";
	}
	
	public boolean matches(String path) {
		return matchPattern(path);
	}
	
	/**
	 * Match the current pattern to the given path.
	 * @param path the current path
	 * @return true if match, false otherwise
	 */
	public boolean matchPattern(String path) {
		// Leading and trailing slashes are stripped, so "/a/b/" and "a/b" both give two segments.
		String[] segments = FluentString.stripChar(path.trim(),'/').split("/");
		// Segment counts must be equal; no token spans several segments.
		if (segments.length!=tokens.length) {
			return false;
		}
		// Captures are cleared only after the length check, so a length mismatch keeps the earlier
		// captures and a later token mismatch leaves partial ones.
		captures.clear();
		for (int i=0; i<tokens.length; ++i) {
			// A token starting with '$' stores the path segment under the name that
			// follows the '$'.
			if (tokens[i].text().startsWith("$")) {
				captures.put(tokens[i].text().substring(1), segments[i]);
			} else {
				if (!tokens[i].matchesAny(segments[i])) {
					return false;
				}
			}
		}
		return true;
	}
	
	public static RequestPattern parse(String pattern) {
		try {
			pattern = pattern==null ? "" : FluentString.stripChar(pattern.trim(), '/');
			if (pattern.contains("-debug")) {
				Log.debug(RequestPattern.class, ".Parse - "+pattern);
			}
			// An empty or null pattern yields a pattern without tokens.
			if (pattern.isEmpty()) {
				return new RequestPattern();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (pattern==null) {
				pattern = "";
			}
		}
		return new RequestPattern(pattern.split("/"));
	}
}
