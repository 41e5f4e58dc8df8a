/*
 * Wraps a logger whose source is named after the owner; each method hands the owner and the text,
 * after a space, to info, warning or error, and returns this so calls chain.
 */
package unnamed;

import garrovel.common.Logger2;

/**
 * The logger of a converter: messages name the owner it reports for.
 */
public class Reporter extends Logger2 {

	private final Object owner;

	/**
	 * Without an owner, it reports for the class itself.
	 */
	public Reporter() {
		this(Reporter.class);
	}

	public Reporter(Object owner) {
		super(sourceName(owner));
		this.owner = owner;
	}

	public Reporter log(String text) {
		info(owner, " " + text);
		return this;
	}

	public Reporter report(String text) {
		return log(text);
	}

	public Reporter warn(String text) {
		warning(owner, " " + text);
		return this;
	}

	public Reporter warning(String text) {
		return warn(text);
	}

	public Reporter error(String text) {
		error(owner, " " + text);
		return this;
	}

	public Reporter reportError(String text) {
		return error(text);
	}
}
