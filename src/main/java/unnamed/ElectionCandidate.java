package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.FluentString;

/**
 * A row of an election candidates table, filled from OCR text.
 */
public class ElectionCandidate extends Row {

    /**
     * Accepts four-digit years from 1800 to 1999 only.
     */
    public final static Pattern birthYearPattern = Pattern.compile("1[8-9]\\d\\d");

    public final static String keyNo = "no";
    public final static String keyName = "name";
    public final static String keyFirstname = "firstname";
    public final static String keyBirth = "birth";
    public final static String keyJob = "job";
    public final static String keyOrigin = "origin";
    public final static String keyCity = "city";
    public final static String keyVotes = "votes";
    public final static String keyParty = "party";
    public final static String keyElected = "elected";
    public final static String keyOcd = "ocd";
    public final static String empty = "";

    public static String[] keys = {keyNo, keyName, keyFirstname, keyBirth, keyJob, keyOrigin, keyCity, keyVotes, keyParty, keyElected, keyOcd };

    public ElectionCandidate(CsvTable table){
        super(table);
    }

    public void setPage(int page){ setValue(keyOcd, page +""); }

    public void setParty(String party, boolean elected){
        setValue(keyParty, party);
        setValue(keyElected, elected +"");
    }

    /**
     * Fills the values from the cell texts of a table row.
     */
    public void parseRow(String... texts){
        int i = 0;
        String no = "";
        // A leading "l" is read as the digit 1 before the number prefix is extracted.
        String first = texts[0].replaceAll("^l","1"); // typical failure at beginning

        // The loop keeps i at zero and strips the first character each time, so it consumes every
        // leading digit.
        while( i < first.length() && Character.isDigit(first.charAt(i)) ){
            no += "" + first.charAt(i);
            first = first.substring(1);
        }
        String name = FluentString.removePrefix(first.trim(), new String[]{".", ","});
        name = name.trim();

        String firstName = "";
        // Six cells, or an empty second cell, mean name and first name share the first cell, split
        // at the first space.
        if( texts.length == 6 || FluentString.isNullOrEmpty(texts[1]) ){
            // name and first name share one cell
            int idx = name.indexOf(' ');
            if( idx > 0 ){
                firstName = name.substring(idx + 1);
                name = name.substring(0, idx);
            }
        }

        setValue(keyNo, no);
        setValue(keyName, name);

        // With seven cells the first name is in cell 1, shifting birth to cell 2; with six, birth
        // is in cell 1.
        int j = 1;

        if( texts.length == 6 ){
            setValue(keyFirstname, firstName);
        }else{
            setValue(keyFirstname, texts[j++]);
            if( FluentString.isNullOrEmpty(texts[1]) )
                setValue(keyFirstname, firstName);
        }
        // Everything but digits is removed, so "1945 ]" becomes "1945".
        setValue(keyBirth, texts[j++].replaceAll("[^0-9]+", ""));
        setValue(keyJob, texts[j++]);
        setValue(keyOrigin, texts[j++]);
        setValue(keyCity, texts[j++]);

        // votes like 22 253
        setValue(keyVotes, texts[j++].replace(" ", ""));
    }

    /**
     * Parses a line holding number, name, first name, job, origin, city and birth year.
     *
     * @param texts the line, optionally followed by the votes
     * @return the last warning, empty if none, or null for a skipped line
     */
    public String parseCsv(String... texts){
        String err = "";
        String orig = texts[0];
        String text = orig;
        int i = 0;
        String no = "";
        // drop a leading non-alphanumeric artifact
        if( text.length() > 0 && !Character.isLetterOrDigit(text.charAt(0)) )
            text = text.substring(1).trim();
        text = text.replaceAll("^l", "1") // typical failure at beginning
                .replace(",,", " ")
                .replace(",", " ")
                .replace(".", " ")
                .replace("- ", "")
                .replaceAll("(ne en|n\u00e9 en|geb |nato nel)", "") // born in
                .replace(" m ", " in ")
                .replace(" vonundin", " von und in ")
                .replaceAll("\\s+", " ");

        // A null return tells the caller the line is not a candidate; an empty return means parsed
        // without warning.
        if( text.isEmpty() || text.startsWith("Bundesblatt") ) return null;

        while( i < text.length() && Character.isDigit(text.charAt(i)) ){
            no += "" + text.charAt(i);
            text = FluentString.removePrefix(text.substring(1)
                    .trim(), new String[]{","});
        }
        setValue(keyNo, no);

        Matcher m = birthYearPattern.matcher(text);
        if( m.find() ){ // birth year
            String birth = m.group();
            setValue(keyBirth, birth);

            // Replacing the year with a comma splits the line into names before it and the rest
            // after it; names[1] is empty when nothing follows the year.
            String[] names = FluentString.trimAll(text.replace(birth, ",").split(",", -1));
            int idx = names[0].indexOf(' ');
            if( idx < 0 ){
                Log.warn(this, ".csv - naming issue: "+names[0]);
                setValue(keyName, names[0].trim());
            }else{
                setValue(keyName, names[0].substring(0, idx).trim());
                setValue(keyFirstname, names[0].substring(idx + 1).trim());
            }

            String rest = names[1];

            // city
            if( (idx = FluentString.lastIndexOfAny(rest, " à", " à ", " in", " a ", " au ", " aux ")) > -1 ){
                String city = rest.substring(idx + 1)
                        .replaceAll("^(à.?|in|a |au |aux)", " ")
                        .trim();
                setValue(keyCity, city);
                // The leading space lets the origin markers, which start with a space, match at
                // the very start.
                rest = " " + rest.substring(0, idx).trim();
                // origin
                if( (idx = FluentString.lastIndexOfAny(rest, " von", " Von ", " de", " des ", " du ", " d'", "da ", "di ")) > -1 ){
                    String origin = rest.substring(idx + 1).trim()
                            .replaceAll("^(von|Von |des |de|du |da |di |d')", "")
                            .trim()
                            .replaceFirst("^a ", "");
                    // a bare conjunction means the origin is the city
                    setValue(keyOrigin, FluentString.isAnyOf(origin, new String[]{"und", "et", "ed"}) ? city : origin);
                    // job
                    setValue(keyJob, rest.substring(0, idx).trim());
                }else Log.warn(this, err = ".csv - origin not found: "+orig+" -> "+rest);
            }else Log.warn(this, err = ".csv - city not found: "+orig);
        }else Log.warn(this, err = ".csv - year not found: "+orig);

        // The optional second cell holds the votes, with every non-digit removed.
        if( texts.length > 1 ) setValue(keyVotes, texts[1].replaceAll("\\D", ""));

        return err;
    }

    public static CsvTable createFormat(){
        return new CsvTable(keys);
    }

    public static void checkBirthYear(String... args){
        // Prints 1945, showing the clean-up used for the birth cell.
        Utils.printLine("1945 ]".replaceAll("[^0-9]+", ""));
    }
}
