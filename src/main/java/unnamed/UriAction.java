/*
 * Action carrying a URI string and an IsMap flag read from its attributes, with defaults of empty
 * string and false when the entries are missing.
 */
package unnamed;

public class UriAction extends Action2 {
	private String uri = "";
	private boolean isMap = false;

	public UriAction(BaseState parent, Attribute a) {
		super(parent, a);
		uri = a.get(new String[]{"URI"}).stringOr(uri);
		isMap = a.get(new String[]{"IsMap"}).booleanOr(isMap);
	}

	public String getUri() {
		return uri;
	}

	public boolean isMapFlag() {
		return isMap;
	}

	// true if the action of the current object is a UriAction
	@Override
	public boolean isExternal() {
		return true;
	}

	@Override
	public String sticker() {
		return subtype + "[" + name + "]";
	}

	@Override
	public String toString() {
		// Debug text puts the URI on its own line after the subtype and name.
		return subtype + "[" + name + "]\nURI[" + uri + "]";
	}
}
