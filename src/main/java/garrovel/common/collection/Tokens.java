/*
 * Holds an array of string tokens, usually split from text by a regular expression, and reads them
 * either by index with defaults or in sequence through a cursor. Index lookups move the cursor to
 * that index, and nextTokenOr reads at the cursor and then steps past it, so positional and
 * sequential reads share one position. consume advances only when the expected text matches.
 */
package garrovel.common.collection;

import java.util.Arrays;

public class Tokens {
	/**
	 * These are regular expressions for String.split, which is why the dot and pipe are escaped.
	 */
	public static final String SPACE = "\\s";
	public static final String SPACES = "\\s+";
	public static final String DOT = "\\.";
	public static final String PIPE = "\\|";
	public static final String DASH = "-";
	public static final String UNDERSCORE = "_";
	protected int cursor = 0;					//calls to tokenAt reset it as well
	protected FluentString[] tokens;

	public Tokens (String... strings) {
		tokens = new FluentString[strings.length];
		for (int i = 0; i < strings.length; i++)
			tokens[i] = new FluentString(strings[i]);
	}

	public Tokens(FluentString[] fluents) {
		// Keeps the passed array itself, not a copy.
		tokens = fluents;
	}
	public Tokens append(Tokens tokens) {
		// Example: [a, b] appended with [c] gives [a, b, c]. The token objects are shared, not
		// copied, and the cursor is untouched.
		FluentString[] appended = new FluentString[this.tokens.length+tokens.tokens.length];
		System.arraycopy(this.tokens, 0, appended, 0, this.tokens.length);
		System.arraycopy(tokens.tokens, 0, appended, this.tokens.length, tokens.tokens.length);
		this.tokens = appended;
		return this;
	}

	public Tokens reset() {
		// Trims every token in place and rewinds the cursor.
		for(FluentString fs : tokens)fs.trimInPlace();
		cursor = 0;
		return this;
	}

	public float[] asFloats() {
		float[] parsedFloats = new float[tokens.length];
		for (int i = 0; i < tokens.length; i++) {
			// A null token leaves its slot at 0.
			if (tokens[i] != null) parsedFloats[i] = tokens[i].toFloat();
		}
		return parsedFloats;
	}
	public int[] asInts() {
		int[] parsedInts = new int[tokens.length];
		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i] != null) parsedInts[i] = tokens[i].toInt();
		}
		return parsedInts;
	}

	/**
	 * Indexes the array directly, so too few tokens throws, unlike firstString and the other
	 * defaulted getters.
	 */
	public boolean matchesFirst(String with) {return tokens[0].equalsOne(with); }
	public boolean matchesSecond(String with) {return tokens[1].equalsOne(with); }
	public boolean matchesThird(String with) {return tokens[2].equalsOne(with); }
	public boolean matchesFourth(String with) {return tokens[3].equalsOne(with); }
	public boolean matchesFifth(String with) {return tokens[4].equalsOne(with); }
	public boolean matchesSixth(String with) {return tokens[5].equalsOne(with); }

	/**
	 * A missing token yields "".
	 */
	public String firstString() {return stringAtOr(0, ""); }
	public String secondString() {return stringAtOr(1, ""); }
	public String thirdString() {return stringAtOr(2, ""); }

	public String firstStringOr(String defaultValue) {return stringAtOr(0, defaultValue); }
	public String secondStringOr(String defaultValue) {return stringAtOr(1, defaultValue); }
	public String thirdStringOr(String defaultValue) {return stringAtOr(2, defaultValue); }

	public FluentString firstToken() {
		return tokenAt(0);
	}
	public FluentString firstTokenOr(String value) {
		return tokenAtOr(0,value);
	}
	public FluentString secondToken() {
		return tokenAt(1);
	}
	public FluentString secondTokenOr(String value) {
		return tokenAtOr(1,value);
	}
	public FluentString thirdToken() {
		return tokenAt(2);
	}
	public FluentString thirdTokenOr(String value) {
		return tokenAtOr(2, value);
	}
	public FluentString lastToken() {
		return tokenAt(tokens.length - 1);
	}
	public FluentString lastTokenOr(String value) {
		return tokenAtOr(tokens.length - 1, value);
	}
	public FluentString tokenAt(int index){ return tokenAtOr(index, ""); }
	public FluentString tokenAtOr(int index, String defaultValue) {
		cursor = index;
		// The cursor lands on index, not past it: tokenAt(1) followed by nextToken returns index 1
		// again and leaves the cursor at 2.
		return index < tokens.length && tokens[index] != null ? tokens[index] : new FluentString(defaultValue);
	}
	public FluentString nextToken() {
		return nextTokenOr("");
	}
	public String nextString() {
		return nextTokenOr("").getText();
	}
	public FluentString nextTokenOr(String defaultValue) {
		FluentString token = tokenAtOr(cursor, defaultValue);
		cursor++;
		return token;
	}

	public FluentString[] getTokens() {return tokens; }

	public String[] asStrings() {
		String[] ret = new String[tokens.length];
		for(int i = 0; i < ret.length; i++) {
			ret[i] = tokens[i].getText();
		}
		return ret;
	}
	public String stringAtOr(int index, String value) {
		return tokenAtOr(index, value).getText();
	}

	public boolean consume(String token) {
		// Out of range, the slot is built from a null default. A null argument asks whether the
		// slot's text is null; any other argument must equal the slot's text.
		FluentString tokenAtIndex = tokenAtOr(cursor, null);
		boolean consumed = token == null
				? tokenAtIndex == null || tokenAtIndex.getText() == null
				: token != null && token.equals(tokenAtIndex.getText());
		// A failed match leaves the cursor in place, so the caller can try another expected token.
		cursor = consumed ? cursor+1 : cursor;
		return consumed;
	}
	public int getCursor(){return cursor;}
	public boolean hasCount(int count) {return tokens.length == count;}
	public int count() { return tokens.length; }
	public int remaining() { return tokens.length - cursor; }
	public boolean hasMore() {return cursor < tokens.length; }

	public Tokens reverse() {
		int n = tokens.length;
		// Swaps ends toward the middle in place; with an odd count, the middle token stays put.
		for (int i = 0; i < n / 2; i++) {
			FluentString temp = tokens[i];
			tokens[i] = tokens[n - 1 - i];
			tokens[n - 1 - i] = temp;
		}
		return this;
	}
	public static String join(String by, String... toBeJoined) {
		String joined = "";
		for(int i = 0; i < toBeJoined.length; i++) {
			// No separator follows the last item: join(",", "a", "b", "c") gives "a,b,c", and no
			// items gives "".
			joined += toBeJoined[i] + (i == toBeJoined.length-1 ? "" : by);
		}
		return joined;
	}

	public static Tokens splitWhitespace(String string) { return split(string, SPACES); }
	public static Tokens splitPipe(String string) { return split(string, PIPE); }
	public static Tokens splitDot(String string) { return split(string, DOT); }
	public static Tokens splitDash(String string) { return split(string, DASH); }
	public static Tokens splitUnderscore(String string) { return split(string, UNDERSCORE); }

	public static Tokens split(String string, String by) {
		// Null or empty input gives zero tokens. The input is trimmed first, so "  a  b " split on
		// SPACES gives [a, b]. String.split drops trailing empty pieces but keeps a leading one.
		return string == null || string.isEmpty() ? new Tokens() : new Tokens(string.trim().split(by));
	}

	@Override
	public String toString() {
		return Arrays.toString(tokens);
	}

}
