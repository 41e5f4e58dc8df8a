/*
 * Static helpers for dates held as dd.MM.yy strings and as epoch milliseconds, built on
 * SimpleDateFormat and Calendar in the default time zone. Day steps go through Calendar and are
 * then formatted and reparsed, so results fall on local midnight. A failed parse either falls back
 * to the current time or prints the error and returns null, depending on the method.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	
	/**
	 * When parsing, SimpleDateFormat places a two-digit yy year within 80 years before and 20
	 * years after the present.
	 */
	public static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("dd.MM.yy");
	
	public static final boolean isCategory(String day) {
		
		day = day.trim();
		// Accepts every letter that codeToLetter produces, after trimming surrounding spaces.
		return (day.equals("L") || day.equals("M") || day.equals("G") || day.equals("V") || day.equals("S") || day.equals("D"));
	}

	public static final boolean isSundayCell(int c, Table3 csv) {

		// The date is read from row 0, one column to the right of c.
		return weekdayOf(csv.getCell(0, c + 1)).equals("7");
	}

	public static final String formatDate(long time) {
		
		return SHORT_DATE_FORMAT.format(time);
	}
	
	public static final String startOfYear(long time) {
		
		return yearStart(time, true);
	}
	
	public static final String yearStart(long time, boolean formatYearLong) {
		
		// Only the year is taken from time; day and month are fixed. A time in year Y yields
		// 01.01. followed by Y in four or two digits.
		return "01.01." + new SimpleDateFormat(formatYearLong ? "yyyy" : "yy").format(time);
	}
	
	public static final String endOfYear(long time) {
		
		return yearEnd(time, true);
	}

	public static final String yearEnd(long time, boolean formatYearLong) {
		
		return "31.12." + new SimpleDateFormat(formatYearLong ? "yyyy" : "yy").format(time);
	}
	
	public static long parseTime(String date) {
		
		try {
			
			return SHORT_DATE_FORMAT.parse(date).getTime();
		}
		catch (ParseException ex) {
			
			// Text that cannot be parsed yields the current moment, not midnight, and no error is
			// reported.
			return new Date().getTime();
		}
	}
	
	public static long nextDay(long timeMillis) {
		
		// Formatting and reparsing truncates to midnight; the day is advanced on the calendar so
		// that a daylight-saving change does not shift it.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeMillis);
		cal.add(Calendar.DAY_OF_MONTH, 1);
		Date date = cal.getTime();
		return parseTime(SHORT_DATE_FORMAT.format(date));	
	}
	
	public static long previousDay(long timeMillis) {
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeMillis);
		cal.add(Calendar.DAY_OF_MONTH, -1);
		Date date = cal.getTime();
		return parseTime(SHORT_DATE_FORMAT.format(date));	
	}
	
	public static long todayMillis() {
		
		return parseTime(SHORT_DATE_FORMAT.format(new Date()));
	}
	
	public static final String weekdayOf(String date) {
		
		try {
			
			Date d = SHORT_DATE_FORMAT.parse(date);
			// Pattern u gives the ISO day number, 1 for Monday to 7 for Sunday.
			return new SimpleDateFormat("u").format(d);
			
		}
		catch (ParseException ex) {
			
			ex.printStackTrace();
			
            return null;
		}
	}
	
	public static final String codeToLetter(String letter) {

		switch(letter) {
            case "1": return "L";
            case "2": return "M";
            // Days 2 and 3 both give M, so the letter alone cannot tell them apart. Any value
            // outside 1 to 7 gives null.
            case "3": return "M";
            case "4": return "G";
            case "5": return "V";
            case "6": return "S";
            case "7": return "D";
            default: return null;
		}
	}
	
	public static long plusOneYear(long time) {
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		// Calendar clamps the day of month, so 29 February moves to 28 February of the next year.
		cal.add(Calendar.YEAR, 1);
		return cal.getTimeInMillis();
	}
	
	public static String yearOf(String date) {
		
		return new SimpleDateFormat("yyyy").format(parseDate(date));
	}
	
	public static Date parseDate(String str) {
		
		// Uses its own formatter instead of the shared one. If the text does not match, the error
		// is printed and null is returned.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");
		
		try {
			
			return dateFormat.parse(str);
		} 
		catch (ParseException ex) {
			
			ex.printStackTrace();
			
			return null;
		}
	}
}
