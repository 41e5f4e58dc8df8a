/*
 * Finds a byte pattern inside a range of a byte array by Boyer-Moore skipping. buildTables must
 * run, through a constructor or setPattern, before any search; until then goodSuffixShift is null
 * and indexOf returns -1. Each indexOf call rewrites partialLength, and findAll builds on indexOf.
 * The tables and partialLength are per-instance state, so one instance should not run two searches
 * at once.
 */
package unnamed;

import garrovel.common.collection.IntList;

/**
 * Implementation of the Boyer-Moore algorithm
 * for fast searching of byte patterns.
 */
public class BoyerMooreSearch 
{
    //----- class variables
    private static final int ALPHABET_SIZE = 256;
    
    //----- instance variables

    private byte pattern[];
	/**
	 * Set only when the pattern's head matches the bytes up to endIndex. It counts the pattern
	 * bytes that fell inside the range, so a caller can continue the match in the next buffer.
	 */
	private int partialLength;	// partialLength shows how much of the pattern matched if a partial is found

    private int badCharShift[];
    private int goodSuffixShift[];

	// pre-prime the pump
	{
        partialLength = 0;
        // Sized once for all 256 byte values and refilled by every buildTables call.
        badCharShift = new int[ALPHABET_SIZE];
        goodSuffixShift = null;
	}

    //----- Constructors
    
    public BoyerMooreSearch() {
    }
    
    public BoyerMooreSearch(byte pattern[]) {
    	this();
        buildTables(pattern);
    }
    
    public BoyerMooreSearch(String pattern) {
    	this();
        buildTables(pattern.getBytes());
    }

    //----- Implementation

    public void setPattern(String pattern) {
        buildTables(pattern.getBytes());
    }

    public void buildTables(byte pattern[]) {
        this.pattern = pattern;
        
        int suffixShift[] = new int[pattern.length];
        goodSuffixShift = new int[pattern.length];
        
        int patternLen = pattern.length;
        // Bytes absent from the pattern allow a skip of the whole pattern length.
        for (int i = 0; i < ALPHABET_SIZE; i++)
            badCharShift[i] = patternLen;
        
        for (int i = 1; i <= patternLen; i++) {
        	int shift = (patternLen << 1) - i;
            goodSuffixShift[i - 1] = shift;
            // The last occurrence wins, so each entry is its distance from the pattern end. For
            // "abc" that gives a=2, b=1, c=0 and 3 for every other byte.
            badCharShift[(this.pattern[i - 1] & 0xFF)] = patternLen - i;
        }
        
        // Scans right to left and records in suffixShift where the widest border of each suffix
        // starts. Where a matched suffix reappears with a different byte before it, the
        // good-suffix shift for that position is lowered.
        int i = patternLen + 1;
        for (int j = patternLen; j > 0; j--) {
            suffixShift[j - 1] = i;
            while (i <= patternLen && pattern[j - 1] != pattern[i - 1]) {
                goodSuffixShift[i - 1] = goodSuffixShift[i - 1] < patternLen - j ? goodSuffixShift[i - 1] : patternLen - j;
                i = suffixShift[i - 1];
            }
            i--;
        }

        // Second pass for the case where only a prefix of the pattern matches a suffix of the
        // text. Positions up to each border end get shift patternLen + k - j if that is smaller.
        int k = i;
        i = patternLen + 1 - k;
        int l = 1;
        int m = 0;
        for (int j = 1; j <= i; j++) {
            suffixShift[j - 1] = m;
            while (m >= 1 && pattern[j - 1] != pattern[m - 1])
                m = suffixShift[m - 1];
            m++;
        }

        while (k < patternLen) {
            for (int j = l; j <= k; j++)
                goodSuffixShift[j - 1] = goodSuffixShift[j - 1] < patternLen + k - j ? goodSuffixShift[j - 1] : patternLen + k - j;

            l = k + 1;
            k = k + i - suffixShift[i - 1];
            i = suffixShift[i - 1];
        }
    }
    
    /**
     * Collects non-overlapping matches: after each hit the scan resumes pattern.length bytes
     * later. A match cut off by endIndex is not added, but getPartialLength still reports it
     * afterwards.
     */
    public IntList findAll(byte text[], int startIndex, int endIndex) {
    	IntList results = new IntList(10);
    	int i = startIndex;
    	while((i = indexOf(text, i, endIndex)) >= 0) {
    		if(i >= 0) {
    			results.add(i);
    			// indexOf returns 0 for an empty pattern, so this stops the loop from finding the
    			// same spot forever.
    			if(pattern.length == 0) break;
    			i += pattern.length;
    		}
    	}
    	return results;
    }
    
    public int indexOf(byte text[], int startIndex, int endIndex) {
        // Cleared first, so a value left over from an earlier search never leaks into this one.
        partialLength = 0;
        if (goodSuffixShift == null)
            return -1;
        int patternLen = pattern.length;
        if (patternLen == 0)
            return 0;
        int j;
        int k = j = 0;
        // The window end i may pass endIndex by up to patternLen-2 bytes, which lets a pattern
        // head that sits at the range's tail be found.
        for (int i = startIndex + patternLen - 1; i < endIndex + patternLen - 1;) {
        	int start = i;
        	if(i >= endIndex) {
        		// Example: patternLen 4, endIndex 10, i 11 gives 4 - 2 = 2, meaning bytes 8 and 9
        		// are checked against pattern[0] and pattern[1].
        		partialLength = patternLen - (i - endIndex + 1);
        	}
            // Positions at or beyond endIndex are never read and count as matching.
            for (j = patternLen - 1; j >= 0 && (i >= endIndex || text[i] == pattern[j]); j--) i--;
            if (j == -1)
                return partialLength == 0 ? i + 1 : -1;
            // Takes the larger of the bad-character and good-suffix shifts.
            int shift = badCharShift[text[i] & 0xFF] > goodSuffixShift[j] ? badCharShift[text[i] & 0xFF] : goodSuffixShift[j];
            if(start < endIndex) {
            	i += shift;
            } else {
            	// Once the window sticks out past endIndex, it moves by one byte so each shorter
            	// tail is tried.
            	i = start + 1;
            }
            partialLength = 0;
        }
        return -1;
    }
    
    public int getPartialLength() {
    	return partialLength;
    }
    
    public byte[] getPattern() {
    	return pattern;
    }
}
