package unnamed;

import java.util.Comparator;

/**
 * Orders calendar entries by timestamp.
 */
class ValueComparator implements Comparator {

    final CalendarModel model;

    ValueComparator(CalendarModel calendarmodel) {
        super();
        model = calendarmodel;
    }

    public int compareValues(CalendarEntry entry, CalendarEntry entry1) {

        long timestamp1 = entry.getTimestamp();
        long timestamp2 = entry1.getTimestamp();
        // The long difference is cast to int, so gaps beyond the int range wrap and can flip the
        // sign.
        return (int) (timestamp1 - timestamp2);
    }

    public int compare(Object obj, Object obj1) {

        return compareValues((CalendarEntry) obj, (CalendarEntry) obj1);
    }
}
