/*
 * Boyer–Moore byte search. setPattern precomputes a bad-character table and a good-suffix table,
 * and both indexOf methods use them to skip ahead after a mismatch. One overload scans a byte
 * array and the other scans a RandomAccessFile one seek at a time. A window that runs past the end
 * of the range is still compared, but it can only yield a partial match, never a hit. setPattern
 * must be called before searching, or every search returns -1.
 */
package unnamed;

import java.io.RandomAccessFile;

public class PatternSearch {
    private static final int ALPHABET_SIZE = 256;
    private byte[] pattern;
    private int partial_match;
    /**
     * For each byte value, how far the window may slide when that byte causes a mismatch. The
     * table is reused across setPattern calls and fully refilled each time.
     */
    private int[] bad_char_shift = new int[ALPHABET_SIZE];
    /**
     * Stays null until a pattern is set; indexOf tests it to detect that case.
     */
    private int[] good_suffix_shift = null;

    public PatternSearch() {

    }

    public PatternSearch(byte[] pattern) {
        this();
        this.setPattern(pattern);
    }

    public PatternSearch(String pattern) {
        this();
        this.setPattern(pattern.getBytes());
    }

    public void setPattern(String pattern) {
        this.setPattern(pattern.getBytes());
    }

    public void setPattern(byte[] pattern) {
        this.pattern = pattern;
        int[] border = new int[pattern.length];
        this.good_suffix_shift = new int[pattern.length];
        int length = pattern.length;
        // Bytes absent from the pattern allow a full-length slide.
        for (int i = 0; i < ALPHABET_SIZE; ++i) {
            this.bad_char_shift[i] = length;
        }

        // Later occurrences overwrite earlier ones, so each byte keeps the distance from its last
        // occurrence to the pattern end. For "ab": 'a' gets 1, 'b' gets 0. Good-suffix entries
        // start at the upper bound 2*length - i.
        for (int i = 1; i <= length; ++i) {
            this.good_suffix_shift[i - 1] = (length << 1) - i;
            this.bad_char_shift[this.pattern[i - 1] & 255] = length - i;
        }

        // First pass walks right to left, recording in border[] where each suffix's widest border
        // begins. At every mismatch it lowers the shift for that border position to length - pos.
        int border_pos = length + 1;

        for (int pos = length; pos > 0; --pos) {
            border[pos - 1] = border_pos;
            for (; border_pos <= length && this.pattern[pos - 1] != this.pattern[border_pos - 1]; border_pos = border[border_pos - 1]) {
                this.good_suffix_shift[border_pos - 1] = this.good_suffix_shift[border_pos - 1] < length - pos ? this.good_suffix_shift[border_pos - 1] : length - pos;
            }

            --border_pos;
        }

        // Second pass: a border_pos left after the scan marks the widest border of the whole
        // pattern. Prefix-function values over the first period positions are rebuilt into
        // border[].
        int end = border_pos;
        int period = length + 1 - end;
        int from = 1;
        int prefix = 0;

        for (int pos = 1; pos <= period; ++pos) {
            border[pos - 1] = prefix;

            while (prefix >= 1 && this.pattern[pos - 1] != this.pattern[prefix - 1]) {
                prefix = border[prefix - 1];
            }

            ++prefix;
        }

        // Walks successively narrower borders, capping shifts for positions from..end at length +
        // end - pos so a suffix that matches only a prefix of the pattern still aligns it.
        while (end < length) {
            for (int pos = from; pos <= end; ++pos) {
                this.good_suffix_shift[pos - 1] = this.good_suffix_shift[pos - 1] < length + end - pos ? this.good_suffix_shift[pos - 1] : length + end - pos;
            }

            from = end + 1;
            end = end + period - border[period - 1];
            period = border[period - 1];
        }

    }

    /**
     * Returns the start offset of the first full match within [from, to), or -1. Both bounds are
     * truncated to int. An empty pattern returns 0 regardless of from. Example: data "xab",
     * pattern "ab", range 0..3. At pos 1, 'a' fails against 'b', and the shift is max(1, 1) = 1.
     * At pos 2 both bytes match, so the method returns 1.
     */
    public int indexOf(byte[] data, long from, long to) {
        int start = (int) from;
        int end = (int) to;
        this.partial_match = 0;
        if (this.good_suffix_shift == null) {
            return -1;
        } else {
            int length = this.pattern.length;
            if (length == 0) {
                return 0;
            } else {
                // pos indexes the data byte aligned with the pattern's last byte.
                int pos = start + length - 1;
                while (pos < end + length - 1) {
                    int last = pos;
                    // partial_match counts how many pattern bytes still fall inside the range.
                    if (pos >= end) {
                        // the pattern runs past the end: only a partial match is possible
                        this.partial_match = length - (pos - end + 1);
                    }

                    int index;
                    // Positions at or beyond end count as matching, so an overhanging window is
                    // checked only on its in-range bytes.
                    for (index = length - 1; index >= 0 && (pos >= end || data[pos] == this.pattern[index]); --index) {
                        --pos;
                    }

                    // On full comparison pos sits one before the window, hence pos + 1; an
                    // overhanging window yields -1.
                    if (index == -1) {
                        return this.partial_match == 0 ? pos + 1 : -1;
                    }

                    // A mismatch can only occur inside the range, so data[pos] is in bounds here.
                    int bad_shift = this.bad_char_shift[data[pos] & 255];
                    int shift = bad_shift > this.good_suffix_shift[index] ? bad_shift : this.good_suffix_shift[index];
                    // Once the window overhangs, it steps by one to try each shorter tail prefix.
                    if (last < end) {
                        pos += shift;
                    } else {
                        pos = last + 1;
                    }

                    this.partial_match = 0;
                }

                return -1;
            }
        }
    }

    /**
     * Same algorithm as the array overload, reading each compared byte through a seek. Any I/O or
     * other exception is printed and reported as -1.
     */
    public int indexOf(RandomAccessFile file, long from, long to) {
        int start = (int) from;
        int end = (int) to;

        try {
            this.partial_match = 0;
            if (this.good_suffix_shift == null) {
                return -1;
            }

            int length = this.pattern.length;
            if (length == 0) {
                return 0;
            }

            int pos = start + length - 1;
            while (pos < end + length - 1) {
                int last = pos;
                if (pos >= end) {
                    // the pattern runs past the end: only a partial match is possible
                    this.partial_match = length - (pos - end + 1);
                }

                int index = length - 1;
                while (index >= 0) {
                    if (pos < end) {
                        // Bytes past end are never read, so the file is not accessed beyond the
                        // range.
                        file.seek(pos);
                        if (file.readByte() != this.pattern[index]) {
                            break;
                        }
                    }
                    --index;
                    --pos;
                }

                if (index == -1) {
                    return this.partial_match == 0 ? pos + 1 : -1;
                }

                file.seek(pos);
                int bad_shift = this.bad_char_shift[file.readByte() & 255];
                int shift = bad_shift > this.good_suffix_shift[index] ? bad_shift : this.good_suffix_shift[index];
                if (last < end) {
                    pos += shift;
                } else {
                    pos = last + 1;
                }

                this.partial_match = 0;
            }

            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public byte[] getPattern() {
        return this.pattern;
    }
}
