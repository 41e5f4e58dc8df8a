/*
 * Orders font tables by tag via String.compareTo, so "OS/2" sorts before "maxp".
 */
package unnamed;

import java.util.Comparator;

final class TagComparator implements Comparator
{
    public int compareTag(FontTable t1, FontTable t2)
    {
        return t1.tag.compareTo(t2.tag);
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        return compareTag((FontTable)o1,(FontTable)o2);
    }
}
