/*
 * Timing record with a label, start and end times and a count, which reset makes reusable.
 */
package unnamed;

public class Ping extends JsonModel
{
    public static final String TYPE_NAME = "OnePing";

    public String label;
    public long start;
    public long end;
    public int count;

    public Ping()
    {
        reset();
    }

    public Ping reset()
    {
        label = "";
        start = 0L;
        end = 0L;
        count = 0;
        return this;
    }

    public int duration()
    {
        // end minus start, cast to int; a span beyond the int range wraps.
        return (int)(end-start);
    }

    public Ping set(String label, long start)
    {
        // end and count are left as they are.
        this.label = label;
        this.start = start;
        return this;
    }
}
