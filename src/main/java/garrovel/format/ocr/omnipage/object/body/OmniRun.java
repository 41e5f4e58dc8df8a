/*
 * A formatting run whose properties use null, empty strings or negative numbers to mean unset.
 * feed fills another run's unset properties from this one in place, while fork builds a new run
 * from both without changing either. OmniGroup.propagate uses feed to pass formatting down nested
 * runs. scale is not among the properties that feed or fork carry over.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Decimals;
import garrovel.common.Documented;

public class OmniRun
extends OmniGroup
{
    public static final String TAG = "run";

    //----------

    @Documented
    public String backColor = null;

    @Documented
    public String underlined = null;

    @Documented
    public String subsuperscript = null;

    @Documented(
        kind = "-1"
    )
    public int fontSize = -1;

    @Documented
    public String fontFace = null;

    @Documented
    public String fontFamily = null;

    @Documented
    public String fontPitch = null;

    @Documented(
        kind = "-1"
    )
    public int spacing = -1;

    @Documented
    public String foreColor = null;

    @Documented
    public String language = null;

    @Documented
    public Boolean bold = null;

    @Documented
    public Boolean italic = null;

    @Documented
    public Boolean forcedEOF = null;

    @Documented(
        kind = "-1"
    )
    public int scale = -1;

    //

    public boolean bold()
    {
        // A null flag reads as false, so an unset bold or italic value means plain text.
        return bold != null && bold;
    }

    public boolean italic()
    {
        return italic != null && italic;
    }

    //----------

    private String   pickString(String test, String def)   {return  Decimals.isEmpty(test) ? def : test;}
    private Boolean pickBoolean(Boolean test, Boolean def) {return  test == null ? def : test;}
    /**
     * Any negative value counts as unset: test -1 with def 12 gives 12, while test 0 is kept.
     */
    private int          pickInt(int test, int def)        {return  test < 0 ? def : test;}

    /**
     * Fills the unset properties of the given run with the values of this run.
     */
    public void feed(OmniRun test)
    {
        // Values already set on test win. With this run bold and test bold null, test becomes
        // bold, but test bold false stays false. Child nodes are untouched.
        test.backColor     = pickString (test.backColor,     backColor);
        test.underlined    = pickString (test.underlined,    underlined);
        test.subsuperscript= pickString (test.subsuperscript,subsuperscript);
        test.fontSize      = pickInt    (test.fontSize,      fontSize);
        test.fontFace      = pickString (test.fontFace,      fontFace);
        test.fontFamily    = pickString (test.fontFamily,    fontFamily);
        test.fontPitch     = pickString (test.fontPitch ,    fontPitch);
        test.spacing       = pickInt    (test.spacing,       spacing);
        test.foreColor     = pickString (test.foreColor,     foreColor);
        test.language      = pickString (test.language,      language);
        test.bold          = pickBoolean(test.bold,          bold);
        test.italic        = pickBoolean(test.italic,        italic);
        test.forcedEOF     = pickBoolean(test.forcedEOF,     forcedEOF);
    }

    /**
     * Forks a run element by inheriting properties
     */
    public OmniRun fork(OmniRun test)
    {
        // The argument's values take priority over this run's. The new run starts with no
        // children, since only formatting is copied.
        OmniRun run = new OmniRun();

        run.backColor     = pickString (test.backColor,     backColor);
        run.underlined    = pickString (test.underlined,    underlined);
        run.subsuperscript= pickString (test.subsuperscript,subsuperscript);
        run.fontSize      = pickInt    (test.fontSize,      fontSize);
        run.fontFace      = pickString (test.fontFace,      fontFace);
        run.fontFamily    = pickString (test.fontFamily,    fontFamily);
        run.fontPitch     = pickString (test.fontPitch ,    fontPitch);
        run.spacing       = pickInt    (test.spacing,       spacing);
        run.foreColor     = pickString (test.foreColor,     foreColor);
        run.language      = pickString (test.language,      language);
        run.bold          = pickBoolean(test.bold,          bold);
        run.italic        = pickBoolean(test.italic,        italic);
        run.forcedEOF     = pickBoolean(test.forcedEOF,     forcedEOF);

        return run;
    }

    @Override
    public OmniRun copy()
    {
        try
        {
            // This is a field-by-field clone, so the nodes array and the strings are shared with
            // the original.
            return (OmniRun)clone();
        }
        catch(CloneNotSupportedException exc)
        {
            exc.printStackTrace();
        }

        // If cloning is refused, the same instance is returned, so the caller may receive the
        // original rather than a copy.
        return this;
    }
}
