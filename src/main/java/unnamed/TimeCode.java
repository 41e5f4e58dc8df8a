/*
 * Eight-digit time code made of four two-digit parts, stored as a string and stepped with carry.
 * Part 0 wraps at 24, parts 1 and 2 at 60, and part 3 at max. next adds one to part 3, and any
 * overflow carries left. Comparison and equality work on the string, which orders correctly
 * because every part is two digits.
 */
package unnamed;

import garrovel.common.Utils;
import garrovel.common.xml.NumberParser;

public class TimeCode implements Comparable
{
    public String value = "12000000";
    public int    max = 25;

    private int[] limits;

    public TimeCode(String value)
    {
        // Limits are fixed here, so changing max afterwards has no effect on wrapping.
        limits = new int[] { 24,60,60,max };
        this.value = value;
    }

    public int part(int i)
    {
        return NumberParser.toInt(value.substring(i*2,i*2+2));
    }

    public void setPart(int i, int value)
    {
        String s = "";
        for(int k=0; k<4; k++) {
            if(k == i) {
                // Values under 10 get a leading zero so every part stays two characters.
                s += (value < 10? "0" : "") + value;
            } else {
                s += this.value.substring(k*2,k*2+2);
            }
        }
        this.value = s;
    }

    public TimeCode next()
    {
        return increment(3);
    }

    public TimeCode increment(int i)
    {
        int v = part(i)+1;
        // From 23595924, part 3 reaches 25 and resets, carrying through 60, 60 and 24 to give
        // 00000000; when part 0 wraps, the carry goes no further.
        if(v >= limits[i]) {
            setPart(i,0);
            if(i > 0) { increment(i-1); }
        } else {
            setPart(i,v);
        }
        return this;
    }

    public static void main(String ... args)
    {
        TimeCode b = new TimeCode("19450200");
        for(int i=0; i<1000; i++) {
            Utils.printLine(b.next().value);
        }
    }

    public boolean equalsTime(TimeCode other)
    {
        return this.value.equals(other.value);
    }

    @Override
    public int hashCode()
    {
        return value.hashCode();
    }

    public int compareValue(TimeCode b)
    {
        return value.compareTo(b.value);
    }

    @Override
    public int compareTo(Object other)
    {
        // A non-TimeCode argument throws ClassCastException.
        return compareValue((TimeCode)other);
    }

}
