package unnamed;

import java.util.Comparator;

class EntryComparator2 implements Comparator {

    final VacationLedger table;

    EntryComparator2( VacationLedger outer ) {
        table = outer;
    }

    /**
     * Orders entries by year, then month, then day.
     *
     * @param object0 the first object to be compared.
     * @param object1 the second object to be compared.
     * @return a negative integer, zero, or a positive integer as the first
     * argument is less than, equal to, or greater than the second.
     */
    public int compareEntries(VacationDay object0, VacationDay object1) {
        // Differences of small date fields cannot overflow, so subtraction is safe for ordering.
        if ( object0.year == object1.year ) {
            if ( object0.month == object1.month ) {
                return object0.day - object1.day;
            }
            else {
                return object0.month - object1.month;
            }
        }
        else {
            return object0.year - object1.year;
        }
    }

    /**
     * Raw Comparator; any element that is not a VacationDay throws ClassCastException.
     */
    @Override /** {@inheritDoc} */
    public int compare(Object object0, Object object1) {
        return compareEntries((VacationDay) object0, (VacationDay) object1);
    }

}
