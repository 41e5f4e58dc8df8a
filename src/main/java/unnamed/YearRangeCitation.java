/*
 * Supplies the metadata for the table-index bundles of one year. The kind (0, 1 or 2) selects the
 * category name from BookCategories for each language, and each title appends a year label. The
 * document number is always "-".
 */
package unnamed;

public class YearRangeCitation extends MetadataWriter {

    private int kind;
    private String year;

    public YearRangeCitation(int type, String year) {
        this.kind = type;
        this.year = year;
    }

    @Override
    public String getTitleFr() {
        return BookCategories.getCategoryName(kind, 1) + " " +
            currentTimestamp();
    }

    @Override
    public String getTitleDe() {
        return BookCategories.getCategoryName(kind, 0) + " " +
            currentTimestamp();
    }

    @Override
    public String getTitleIt() {
        return BookCategories.getCategoryName(kind, 2) + " " +
            currentTimestamp();
    }
    
    @Override
    public String getFullTitle(){
        return BookCategories.getCategoryName(kind, 3);
    }

    @Override
    public String getPublicationDate() {
        // The publication date is always the last day of the given year, in dd.MM.yyyy form.
        return "31.12." + year;
    }

    @Override
    public String getYear() {
        return year;
    }

    @Override
    public String getDocNumber() {
        return "-";
    }
    
    private String currentTimestamp(){
        // Kind 1 shows a span instead of one year for 1960 ("1948-1960") and 1968 ("1961-1968");
        // every other case shows the year alone.
        if (kind == 1 && year.equals("1960")) {
            return "1948-1960";
        } else if (kind == 1 && year.equals("1968")) {
            return "1961-1968";
        }
        return year;
    }
    
    @Override
    public String getCollectionName(int langCode) {
        // 0 gives German, 1 gives French, and any other value gives Italian.
        if (langCode == 0) {
            return "Amtliche Sammlung";
        } else if (langCode == 1) {
            return "Recueil officiel";
        }
        return "Raccolta ufficiale";
    }
    
    /** Does not apply. */
    @Override
    public void setLanguage(int langIdx){
        // no-op
    }
}
