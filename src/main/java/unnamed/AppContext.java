package unnamed;

import java.lang.management.ManagementFactory;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A date and time (now, unless given), and the program's time stamps and month names.
 */
public class AppContext {

	/** The form of {@link #stamp()}, which the String constructor reads back. */
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss");
	private static final DateTimeFormatter ISO = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
	private static final String[][] MONTHS = {
		{ "janvier", "fevrier", "mars", "avril", "mai", "juin", "juillet", "aout", "septembre", "octobre", "novembre", "decembre" },
		{ "januar", "februar", "marz", "april", "mai", "juni", "juli", "august", "september", "oktober", "november", "dezember" },
		{ "gennaio", "febbraio", "marzo", "aprile", "maggio", "giugno", "luglio", "agosto", "settembre", "ottobre", "novembre", "dicembre" },
		{ "january", "february", "march", "april", "may", "june", "july", "august", "september", "october", "november", "december" } };
	/**
	 * One shared context for the whole program. Its time is set when the class loads, and init()
	 * and addMonths() change it for every user, without any locking.
	 */
	private static final AppContext INSTANCE = new AppContext();
	private static final AtomicLong counter = new AtomicLong();

	/**
	 * Set when the context is made; for INSTANCE, that is class load.
	 */
	private final long started = System.currentTimeMillis();
	private LocalDateTime time;

	public AppContext() { time = LocalDateTime.now(); }

	/** Midnight of the day; month and day start at 1. */
	public AppContext(int year, int month, int day) { time = LocalDateTime.of(year, month, day, 0, 0); }

	/** The time of a {@link #stamp()} or of an ISO date and time; now when the text is neither. */
	public AppContext(String stamp) {
		try {
			// Tries "20240305_140709" first, then "2024-03-05T14:07:09". Any other text silently
			// gives now, but a null throws NullPointerException, which is not caught.
			time = LocalDateTime.parse(stamp, STAMP);
		} catch (DateTimeParseException e) {
			try {
				time = LocalDateTime.parse(stamp, ISO);
			} catch (DateTimeParseException e2) {
				time = LocalDateTime.now();
			}
		}
	}

	public static AppContext instance() { return INSTANCE; }
	public static AppContext get() { return INSTANCE; }

	/** Sets the shared context's time to now. */
	public AppContext init() {
		time = LocalDateTime.now();
		return this;
	}

	public AppContext addMonths(int months) {
		// plusMonths clamps the day, so 31 January plus one month gives the last day of February.
		time = time.plusMonths(months);
		return this;
	}

	public AppContext advance(int months) { return addMonths(months); }

	/** The run time and memory in use since this context was made. */
	public String status() {
		// Integer division truncates: 1999 ms shows as 1s, and 1.9 MB as 1MB.
		return "up " + (System.currentTimeMillis() - started) / 1000 + "s, memory " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024) + "MB";
	}

	/** This time as a file name part, with its seconds when asked. */
	public String fileStamp(boolean seconds) {
		// Without seconds this gives e.g. 20240305_1407, which the String constructor can not read
		// back; it falls to now.
		return time.format(DateTimeFormatter.ofPattern(seconds ? "yyyyMMdd_HHmmss" : "yyyyMMdd_HHmm"));
	}

	// ------------------------------------------------------------------ now, as text

	/** Date and time, e.g. 2024-03-05 14:07:09. */
	public static String timestamp() { return timestamp(true); }

	public static String timestamp(boolean seconds) {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern(seconds ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm"));
	}

	/** Date and time to put in a file name, e.g. 20240305_140709; new AppContext(stamp) reads it back. */
	public static String stamp() { return LocalDateTime.now().format(STAMP); }
	public static String timeStamp() { return stamp(); }
	public static String fileStamp() { return stamp(); }

	/** A file name stamp down to the millisecond, for when {@link #stamp()} is taken already. */
	public static String altStamp() {
		// Two calls in the same millisecond still give the same text.
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss_SSS"));
	}

	public static String dateStamp() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")); }

	/** ISO date and time, e.g. 2024-03-05T14:07:09. */
	public static String now() { return LocalDateTime.now().withNano(0).format(ISO); }
	public static String time() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")); }
	public static String timeString() { return time(); }

	/** The time of day of a time in milliseconds since 1970. */
	public static String formatTime(long millis) {
		// Uses the system default zone: 0 gives 01:00:00.000 in a zone one hour east of UTC.
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH:mm:ss.SSS"));
	}

	/** The id of this running program: its process and host. */
	public static String getId() { return ManagementFactory.getRuntimeMXBean().getName(); }

	/** A text that no other call of this program gives. */
	public static String uniqueId() { return stamp() + "_" + counter.incrementAndGet(); }

	// ------------------------------------------------------------------ months

	/** The month, 1 to 12, of a French, German, Italian or English name, or of its start ending with a dot; 0 when unknown. */
	public static int monthIndex(String name) {
		// NFD and removing the marks strip accents, so "Février" and "März" match "fevrier" and
		// "marz". toLowerCase follows the default locale.
		String n = Normalizer.normalize(name.trim().toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		// The dot counts toward the three characters, so "ma." passes. It gives 3, because French
		// mars is checked before mai.
		if (n.length() < 3)
			return 0;
		for (String[] lang : MONTHS)
			for (int m = 0; m < 12; m++)
				if (lang[m].equals(n) || n.endsWith(".") && lang[m].startsWith(n.substring(0, n.length() - 1)))
					return m + 1;
		return 0;
	}

	/** The number of a month given by number or by name, 0 when unknown. */
	public static int monthNumber(String month) {
		String m = month.trim();
		// "3" and "03" give 3; "0" and "13" give 0.
		if (m.matches("\\d{1,2}")) {
			int n = Integer.parseInt(m);
			return n >= 1 && n <= 12 ? n : 0;
		}
		return monthIndex(m);
	}

	/** The month in two digits, e.g. "3" or "mars" gives "03". */
	public static String formatMonth(String month) {
		int n = monthNumber(month);
		// An unknown month gives "00".
		return n < 10 ? "0" + n : "" + n;
	}

	@Override
	public String toString() { return time.format(ISO); }
}
