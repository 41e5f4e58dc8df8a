/*
 * Ledger of absences per person, keyed by uid. recordAbsence feeds two stores at once: the
 * per-year counters in PersonYearStats and a list of vacation days per person. The getters read
 * one counter for a uid and year and return 0 when either is unknown. getVacationPeriods sorts a
 * person's days and merges consecutive ones into periods for reports such as the certificates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Holds information about the
 * number of days by uid and year
 * as well as the vacation periods by uid and year
 */
public class VacationLedger {

    private HashMap<String, PersonYearStats> stats;
    private HashMap<String, ArrayList<VacationDay>> entriesByPerson;

    public VacationLedger() {
        stats = new HashMap<>();
        entriesByPerson = new HashMap<>();
    }

    /**
     * Clears both the stats and the vacation entries by person.
     */
    public void clear() {
        stats.clear();
        entriesByPerson.clear();
    }

    public void recordAbsence( String uid, String date, String type ) {
        if (!stats.containsKey(uid)) {
            stats.put( uid, new PersonYearStats( this ) );
        }
        stats.get(uid).updateCounters( date, type);
        // Every absence reaches the counters, but only vacation types end up in the day list.
        addVacationEntry( uid, date, type );
    }

    public void setBalance( String uid, String year,
                            float enActual, float enPrior) {
        if (!stats.containsKey(uid)) {
            stats.put( uid, new PersonYearStats( this ) );
        }
        stats.get(uid).setEntitlement( year, enActual, enPrior );
    }

    public ArrayList<VacationPeriod> getVacationPeriods(String ref, String yr) {
        ArrayList<VacationPeriod> vacations = new ArrayList<>();
        if ( entriesByPerson.containsKey( ref ) ) {
            ArrayList<VacationDay> entries = entriesByPerson.get( ref );
            // The stored list is sorted in place, so it stays ordered for later calls.
            Collections.sort( entries, new EntryComparator2( this ) );
            // Entry years come from the date text from position 6 on, so they are compared with yr
            // minus its first two characters; a four-character yr keeps its last two digits.
            int year = Integer.parseInt( yr.substring( 2 ) );
            VacationPeriod cur = null;
            long lastTime = -1;
            for ( VacationDay e : entries ) {
                if ( year != e.year ) {
                    continue;
                }
                long when = DateUtils.parseTime( e.date );
                // A day continues the current period only when its previous day is the last day
                // taken. Days 3, 4 and 6 of one month give a period from 3 to 4 worth 2 days, then
                // a new period for 6.
                if ( cur == null || DateUtils.previousDay(when) != lastTime ) {
                    // a gap in the days starts a new period
                    cur = new VacationPeriod( this );
                    cur.start = e.date;
                    vacations.add( cur );
                }
                cur.end = e.date;
                cur.days += e.days;
                lastTime = when;
            }
        }
        return vacations;
    }

    /**
     * Dates are read as day, month and year at fixed positions
     *
     */
    private void addVacationEntry(String uid, String date, String type) {
        if (!entriesByPerson.containsKey(uid)) {
            entriesByPerson.put(uid, new ArrayList<VacationDay>());
        }
        // -1 marks types that are not vacation, such as sick days, which add no entry.
        float count = -1f;
        switch (type) {
            case "ferie":
                count = 1f;
                break;
            case "ferie p.":
            case "ferie m.":
            case "ferie 1/2":
                count = .5f;
                break;
        }
        if ( count > 0f ) {
            ArrayList<VacationDay> yearEntries = entriesByPerson.get(uid);
            VacationDay e = new VacationDay(this);
            // The date text is read by position: characters 0-1 are the day, 3-4 the month, and
            // everything from 6 on the year.
            e.day = Integer.parseInt( date.substring( 0, 2 ) );
            e.month = Integer.parseInt( date.substring( 3, 5 ) );
            e.year = Integer.parseInt( date.substring( 6 ) );
            e.date = date;
            e.days = count;
            yearEntries.add( e );
        }
    }

    public float getUsedDays(String uid, String year) {
        PersonYearStats pys = stats.get(uid);
        if (pys == null) {
            return 0f;
        }
        AnnualVacation va = pys.get(year);
        if (va == null) {
            return 0f;
        }
        return va.usedDays;
    }

    public float getSickDays(String uid, String year) {
        PersonYearStats pys = stats.get(uid);
        if (pys == null) {
            return 0f;
        }
        AnnualVacation va = pys.get(year);
        if (va == null) {
            return 0f;
        }
        return va.sickDays;
    }

    public float getEntitlement(String uid, String year) {
        PersonYearStats pys = stats.get(uid);
        if (pys == null) {
            return 0f;
        }
        AnnualVacation va = pys.get(year);
        // A missing year, or one with zero entitlement, falls back to the latest earlier year that
        // has an entry. Every year key must parse as an integer.
        if (va == null || va.entitlement == 0f ) {
            if ( pys.isEmpty() ) {
                return 0f;
            }
            // we take the most recent earlier year
            int today = -1;
            int yrcomp = Integer.parseInt(year);
            for (String v : pys.keySet()) {
                int parsed = Integer.parseInt(v);
                if ( parsed > today && parsed < yrcomp ) {
                    today = parsed;
                }
            }
            if ( today == -1 ) {
                return 0f;
            }
            if ( va == null ) {
                va = pys.get( "" +  today );
            }
            else {
                // When the year exists with zero entitlement, the earlier value is copied into it
                // so later calls find it directly; a missing year is not created.
                float not = pys.get("" + today).entitlement;
                va.entitlement = not;
            }
        }
        return va.entitlement;
    }

    public float getExtra(String uid, String year) {
        PersonYearStats pys = stats.get(uid);
        if (pys == null) {
            return 0f;
        }
        AnnualVacation va = pys.get(year);
        if (va == null) {
            return 0f;
        }
        // Returns the second entitlement value passed to setBalance.
        return va.priorEntitlement;
    }

    public float getAdjustment(String uid, String year) {
        PersonYearStats pys = stats.get(uid);
        if (pys == null) {
            return 0f;
        }
        AnnualVacation va = pys.get(year);
        if (va == null) {
            return 0f;
        }
        // Returns the vacation days counted on Saturdays.
        return va.saturdayDays;
    }

    public PersonYearStats getPersonStats(String uid) {
        // Returns null when no absence or balance has been recorded for the uid.
        return stats.get(uid);
    }

}
