package unnamed;

/**
 * Helpers to encode byte arrays as hex strings in lowercase.
 */
public class HexEncoder {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
	
	public static String toHex(byte[] bytes) {
	    char[] hexChars = new char[bytes.length * 2];
	    for ( int j = 0; j < bytes.length; j++ ) {
	        int v = bytes[j] & 0xFF;
	        // High nibble first: byte -1 (0xFF) gives ff, and 10 gives 0a.
	        hexChars[j * 2] = HEX_DIGITS[v >>> 4];
	        hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
	    }
	    return new String(hexChars);
	}
		
}
