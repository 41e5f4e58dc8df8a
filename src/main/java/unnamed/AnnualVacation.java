package unnamed;

import java.util.HashMap;

/**
 * One person's vacation counts for one year: the days due this year and carried from the year
 * before, the vacation days taken on weekdays and on Saturdays, the days of sickness, and the
 * absence type recorded for each date.
 */
public class AnnualVacation {

	/**
	 * The counts are float so that half days, such as 0.5, can be held.
	 */
	public float entitlement;
	public float priorEntitlement;
	public float usedDays;
	public float saturdayDays;
	public float sickDays;
	public HashMap<String, String> entries = new HashMap<>();

	/**
	 * The ledger this year belongs to.
	 */
	final VacationLedger table;

	public AnnualVacation(VacationLedger outer) {
		table = outer;
	}
}
