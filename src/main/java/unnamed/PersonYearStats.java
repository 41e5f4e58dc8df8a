/*
 * Per-person map from year text to that year's AnnualVacation counters; VacationLedger creates one
 * per uid. When a date is recorded again, updateCounters first undoes what the earlier type for
 * that date added, then applies and stores the new type, so nothing is counted twice.
 * setEntitlement creates the year's entry if needed and sets both entitlement values.
 */
package unnamed;

import java.util.HashMap;

public class PersonYearStats extends HashMap<String, AnnualVacation> {

    final VacationLedger table;

    public PersonYearStats( VacationLedger outer ) {
        table = outer;
    }

    public void updateCounters(String date, String type) {
        String year = DateUtils.yearOf( date );
        if (!containsKey( year ) ) {
            put( year, new AnnualVacation( table ) );
        }
        AnnualVacation s = get(year);
        // A weekday value of "6" counts as Saturday. Vacation on a Saturday goes to saturdayDays,
        // which VacationLedger returns from getAdjustment, instead of usedDays.
        boolean isSaturday = DateUtils.weekdayOf( date ).equals("6");

        // undo the counters of a previous entry for the same date
        if ( s.entries.containsKey(date) ) {
            String old = s.entries.get(date);
            switch ( old ) {
                case "malato":
                case "infort.":
                    s.sickDays -= 1f;
                    break;
                case "ferie":
                    if ( isSaturday ) {
                        s.saturdayDays -= 1f;
                    }
                    else {
                        s.usedDays -= 1f;
                    }
                    break;
                case "ferie p.":
                case "ferie m.":
                case "ferie 1/2":
                    if ( isSaturday ) {
                        s.saturdayDays -= .5f;
                    }
                    else {
                        s.usedDays -= .5f;
                    }
                    break;
            }
        }

        // Sick and injury types count a full day whatever the weekday. Any other unlisted type
        // changes no counter but is still stored below, so the earlier entry's counters are
        // removed and nothing replaces them.
        switch ( type ) {
            case "malato":
            case "infort.":
                s.sickDays += 1f;
                break;
            case "ferie":
                if ( isSaturday ) {
                    s.saturdayDays += 1f;
                }
                else {
                    s.usedDays += 1f;
                }
                break;
            case "ferie p.":
            case "ferie m.":
            case "ferie 1/2":
                if ( isSaturday ) {
                    s.saturdayDays += .5f;
                }
                else {
                    s.usedDays += .5f;
                }
                break;
        }

        s.entries.put(date, type);
    }

    public void setEntitlement(String year, float enActual, float enPrior) {
        if (!containsKey( year ) ) {
            put( year, new AnnualVacation( table ) );
        }
        AnnualVacation s = get(year);
        s.entitlement = enActual;
        s.priorEntitlement = enPrior;
    }

}
