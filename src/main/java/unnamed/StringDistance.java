package unnamed;

public class StringDistance {
	/**
	 * Returns s itself when words is empty. On ties the first word wins.
	 */
	public static String closest(String s, String[] words) {
		String best = s;
		int minDist = Integer.MAX_VALUE;
		for(String word : words) {
			int dist;
			if((dist = distance(s, word)) < minDist) {
				minDist = dist;
				best = word;
			}
		}
		return best;
	}

	public static String closest(String s, Iterable<String> words) {
		String best = s;
		int minDist = Integer.MAX_VALUE;
		for(String word : words) {
			int dist;
			if((dist = distance(s, word)) < minDist) {
				minDist = dist;
				best = word;
			}
		}
		return best;
	}

	// Levenshtein distance (Wagner-Fischer algorithm) computed with a single row of work values.
	public static int distance(String s1, String s2) {
		if (s1.equals(s2)) {
			return 0;
		}
		if (s1.length() == 0) {
			return s2.length();
		}
		if (s2.length() == 0) {
			return s1.length();
		}

		// single work vector of integer distances
		int a[] = new int[s2.length() + 1];

		// initialize the vector with the distances between an empty s1 string and prefixes of s2
		for (int i = 0; i < a.length; i++) {
			a[i] = i;
		}

		// update the vector for each character of s1
		for (int i = 1; i <= s1.length(); i++) {
			a[0] = i;
			// b carries the previous row's value at j - 1, the diagonal cell, before that cell is
			// overwritten.
			int b =	i - 1;
			for (int j = 1; j <= s2.length(); j++) {
				int cost = (s1.charAt(i - 1) == s2.charAt(j - 1)) ? b : b + 1; // cost of substitution
				// Saves the old a[j] as the next diagonal.
				b = a[j]; 
				a[j] = Math.min(
						1 + Math.min(a[j], a[j-1]),         // cost of insertion / deletion
						cost);                              // cost of substitution
			}
		}
		// kitten vs sitting gives 3.
		return a[s2.length()];
	}

	public static double normalizedDistance(String s1, String s2) {
		int dist = distance(s1, s2);
		int maxLen = Math.max(s1.length(), s2.length());
		// Scales to 0..1: kitten vs sitting gives 3/7, about 0.43. Two empty strings give 0.
		return maxLen == 0 ? 0.0 : ((double) dist / (double) maxLen);
	}

	public static void main(String[] args) {
		String[] tests = {"kitten", "sitting", "saturday", "sunday", "rosettacode", "raisethysword"};
		for (int i = 0; i < tests.length; i += 2) {
			System.out.println("distance(" + tests[i] + ", " + tests[i + 1] + ") = " + distance(tests[i],
					tests[i + 1]));
		}
	}
}
