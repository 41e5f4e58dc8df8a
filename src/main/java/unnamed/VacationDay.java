/*
 * One vacation entry: its weight in days (1 or 0.5), its date text, and the parsed day, month and
 * year used for sorting.
 */
package unnamed;

public class VacationDay {

    public float days;
    public String date;
    public int year;
    public int month;
    public int day;

    final VacationLedger table;

    public VacationDay( VacationLedger outer) {
        table = outer;
        days = 0f;
    }

}
