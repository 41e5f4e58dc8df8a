/*
 * Orders records by their order-number strings. A longer string comes first, and strings of equal
 * length compare lexicographically in ascending order.
 */
package garrovel.projects.adex.hotfolder;

import java.util.Comparator;

final class NumberComparator implements Comparator
{
    public int compareNumbers(HotfolderRecord r1, HotfolderRecord r2)
    {
        String s1 = r1.getOrderNumber();
        String s2 = r2.getOrderNumber();
        // For "1000" against "999" the lengths differ, giving 3 - 4 = -1, so 1000 sorts first;
        // "12" against "13" has equal lengths, so 12 sorts before 13.
        return s1.length() == s2.length() ? s1.compareTo(s2) : s2.length() - s1.length();
    }

    @Override public int compare(Object o1, Object o2)
    {
        return compareNumbers((HotfolderRecord) o1, ((HotfolderRecord) o2));
    }
}
