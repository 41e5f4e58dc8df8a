/*
 * Start/end pair; length is end minus start, so 3..7 gives 4.
 */
package unnamed;

public class IntRange2
{
    public int start,end;
    
    public int length()
    {
        return end-start;
    }
}
