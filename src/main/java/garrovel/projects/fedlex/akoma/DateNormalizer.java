/*
 * Turns free-form recognised date text into yyyy-MM-dd strings. parseYearMonthDay cleans
 * punctuation and ordinal variants, takes the first four-digit number after a non-digit as the
 * year, the run of letters just before it as the month name (turned into a number by
 * AppContext.monthNumber) and the text before that as the day. normalizeDate joins the three parts
 * and checks them with isValidDate, returning the caller's default on any failure. promptForDate
 * asks on the console until it gets empty or valid input.
 */
package garrovel.projects.fedlex.akoma;

import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garrovel.common.Log;
import garrovel.common.TextUtil;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.Tokens;
import garrovel.common.Decimals;

import unnamed.AppContext;

public class DateNormalizer {

    // search for year
    private static Pattern yearPattern = Pattern.compile("\\D\\d{4}");

    /**
     * Spaces become dashes, so "1983 03 09" is accepted as "1983-03-09"; empty input is returned
     * as is, and any other invalid input asks again through recursion.
     */
    public static String promptForDate(String date) {
        System.out.print("\nEnter a valid date for \"" + date + "\" (yyyy-MM-dd): ");
        Scanner scanner = new Scanner(System.in);
        String input = scanner.nextLine();
        input = input.trim().replace(" ", "-");
        if( TextUtil.isEmpty( input) || isValidDate( input)) return input;
        return promptForDate( date);
    }

    public static boolean isValidDate(String date) {
        if( TextUtil.isEmpty( date)) return false;
        date = date.trim();
        Tokens params = Tokens.split( date, "-");
		// Requires exactly three dash-separated parts, a year of 1000 to 3000, a month of 1 to 12
		// and a day of 1 to 31; any day in that range passes for every month.
		if( params.count() != 3) {
			Log.warn( DateNormalizer.class, ".Check - date not normalized: " + date);
			return false;
        }
        int year = params.nextToken().tokenAt( 0);
        if( year < 1000 || year > 3000) {
            Log.warn( DateNormalizer.class, ".Check - year not in range: " + date);
            return false;
        }
        int month = params.nextToken().tokenAt( 0);
        if( month < 1 || month > 12) {
            Log.warn( DateNormalizer.class, ".Check - month not in range: " + date);
			return false;
        }
        int day = params.nextToken().tokenAt( 0);
        if( day < 1 || day > 31) {
            Log.warn( DateNormalizer.class, ".Check - day not in range: " + date);
			return false;
        }
        return true;
    }

    public static String normalizeDate(String source, String defaultValue) {
        String[] sa = parseYearMonthDay(  source);
        // A null from parsing or a date failing isValidDate both give defaultValue.
        if( sa == null) return defaultValue;
        String date = sa[0] + "-" + sa[1] + "-" + sa[2];
        if( !isValidDate( date)) return defaultValue;
        return( date);
    }

    public static String[] parseYearMonthDay(String source) {
        String year = "yyyy";
        String month = "mm";
        String day = "dd";
        if( TextUtil.isEmpty( source)) {
            Log.warn( DateNormalizer.class, ".YMD - date not found: " + source);
            return( null);
        }

		String[] symbols = new String[] { "'", ".", ",", ";", ":", "\"", "" };

		String date = source.replace( "_", "-");
		date = FluentString.replaceMulti( false, date, symbols);

		// misread variants of the ordinal "1er"
		String[] reps = new String[] { " 1 er ", " 1e` ", " ter ", " fer ", "Ier", " 1er ", " ler ", " 1eT ", " let ", " leT ", " lei ", " 1 " };
		date = FluentString.replaceMulti( false, date, reps);
		date = FluentString.stripAccents( date);
		date = date.trim();

		Matcher m = yearPattern.matcher( date);
		if( m.find()) {
			// Everything after the year is dropped, so later numbers cannot be taken for day or
			// month.
			date = date.substring( 0, m.end()).trim();
		} else {
			Log.warn( DateNormalizer.class, ".YYYY_MM_DD - year not found: " + date);
			return( null);
		}

		// search for year, month, day from the end
		year = date.substring( m.start() + 1).trim();
        String beforeYear = date.substring(0, m.start() + 1).trim();
        // The walk from the end skips letters, so month becomes the trailing word before the year;
        // if that text holds only letters, month stays "mm" and the method returns null, e.g.
        // "März 1983".
        for( int i = beforeYear.length()-1; i >= 0; i--) {
            char c = beforeYear.charAt( i);
            if( Character.isLetter( c)) continue;
            month = beforeYear.substring( i + 1).trim();
            String dayText = beforeYear.substring( 0, i + 1).trim();
			String[] repl = new String[] { "B", "8", "S", "8", "G", "6", "l", "1", "I", "1", "81", "31", "80", "30" }; // common misreadings of day digits
			day = FluentString.replaceMulti( true, dayText, repl);

            // When letters come before the day digits, only the text after the last letter is kept
            // as the day.
            for( int j = day.length()-1; j >= 0; j--) {
				char dc = day.charAt( j);
                if( Character.isLetter( dc)) {
                    day = day.substring( j + 1).trim();
					int ix = day.lastIndexOf( " ");
					if( ix > 0) {
						String p2 = day.substring( ix).trim();
						String p3 = day.substring( ix + 1).trim();
						if( Decimals.asInt( p3, 0) > 9 || Decimals.asInt( p2 + p3, 0) > 31 ||
								FluentString.startsWithAny( dayText, new String[] { "Nr", "No", "N°", "N^", "N ", "N0", "NO" })) {
							day = p3;  // keep only the last number
						}
						day = day.replace( " ", "");
					}
					break;
                }
            }
			if( day.equals( "dd") == true) {
				Log.warn( DateNormalizer.class, ".YYYY_MM_DD - day not found: " + date);
				return( null);
			}
			// Only the first non-letter found from the end is used; the loop never runs a second
			// time.
			break;
		}
        if( month.equals( "mm") == true) {
            Log.warn( DateNormalizer.class, ".YYYY_MM_DD - month not found: " + date);
            return( null);
        }


		month = AppContext.monthNumber( month) + "";
		if(month.length() < 2) month = "0" + month;

		// A month number of 0, padded to "00", means the month name was not recognised and gives
		// null.
		if( month.equals( "00") || TextUtil.isEmpty( day)) {
			return( null);
		}
        // The day is padded to two digits here, and its numeric range is checked later by
        // isValidDate.
        if( day.length() < 2) day = "0" + day;
        return( new String[] { year, month, day });
    }

    public static String dropDateSuffix(String date) {
        // Keeps the text before the first dash, e.g. "1983-03-09" gives "1983"; text with no dash
        // or a dash at position 0 is returned unchanged.
        int pos = date.indexOf( "-");
        if( pos > 0) date = date.substring( 0, pos).trim();
        return( date);
    }

    public static void runSample(String... args) {
		String s1 = "Irr. 9 B. März 1983";
		Log.debug( DateNormalizer.class, ".main - " + s1 + " > " + normalizeDate( s1, "not found"));
	}
}
