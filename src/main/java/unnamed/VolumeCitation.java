/*
 * Supplies the metadata for one dated issue to MetadataWriter. It parses an ISO date into a
 * dd.MM.yyyy publication date and a year, and keeps the issue both as text and as a number. It
 * builds French, German and Italian titles with page ranges looked up in LawDateIndex (0 German, 1
 * French, 2 Italian). Issue 52 of 1949 and issue 55 of 1972 get "-" as their French and German
 * titles. For 1962, Italian lookups for issues after 28 use the issue number minus one.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.Tokens;

public class VolumeCitation extends MetadataWriter {
    private String formattedDate = "";
    private String yearString;
    private String issueString;
    private int year;
    private int issue;
    
    public VolumeCitation(String isoDate, String issueStr) throws ParseException {
        // Input that is not in yyyy-MM-dd form throws ParseException out of the constructor;
        // "1970-03-05" becomes "05.03.1970".
        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(isoDate);
        formattedDate = new SimpleDateFormat("dd.MM.yyyy").format(date);
        yearString = toYear(isoDate);
        year = Integer.parseInt(yearString);
        issueString = issueStr;
        // issueString keeps the original text for titles, so "05" stays "05" while issue becomes
        // 5.
        issue = Integer.parseInt(issueStr);
    }
    
    @Override
    public String getTitleFr() {
        if ((year == 1949 && issue == 52) || (year == 1972 && issue == 55)){
            return "-";
        }
        // For example, "RO-1970-05 du 05.03.1970 (p. 120-140)", with the page numbers taken from
        // the French lookups.
        return "RO-" + yearString + "-" + issueString + " du " +
            formattedDate.trim() + " (p. " + pageStart(1) + "-" +
            pageEnd(1) + ")";
    }

    @Override
    public String getTitleDe() {
        if ((year == 1949 && issue == 52) || (year == 1972 && issue == 55)){
            return "-";
        }
        return "AS-" + yearString + "-" + issueString + " vom " +
            formattedDate.trim() + " (S. " + pageStart(0) + "-" +
            pageEnd(0) + ")";
    }

    @Override
    public String getTitleIt() {
        String issueStr = issueString;
        // In the Italian title, issues 28 and 29 of 1962 both display as "28-29".
        if (year == 1962 && (issue == 28 || issue == 29)) {
            issueStr = "28-29";
        }
        return "RU-" + yearString + "-" + issueStr + " del " + formattedDate.trim() + 
            " (p. " + pageStart(2) + "-" + pageEnd(2) + ")";
    }
 
    @Override
    public String getFullTitle() {
        return "AS_ES";
    }

    private int pageStart(int langVariant){
        int issue = this.issue;
        // For Italian 1962 issues after 28, the lookup uses the issue minus one, so issue 30 reads
        // entry 29. The two special issues return 0 for French and German when the file name
        // starts with "RU", which relies on the file name being set first, as writeXml does before
        // writing.
        if (year == 1962 && issue > 28 && langVariant == 2){
            issue--;
        } else if (((year == 1949 && issue == 52) || (year == 1972 && issue == 55)) &&
            langVariant != 2 && this.getFileName().startsWith("RU")){
            return 0;
        }
        return LawDateIndex.articleNumber(langVariant, year, issue);
    }

    private int pageEnd(int langVariant){
        int issue = this.issue;
        if (year == 1962 && issue > 28 && langVariant == 2){
            issue--;
        } else if (((year == 1949 && issue == 52) || (year == 1972 && issue == 55)) &&
            langVariant != 2 && this.getFileName().startsWith("RU")){
            return 0;
        }
        // Mirrors pageStart but looks up the end page.
        return LawDateIndex.articleEnd(langVariant, year, issue);
    }

    @Override
    public String getPublicationDate() {
        return formattedDate;
    }

    @Override
    public String getYear() {
        return yearString;
    }

    private String toYear(String date) {
        try {
            // The constructor has already parsed the same string, so this normally succeeds. The
            // fallback returns the last whitespace-separated token if it is all digits, and null
            // otherwise.
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            return new SimpleDateFormat("yyyy").format(d);
        } catch (ParseException err) {
            // handle invalid dates
            Log.debug(this, ".toYear - invalid date " + date);
        }

        FluentString last = Tokens.splitWhitespace(date).lastToken();
        if (last.isDigitsOnly()) {
            return last.toString();
        }
        Log.debug(this, ".toYear - year not found: " + date);
        return null;
    }

    @Override
    public String getDocNumber(){
        return padToTwo(issueString);
    }

    @Override
    public String getCollectionName(int langRef) {
        // 0 gives German, 1 gives French, and any other value gives Italian.
        if (langRef == 0) {
            return "Amtliche Sammlung";
        } else if (langRef == 1) {
            return "Recueil officiel";
        }
        return "Raccolta ufficiale";
    }

    @Override
    public void setLanguage(int langIndex){
        // Replaces the inherited page range only for the shifted Italian 1962 issues, using the
        // entry for the previous issue; all other cases keep the range set through setFirstPage
        // and setLastPage.
        if (year == 1962 && issue > 28 && langIndex == 2){
            firstPage = LawDateIndex.articleNumber(langIndex, year, issue - 1);
            lastPage = LawDateIndex.articleEnd(langIndex, year, issue - 1);
        }
    }
 }
