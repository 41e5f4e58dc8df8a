/*
 * Paragraph group with the tag para, carrying alignment, li, ri, fli, spacing before and after,
 * lsp and lspExact, language (defaulting to "en"), a forcedEOF flag and an id. OmniPage turns each
 * paragraph into one text block.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;

public class OmniPara
extends OmniGroup
{
    public static final String TAG = "para";

    @Documented
    public String alignment = "";

    @Documented
    public int li = 0;

    @Documented
    public int ri = 0;

    @Documented
    public int spaceBefore = 0;

    @Documented
    public int spaceAfter = 0;

    @Documented
    public int fli = 0;

    @Documented
    public String lsp = "";

    @Documented
    public int lspExact = 0;

    @Documented
    public String language = "en";

    @Documented
    public boolean forcedEOF = false;

    @Documented
    public String id = "";
}
