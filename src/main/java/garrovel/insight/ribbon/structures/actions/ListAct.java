/*
 * Holds static helpers that build regular-expression strings from the label text of a list item,
 * such as a roman, single-letter or digit marker, plus a ribbon action with an empty act body;
 * every helper passes each non-alphanumeric character through escape so it matches literally.
 */
package garrovel.insight.ribbon.structures.actions;

import garrovel.common.collection.StringFilter;
import garrovel.common.collection.TextBuilder;
import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.ribbon.structures.StructsRibbon;
import garrovel.ocd.enlighter.ribbon.struct.icons.IconsStruct;

public class ListAct extends FxRibbonAction<StructsRibbon> {

    public static StringFilter ROMAN = new StringFilter(
        "i",    "ii",   "iii",  "iv",   "v",    "vi",    "vii",  "viii", "ix",   "x",
            "xi",   "xii",  "xiii", "xiv",  "xv",    "xvi",  "xvii", "xviii", "xix", "xx"
    );

    public ListAct( StructsRibbon ribbon ) {
        super( ribbon, "Toggle List Pattern" );
        icon( IconsStruct.class, "list-set-24.png" );
    }


    @Override
    public void act() {
    }


    // Escaping of RegEx strings
    public static String escape( char chr ) {
        // Prefixes regex metacharacters with a backslash so they match literally; for example '.'
        // becomes "\." and '\' becomes "\\", while letters and digits pass through unchanged.
        return switch ( chr ) {
            case '\\' -> "\\\\";
            case '.', '*', '+', '^', '$', '|', '(', ')', '?', '[', '{' -> "\\" + chr;
            default -> "" + chr;
        };
    }

    // Infer roman number pattern, keeping the non-alphanumeric characters
    public static String inferRoman( String text ) {
        // The first character sets the case of the roman class, so text must be non-empty; for
        // example "iv." gives "[ivxlcdm]+" followed by the escaped dot, i.e. "[ivxlcdm]+\.".
        var  bldr = (
            Character.isLowerCase( text.charAt( 0 ) ) ?
                new TextBuilder( "[ivxlcdm]+" ) :
                new TextBuilder( "[IVXLCDM]+" )
        );
        char chr;
        for ( int i = 0; i < text.length(); i++ ) {
            // Letters and digits are dropped because the class already covers the numeral, and
            // only punctuation is kept.
            if ( !Character.isLetterOrDigit( (chr = text.charAt(i)) ) ) {
                bldr.append( escape( chr ) );
            }
        }
        return bldr.toString();
    }

    // Infer single-letter list
    public static String inferSingle( String text ) {

        var bldr = new TextBuilder();
        var chr0 = text.charAt( 0 );
        // Picks a character class from the first character: a digit, ASCII lower or upper case,
        // Greek lower or upper case, and anything else falls back to "\D".
        if ( Character.isDigit( chr0 ) )
            bldr.append( "\\d" );
        else if ( ( chr0 >= 'a' ) && ( chr0 <= 'z' ) )
            bldr.append( "[a-z]" );
        else if ( ( chr0 >= 'A' ) && ( chr0 <= 'Z' ) )
            bldr.append( "[A-Z]" );
        else if ( ( chr0 >= 'α' ) && ( chr0 <= 'ω' ) )
            bldr.append( "[\\u03B1-\\u03C9]" );
        else if ( ( chr0 >= 'Α' ) && ( chr0 <= 'Ω' ) )
            bldr.append( "[\\u0391-\\u03A9]" );
        else
            bldr.append( "\\D" );
        // Needs at least two characters, and any character after the second is ignored; for
        // example "a)" yields "[a-z]\)".
        bldr.append(escape(text.charAt(1)));
        return bldr.toString();
    }

    // Infer regex for given group (this works for any string)
    public static String inferRegex( String text ) {
        var bldr = new TextBuilder();
        char chr; boolean dig, let;
        for ( int i = 0; i < text.length(); i++ ) {
            // Each digit becomes one "\d" and every other character is escaped, so "12." gives
            // "\d\d\.".
            chr = text.charAt( i ); dig = Character.isDigit( chr ); let = Character.isLetter( chr );

            // Case sequential numbers
            if ( dig ) { bldr.append( "\\d" ); continue; }

            // Case regular character (letter or symbol) just pass over
            bldr.append( escape( chr ) );
        }
        return bldr.toString();
    }

}
