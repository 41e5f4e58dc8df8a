/*
 * Holds one record as an array of text fields and reads each field by a fixed position, giving a
 * default when the field is missing. The fields come either from splitting a single string on
 * whitespace or from several strings taken as given. Indexes 0 to 3 hold the first field, date,
 * code and order number, and getNumber returns the order number. Records are ordered through
 * NumberComparator by their order number.
 */
package garrovel.projects.adex.hotfolder;

import java.util.Comparator;

import garrovel.common.collection.FluentString;
import garrovel.common.collection.TextBuilder;
import garrovel.common.collection.Tokens;

public class HotfolderRecord
{
    public static final int INDEX_FIRST = 0;
    public static final int INDEX_DATE  = 1;
    public static final int INDEX_CODE  = 2;
    public static final int INDEX_ORDER = 3;

    private FluentString[] parts;

    public HotfolderRecord(String... parts)
    {
        // A single argument is a whole line split on whitespace; zero or two or more arguments are
        // kept as separate fields, so no arguments at all gives an empty record.
        if(parts.length == 1)this.parts = Tokens.splitWhitespace(parts[0]).getTokens();
        else
        {
            this.parts = new FluentString[parts.length];
            for(int i = 0; i < parts.length; i++)this.parts[i] = new FluentString(parts[i]);
        }
    }

    public String getNumber(){return getOrderNumber();}

    public boolean isValid()
    {
        // A record is valid only if it has a first field and that field is numeric, so an empty
        // record is invalid.
        return parts.length > 0 && parts[0].isNumber();
    }

    public String getPart(int i, String fallback)
    {
        // Returns the fallback when the record has too few fields; for example, a three-field
        // record asked for index 3 (the order number) gives the fallback.
        return parts.length > i ? parts[i].getText() : fallback;
    }

    public String getCode()
    {
        return getPart(INDEX_CODE, "undef");
    }

    public String getFirstPart()
    {
        return getPart(INDEX_FIRST, "-1");
    }

    public String getOrderNumber()
    {
        return getPart(INDEX_ORDER, "-1");
    }

    public String getDate()
    {
        return getPart(INDEX_DATE, "01/01/2000");
    }

    ////////////////////////////////////////////////////////////////////////

    @Override
    public String toString()
    {
        TextBuilder sb = new TextBuilder();
        // Every field is followed by a bar, so fields a and b print as a|b| with a trailing
        // separator.
        for(FluentString s : parts)sb.add(s.toString()).add("|");
        return sb.toString();
    }

    ////////////////////////////////////////////////////////////////////////

    public static Comparator<HotfolderRecord> comparator(){return new NumberComparator();}
}
