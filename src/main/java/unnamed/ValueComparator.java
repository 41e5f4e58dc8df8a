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
        // The timestamps are compared directly, so gaps of any size keep the correct
        // sign.
        return timestamp1 < timestamp2 ? -1 : (timestamp1 == timestamp2 ? 0 : 1);
    }

    public int compare(Object obj, Object obj1) {

        return compareValues((CalendarEntry) obj, (CalendarEntry) obj1);
    }
}
