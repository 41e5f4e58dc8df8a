/*
 * Checked exception for input that cannot be loaded or decoded, with an optional message or
 * wrapped cause.
 */
package unnamed;

public class DecodeException extends Exception {

	public DecodeException(Exception exception) {
		super(exception);
	}

	public DecodeException() {
	}

	public DecodeException(String message) {
		super(message);
	}
}
