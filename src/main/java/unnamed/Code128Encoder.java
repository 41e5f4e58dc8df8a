/*
 * Turns printable ASCII text into a string of Code 128 font characters: a start character, data
 * characters, a checksum and a stop character. Runs of digits switch to a pair mode that packs two
 * digits per character, and a non-digit switches back. Returns null if any character lies outside
 * space to tilde.
 */
package unnamed;

public class Code128Encoder
{
	/**
	 * Checks txt[from..from+max-1] from the end and returns the offset of the last non-digit, or
	 * -1 if all are digits. A window running past the text end skips the loop and returns a
	 * non-negative value, so it counts as not all digits.
	 */
	private static int findNonDigit(char[] txt, int from, int max) {
		for(max--; from + max < txt.length && max >= 0; max--) {
			if(txt[from + max] < '0' || txt[from + max] > '9') break;
		}
		return max;
	}
	
	public static String encode(String txt) {
        char[] inputChars = txt.toCharArray();
        for(char ch : inputChars) {
        	if(ch < ' ' || ch > '~') {
        		return null; // Character out of bounds
        	}
        }
        
        boolean normalMode = true;
        String output;
        int cursor, index, checksum, weight, value, code;

        for (output = "", cursor = 0; cursor < inputChars.length; ) {
            if (normalMode) {
                // Four digits are enough at the start, or when exactly four characters remain;
                // elsewhere six are needed.
                if (findNonDigit(inputChars, cursor, (cursor == 0 || cursor + 3 == inputChars.length -1) ? 4 : 6) < 0) {
                    output += (char)(cursor == 0 ? 205 : 199);
                    normalMode = false;
                }
                else if (cursor == 0) {
                    output += (char)204;
                }
            }
            if (!normalMode) {
                if ((index = findNonDigit(inputChars, cursor, 2)) < 0) {
                    value = Integer.parseInt(inputChars[cursor] + "" + inputChars[cursor + 1]);
                    // Pair values 0-94 shift by 32 and 95-99 by 100; "42" becomes char 74 and "97"
                    // becomes char 197.
                    output += (char)(value + (value < 95 ? 32 : 100));
                    cursor += 2;
                }
                else {
                    output += (char)200;
                    normalMode = true;
                }
            }
            if (normalMode) {
                output += inputChars[cursor++];
                continue;
            }
        }

        for(checksum = 0, index = 0; index < output.length() ; index++) {
            weight = (int)output.charAt(index);
            code = weight - (weight < 127 ? 32 : 100);
            // Index 0 and index 1 both weigh 1. The sum is start value plus each index times its
            // value, modulo 103.
            checksum = ((index == 0 ? code : checksum) + index * code) % 103;
        }

        // The checksum is mapped with the same offset rule as the data before the stop character
        // is appended.
        output += "" + (char)(checksum + (checksum < 95 ? 32 : 100)) + (char)206;        
        return output;
    }
}
