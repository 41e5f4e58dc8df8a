/*
 * A run of consecutive vacation days built by getVacationPeriods: the first and last date text and
 * the summed days.
 */
package unnamed;

public class VacationPeriod {

    public float days;
    public String start;
    public String end;

    final VacationLedger table;

    public VacationPeriod( VacationLedger outer ) {
        table = outer;
        days = 0f;
        start = "";
        end = "";
    }

}
