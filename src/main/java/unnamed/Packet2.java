package unnamed;

import garrovel.common.Log;

/**
 * A result packet sent over a socket as one line: a NetMessage whose code tells success or
 * failure, carrying the method to call back and its parameters (p0, p1, ...).
 */
public class Packet2 extends NetMessage {

	public static final String SUCCESS = "ok";
	public static final String FAILURE = "failed";
	public static final String METHOD_KEY = "method";

	public Packet2(String line) {
		super(line);
	}

	public Packet2(String code, String method, String... params) {
		// Starts with no parameters. The method goes under METHOD_KEY, then each parameter under
		// p0, p1 and so on in order, so success("load", "a", "b") gives method load, p0 a and p1
		// b.
		super(code, new String[0]);
		putParam(METHOD_KEY, method);
		for (int i = 0; i < params.length; i++)
			putParam("p" + i, params[i]);
	}

	public static Packet2 success(String method, String... params) {
		return new Packet2(SUCCESS, method, params);
	}

	public static Packet2 failure(String message) {
		// A failure carries an empty method, and its text goes under MSG_KEY.
		return (Packet2) new Packet2(FAILURE, "").putParam(MSG_KEY, message);
	}

	/**
	 * Null at the end of a stream; with log set, a line that cannot be parsed is reported.
	 */
	public static Packet2 parse(String line, boolean log) {
		if (line == null) return null;
		try {
			return new Packet2(line);
		} catch (RuntimeException e) {
			if (log) Log.warn(Packet2.class, ".parse - unreadable packet: " + line);
			return null;
		}
	}

	public String encode() {
		return toString();
	}
}
