package unnamed;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Base64 text of bytes, and ids drawn from an alphabet: the URL-safe Base64 one for the shared
 * codec, letters for key prefixes, letters and digits for key suffixes.
 */
public class Base64Codec {

	private static final String URL_SAFE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
	/** Length of the ids that randomId gives. */
	public static final int ID_LENGTH = 12;

	public static final Base64Codec DEFAULT = new Base64Codec(URL_SAFE);
	public static final Base64Codec INSTANCE = DEFAULT;
	public static final Base64Codec SHARED = DEFAULT;
	/**
	 * The first 52 characters of URL_SAFE are the letters; the first 62 add the digits.
	 */
	public static final Base64Codec prefixChars = new Base64Codec(URL_SAFE.substring(0, 52));
	public static final Base64Codec suffixChars = new Base64Codec(URL_SAFE.substring(0, 62));

	private static final SecureRandom random = new SecureRandom();
	private final String alphabet;
	private final AtomicLong counter = new AtomicLong();

	public Base64Codec(String alphabet) { this.alphabet = alphabet; }
	public static String encode(byte[] data) { return Base64.getEncoder().encodeToString(data); }
	/**
	 * Surrounding whitespace is dropped first; any other character outside Base64 makes the
	 * decoder throw IllegalArgumentException.
	 */
	public static byte[] decode(String text) { return Base64.getDecoder().decode(text.trim()); }

	/** n characters drawn at random from the alphabet. */
	public String random(int n) {
		StringBuilder sb = new StringBuilder(n);
		for (int i = 0; i < n; i++)
			sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
		return sb.toString();
	}

	public String randomId() { return random(ID_LENGTH); }
	public String newID() { return randomId(); }
	public String sample() { return randomId(); }

	/** The next number of this codec's count, written in its alphabet: ids that differ within one run. */
	public String nextId() {
		// The count starts at 1, so the first id is the alphabet's second character; with
		// URL_SAFE, 64 gives "BA".
		long n = counter.incrementAndGet();
		StringBuilder sb = new StringBuilder();
		do {
			// Digits come out lowest first, so each one goes to the front.
			sb.insert(0, alphabet.charAt((int) (n % alphabet.length())));
			n /= alphabet.length();
		} while (n > 0);
		return sb.toString();
	}
}
