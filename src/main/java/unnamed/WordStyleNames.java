/*
 * Holds paragraph-style names and XML tag names as string constants, plus three lookup sets filled
 * once in static blocks when the class loads. isLayoutStyle, isXmlSkipTag and isKnownStyle each
 * test exact, case-sensitive membership in one set, so a name must match a stored value character
 * for character. Only the names added in the second static block count as known; many constants
 * declared here are never added, and isKnownStyle returns false for them. No method in this class
 * changes the sets after the static blocks have run.
 */
package unnamed;

import java.util.HashSet;

public class WordStyleNames {

	/**
	 * Three distinct int codes, 0 to 2; each value must stay different from the others for any
	 * comparison against them to tell them apart.
	 */
	public static final int  KIND_NONE       = 0;
	public static final int  KIND_FIRST      = 1;
	public static final int  KIND_SECOND      = 2;

	
	/**
	 * Its initializer runs before the first static block because it appears earlier in the source,
	 * and the block's add calls rely on the set already existing.
	 */
	private static HashSet<String> layoutStyles = new HashSet<>();	  
	/**
	 * Left null at declaration and created inside the static block, so the block must assign it
	 * before the first add.
	 */
	private static HashSet<String> xmlSkipTags;
	   
	static {		
		// Abstand3pt is added twice; a HashSet keeps a single copy, so the repeat has no effect on
		// lookups.
		layoutStyles.add("Abstand3pt");
		layoutStyles.add("Abstand3pt");
		layoutStyles.add("Abstand4pt");
		layoutStyles.add("Abstand18pt");		
		// ErlassLinie exists only in this layout set; no style constant carries it, and it is not
		// in knownStyles.
		layoutStyles.add("ErlassLinie");
	
		layoutStyles.add("yLogo");
		layoutStyles.add("KopfzeileMarg");
		layoutStyles.add("Zyan-Feld");
		// Tags are stored exactly as written: tcPr and pPr without a prefix, the bookmark and del
		// entries with the w: prefix. A caller must pass a tag in that same form to get a match.
		xmlSkipTags = new HashSet<>();
		xmlSkipTags.add("tcPr");
		xmlSkipTags.add("w:bookmarkStart"); // a simple bookmark reference, probably not usable.
		xmlSkipTags.add("w:bookmarkEnd");	// a simple bookmark reference, probably not usable.
		xmlSkipTags.add("pPr");				// the formatting element. mostly used for styles and number format.
		xmlSkipTags.add("w:del");			// deleted text

	}
	/**
	 * Returns true only for an exact, case-sensitive match with a layout name; for example
	 * Abstand4pt returns true while abstand4pt returns false. A null argument returns false, since
	 * HashSet.contains accepts null.
	 */
	public static boolean isLayoutStyle(String style) {
	   return layoutStyles.contains(style);   
	}
	
	/**
	 * Uses the same exact lookup against the skip-tag set; w:pPr returns false because only the
	 * unprefixed pPr is stored.
	 */
	public static boolean isXmlSkipTag(String tag) {		
	   return xmlSkipTags.contains(tag);   
	}
	// --------------------------------------------------------------------------
	public static final String styleAsInhaltTitel                 = "AS-Inhalt-Titel";
	/**
	 * Each value below is the literal style name as matched, and only some are registered in
	 * knownStyles. AS-Inhalt-Titel is registered, but AS-Inhalt-Nummer and AS-Inhalt-Tabelle are
	 * not.
	 */
	public static final String styleAsInhaltNummer                = "AS-Inhalt-Nummer";
	public static final String styleAsInhaltTabelle               = "AS-Inhalt-Tabelle";
	/**
	 * ErlassTitel, ErlassSubtitel and ErlassTitel10pt are all registered, while ErlassDatum,
	 * ErlassDatumAend and ErlassKurztitel below are not.
	 */
	public static final String styleErlassTitel                   = "ErlassTitel";	
	public static final String styleTraduzione                    = "traduzione";
	public static final String styleAttotitolo                    = "Attotitolo";
	public static final String styleErlassSubtitel                = "ErlassSubtitel";
	public static final String styleErlassTitel10pt               = "ErlassTitel10pt";
	/**
	 * ErlassDatum through Verb are declared but never added to knownStyles, so isKnownStyle
	 * returns false for each of them.
	 */
	public static final String styleErlassDatum                   = "ErlassDatum";
	public static final String styleBotschaftDatum                = "BotschaftDatum";
	public static final String styleErlassDatumAend               = "ErlassDatumAend";
	public static final String styleInkrafttreten                 = "Inkrafttreten";
	public static final String styleErlassKurztitel               = "ErlassKurztitel";
	public static final String styleHerkunft                      = "Herkunft";
	public static final String styleAutor                         = "Autor";
	public static final String styleIngress                       = "Ingress";
	public static final String styleVerb                          = "Verb";
	/**
	 * Every name from Heading1 down to styleBerschrift2Error is registered in knownStyles. Values
	 * keep their own spelling, so TM2 is upper case and the two error names begin with a
	 * lower-case b.
	 */
	public static final String styleHeading1                      = "Heading1";
	public static final String styleTitre1                        = "Titre1";
	public static final String styleTitre10                       = "Titre10";
	public static final String styleTitolo1						  = "Titolo1";
	public static final String styleHeading2                      = "Heading2";
	public static final String styleTitre2                        = "Titre2";
	public static final String styleTitre20                       = "Titre20";
	public static final String styleTitre3                        = "Titre3";
	public static final String styleTm2                           = "TM2";
	/**
	 * The value keeps its hyphen and t6 suffix, which the constant name drops, so lookups must use
	 * the constant rather than a string built from its name.
	 */
	public static final String styleBerschrift1Error      	      = "berschrift1Error-berschrift1t6";
	public static final String styleTitre4                        = "Titre4";
	public static final String styleTitre41                       = "Titre41";
	public static final String styleTitolo4titolo4                = "Titolo4titolo4";
	public static final String styleBerschrift2Error        	  = "berschrift2Error-berschrift2t7";
	
	/**
	 * None of the Ziffer numbering names, neither the six roman variants nor the three plain ones,
	 * is registered in knownStyles.
	 */
	public static final String styleZifferrmI                     = "ZifferrmI";
	public static final String styleZifferrmI0                    = "ZifferrmI0";
	public static final String styleZifferrmI1                    = "ZifferrmI1";
	public static final String styleZifferrmII                    = "ZifferrmII";
	public static final String styleZifferrmII0                   = "ZifferrmII0";
	public static final String styleZifferrmII1                   = "ZifferrmII1";
	public static final String styleZifferr                       = "Zifferr";     // A.
	public static final String styleZifferr1                      = "Zifferr1";    // 1.
	public static final String styleZifferr2                      = "Zifferr2";    // a).
	
	/**
	 * Heading9 through Titre8 are registered. TM9, declared right after them, is not, so
	 * isKnownStyle treats TM9 differently from TM2 above.
	 */
	public static final String styleHeading9                      = "Heading9";
	public static final String styleTitre9                        = "Titre9";
	public static final String styleTitolo9                       = "Titolo9";
	public static final String styleTitre90                       = "Titre90";
	public static final String styleTitre91                       = "Titre91";
	public static final String styleTitre8                        = "Titre8";
	public static final String styleTm9                           = "TM9";
	/**
	 * From AbsatzMarginalie down to Absatz-Struktur1, none of the constants is added to
	 * knownStyles.
	 */
	public static final String styleAbsatzMarginalie              = "AbsatzMarginalie";
  	/**
  	 * Titre5 to Titre7 are not registered, unlike Titre1 to Titre4 and Titre8 to Titre91, so
  	 * isKnownStyle separates them from the other Titre names.
  	 */
  	public static final String styleTitre5                        = "Titre5";
	public static final String styleTitre6                        = "Titre6";
	public static final String styleTitre7                        = "Titre7";
	public static final String styleStandardMarg                  = "StandardMarg";
	public static final String styleFussnotentextMarg             = "FussnotentextMarg";
	public static final String styleReferenz                      = "Referenz";
	public static final String styleVerweisArtkursiv              = "VerweisArtkursiv";
	public static final String styleAbsatz                        = "Absatz";
	public static final String styleAbsatz1                       = "Absatz1";
	public static final String styleText                          = "Text";
	public static final String styleTextAbsatz                    = "TextAbsatz"; 
	public static final String styleStandard                      = "Standard";
	/**
	 * cpv3 is all lower case; because the sets compare whole strings with case, Cpv3 would not
	 * equal this constant.
	 */
	public static final String styleDefault                       = "Default"; 
	public static final String styleFooter                        = "Footer";
	public static final String styleCpv3                          = "cpv3";
	public static final String styleAbsatzalina                   = "Absatzalina";
	public static final String styleCapoverso                     = "Capoverso";    // IT: indented text 
	public static final String styleFormel                        = "Formel";
	public static final String styleError                         = "Error";
	public static final String styleCorpsdetexte                  = "Corpsdetexte"; // FR: main text
	public static final String styleTextkrper2                    = "Textkrper2";   // DE: main text 
	public static final String styleBodyText2                     = "BodyText2";    // Alternative for styleTextkrper2.
	public static final String styleCorpsdetexte3                 = "Corpsdetexte3";
	public static final String styleBodyText3                     = "BodyText3";    // Alternative for styleCorpsdetexte3.
    /**
     * normal0 starts with a lower-case letter, as do the berschrift names below and hyper further
     * down; equality in every set here is case-sensitive.
     */
    public static final String styleNormal0                       = "normal0";
	public static final String styleNormalcentr                   = "Normalcentr";
	public static final String styleAbsatzCharCharChar            = "AbsatzCharCharChar";
	public static final String styleAbsatzkurs                    = "Absatzkurs";
	/**
	 * berschrift9titre9 is a value separate from both berschrift9 and Titre9. Of the three, only
	 * Titre9 is registered in knownStyles.
	 */
	public static final String styleBerschrift9titre9             = "berschrift9titre9";
	public static final String styleAbskursivneu                  = "Abskursivneu";
	public static final String styleArtkursivmittext              = "Artkursivmittext";
	public static final String styleBodyTextIndent2               = "BodyTextIndent2";
	public static final String styleText6pt                       = "Text6pt";
	public static final String styleAbsatz08pt                    = "Absatz08pt";
	public static final String styleAbsatz09pt                    = "Absatz09pt";
	public static final String styleAbsatz8pt                     = "Absatz8pt";  // DE: looks like citations
    public static final String styleSchlussint                    = "Schlussint";
	public static final String styleMontant                       = "Montant";    // the amount of fine or suchlike
    public static final String styleBild                          = "Bild"; // para with raw image data
    /**
     * The plain berschrift names differ from the registered berschrift1Error and berschrift2Error
     * values only by suffix, and none of the plain ones is registered.
     */
    public static final String styleBerschrift1                   = "berschrift1";
    public static final String styleBerschrift2                   = "berschrift2";
    public static final String styleBerschrift3                   = "berschrift3";
    public static final String styleBerschrift4                   = "berschrift4";
    public static final String styleBerschrift41                  = "berschrift41";
    public static final String styleBerschrift6                   = "berschrift6";
    public static final String styleBerschrift7                   = "berschrift7";
    public static final String styleBerschrift9                   = "berschrift9";
    public static final String styleNotedebasdepage               = "Notedebasdepage";
    public static final String styleAsFussnote                    = "AS-Fussnote";      // footnote reference
    public static final String stylePieddepage                    = "Pieddepage";       // FR: footer
    /**
     * Abstand1Seite is not among the Abstand names in the layout set, so isLayoutStyle returns
     * false for this constant.
     */
    public static final String styleAbstand1Seite                 = "Abstand1Seite";
    public static final String styleAppelnotedebasdep             = "Appelnotedebasdep";
    public static final String styleFuzeileMarg                   = "FuzeileMarg"; // Assume Margin-FooterText
    public static final String styleFunotentext                   = "Funotentext"; // DE: Footnote Text
    /**
     * TM1 is not registered in knownStyles, while TM2 and TM3 are.
     */
    public static final String styleTm1                           = "TM1"; 
    public static final String styleVerzeichnis8Artikel           = "Verzeichnis8Artikel";
    /**
     * The Struktur and Struttura values are separate strings, and none of them, nor
     * Absatz-Struktur1, is registered; of the names containing Struktur, only the Tab-Struktur
     * ones further down are known.
     */
    public static final String styleStruktur1                     = "Struktur1";
    public static final String styleStruttura1                    = "Struttura1";  // toplevel document structure  
    public static final String styleStruktur12                    = "Struktur12";  
    public static final String styleStruktur2                     = "Struktur2";
	public static final String styleStruttura2                    = "Struttura2";  
	public static final String styleStruktur23                    = "Struktur23";    	
    public static final String styleStruktur3                     = "Struktur3";
    public static final String styleStruktur4                     = "Struktur4";  
    public static final String styleStruttura4                    = "Struttura4";          // document structure title
    public static final String styleStruktur5                     = "Struktur5";
    public static final String styleStruktur18pt                  = "Struktur18pt";  
    public static final String styleStruttura18pt                 = "Struttura18pt"; 
    public static final String styleStruktur28pt                  = "Struktur28pt"; 
    public static final String styleStruktur38pt                  = "Struktur38pt";   
    public static final String styleStruktur138pt                 = "Struktur138pt";   
    public static final String styleStruktur139pt                 = "Struktur139pt";   
    public static final String styleAbsatzStruktur1               = "Absatz-Struktur1";
    /**
     * All four Tabellenkopf names and Rubrichetabella are registered in knownStyles.
     */
    public static final String styleTabellenkopfN                 = "TabellenkopfN";
	public static final String styleTabellenkopf                  = "Tabellenkopf";
	public static final String styleTabellenkopfRN                = "TabellenkopfR-N";
	public static final String styleTabellenkopfR                 = "TabellenkopfR";
	public static final String styleRubrichetabella               = "Rubrichetabella";	
	/**
	 * All six Tab-Untertit and Tab-Utit names are registered, and their values keep the hyphens,
	 * so a lookup written without them does not match.
	 */
	public static final String styleTabUntertit8pt                = "Tab-Untertit8pt";
	public static final String styleTabUtit8ptKurs                = "Tab-Utit8pt-kurs";
	public static final String styleTabUntertit83pt               = "Tab-Untertit83pt";   // German Table Header. Very small, very bold. KURS not used.
	public static final String styleTabUtit83ptKurs               = "Tab-Utit83pt-kurs";
	public static final String styleTabUntertit9pt                = "Tab-Untertit9pt";
	public static final String styleTabUtit9ptKurs                = "Tab-Utit9pt-kurs";
    /**
     * Testotabella, Tabelle-berschrift2 and Tabellenkrper are all registered.
     */
    public static final String styleTestotabella                  = "Testotabella";       // Annex Table Text
    public static final String styleTabelleBerschrift2            = "Tabelle-berschrift2"; // Annex Table Headings
    public static final String styleTabellenkrper                 = "Tabellenkrper";

    /**
     * Tabber and every Tabk name from Tabk to Tabk26 are registered, including Tabk9, which is
     * added only near the end of the static block.
     */
    public static final String styleTabber                        = "Tabber";  		// Table header. Translated by IGNORE
    public static final String styleTabk                          = "Tabk";  		// Appendix Table Header. Translated by IGNORE
    public static final String styleTabk9                         = "Tabk9";         // Appendix Table Header. Translated by IGNORE
    public static final String styleTabk10                        = "Tabk10";        // Appendix Table Header. Translated by IGNORE
 	public static final String styleTabk2                         = "Tabk2";  		// Appendix Table Header. Translated by IGNORE
	public static final String styleTabk20                        = "Tabk20";        // Appendix Table Header. Translated by IGNORE
	public static final String styleTabk22                        = "Tabk22";        // Appendix Table Header. Translated by IGNORE
	public static final String styleTabk21                        = "Tabk21";        // Appendix Table Header. Translated by IGNORE
	public static final String styleTabk23                        = "Tabk23";        // Appendix Table Header. Translated by IGNORE
	public static final String styleTabk25                        = "Tabk25";        // Appendix Table Header. Translated by IGNORE
	public static final String styleTabk26                        = "Tabk26";        // Appendix Table Header. Translated by IGNORE
    /**
     * Every Tabkrper constant from here down to Tabkrper49pt1 is registered. The names differ only
     * in size digits and in the R, -kurs, -fett and trailing 0 or 1 parts, so each variant needs
     * its own entry in the set.
     */
    public static final String styleTabkrper6pt                   = "Tabkrper6pt";   // Appendix Table. Translated to paragraph, Deleted.
	public static final String styleTabkrper08pt                  = "Tabkrper08pt";  // appendix table text. Translated to paragraph, Deleted.
	public static final String styleTabkrper08ptKurs              = "Tabkrper08pt-kurs";
	public static final String styleTabkrper08ptFett              = "Tabkrper08pt-fett";
	public static final String styleTabkrper083pt                 = "Tabkrper083pt";
	public static final String styleTabkrperR08pt                 = "TabkrperR08pt"; // appendix table text, right aligned. Translated to paragraph, Deleted.
	public static final String styleTabkrper09pt                  = "Tabkrper09pt";  // appendix table text. Translated to paragraph, Deleted.
	/**
	 * Tabkrper09pt0 is a registered value separate from Tabkrper09pt; the trailing 0 is part of
	 * the literal, not an index.
	 */
	public static final String styleTabkrper09pt0                 = "Tabkrper09pt0"; 
	public static final String styleTabkrper09ptKurs              = "Tabkrper09pt-kurs"; 
	public static final String styleTabkrper09ptFett              = "Tabkrper09pt-fett"; 
	public static final String styleTabkrperR09pt                 = "TabkrperR09pt"; // appendix table text. Translated to paragraph, Deleted.
	public static final String styleTabkrperR09ptKurs             = "TabkrperR09pt-kurs"; // appendix table text. Translated to paragraph, Deleted.
	public static final String styleTabkrper29pt                  = "Tabkrper29pt"; 
	public static final String styleTabkrper29pt0                 = "Tabkrper29pt0"; 
	public static final String styleTabkrperR29pt                 = "TabkrperR29pt"; 
	public static final String styleTabkrper38pt                  = "Tabkrper38pt"; // appendix table, translated
	public static final String styleTabkrper38ptKurs              = "Tabkrper38pt-kurs"; 
	public static final String styleTabkrper38ptFett              = "Tabkrper38pt-fett"; 
	public static final String styleTabkrper38pt0                 = "Tabkrper38pt0"; // appendix table, translated
	public static final String styleTabkrperR38pt                 = "TabkrperR38pt"; // appendix table text. Translated to paragraph, Deleted.
	public static final String styleTabkrper383pt                 = "Tabkrper383pt";  // appendix table, translated
	public static final String styleTabkrper383ptFett             = "Tabkrper383pt-fett";
	public static final String styleTabkrper383ptKurs             = "Tabkrper383pt-kurs";
	public static final String styleTabkrperR383pt                = "TabkrperR383pt"; // appendix table text. Translated to paragraph, Deleted.
	public static final String styleTabkrper39pt                  = "Tabkrper39pt";
	public static final String styleTabkrper39ptKurs              = "Tabkrper39pt-kurs";
	public static final String styleTabkrperR39pt                 = "TabkrperR39pt"; 
	public static final String styleTabkrper49pt                  = "Tabkrper49pt";
	public static final String styleTabkrper49ptKurs              = "Tabkrper49pt-kurs"; 
	public static final String styleTabkrper49ptFett              = "Tabkrper49pt-fett"; 
	public static final String styleTabkrperR49pt                 = "TabkrperR49pt"; 
	/**
	 * The 49pt group has the most variants: plain, -kurs, -fett and R forms, plus the 0, -fett0
	 * and 1 suffixes, and all of them are registered.
	 */
	public static final String styleTabkrper49pt0                 = "Tabkrper49pt0";
	public static final String styleTabkrper49ptFett0             = "Tabkrper49pt-fett0";
	public static final String styleTabkrper49pt1                 = "Tabkrper49pt1"; 
	/**
	 * Tabellenkrper8pt and Testotabella8pt are registered along with their plain forms
	 * Tabellenkrper and Testotabella.
	 */
	public static final String styleTabellenkrper8pt              = "Tabellenkrper8pt"; 
	public static final String styleTestotabella8pt               = "Testotabella8pt";


	// Contains: rowspan and/or colspan ( "hMerge" )
	public static final String styleTm3                        = "TM3";
	// Contains Table Column Widths ( "hSize" )
	public static final String styleTabStruktur2               = "Tab-Struktur2"; 		// rot hinterlegt / 8pt
	/**
	 * TM3 and all sixteen Tab-Struktur names are registered in knownStyles.
	 */
	public static final String styleTabStruktur18pt            = "Tab-Struktur18pt";
	public static final String styleTabStruktur108pt           = "Tab-Struktur108pt";
	public static final String styleTabStruktur1083pt          = "Tab-Struktur1083pt";
	public static final String styleTabStruktur109pt           = "Tab-Struktur109pt";
	public static final String styleTabStruktur138pt           = "Tab-Struktur138pt";
	public static final String styleTabStruktur1383pt          = "Tab-Struktur1383pt";
	public static final String styleTabStruktur149pt           = "Tab-Struktur149pt";
	public static final String styleTabStruktur149             = "Tab-Struktur149";
	public static final String styleTabStruktur208pt           = "Tab-Struktur208pt";
	public static final String styleTabStruktur2083pt          = "Tab-Struktur2083pt";
	public static final String styleTabStruktur209pt           = "Tab-Struktur209pt";
	public static final String styleTabStruktur229pt           = "Tab-Struktur229pt";
	public static final String styleTabStruktur308pt           = "Tab-Struktur308pt";	
	public static final String styleTabStruktur3083pt          = "Tab-Struktur3083pt";	
	public static final String styleTabStruktur309pt           = "Tab-Struktur309pt";
	/**
	 * Tababstandvor is not registered while Tababstandnach is, so isKnownStyle returns false for
	 * this one and true for the next.
	 */
	public static final String styleTababstandvor              = "Tababstandvor";
	public static final String styleTababstandnach             = "Tababstandnach";
	/**
	 * Both Tabellenlinie names are registered.
	 */
	public static final String styleTabellenlinie2             = "Tabellenlinie2";  
	public static final String styleTabellenlinie3             = "Tabellenlinie3";
	

	/**
	 * From here to Rinvio at the end, none of the constants is registered, so isKnownStyle returns
	 * false for every one of them.
	 */
	public static final String styleUnterschriftenFI1             = "UnterschriftenFI1";
	public static final String styleUnterschriften1               = "Unterschriften1";

	/**
	 * hyper is stored in lower case, so Hyper would not equal it.
	 */
	public static final String styleHyper                         = "hyper";
	
	public static final String styleUnterschriften                = "Unterschriften";
	public static final String styleUnterschriftenFI              = "UnterschriftenFI";
	public static final String styleTitelAnhrechts                = "TitelAnhrechts";
	public static final String styleTitelAnhText                  = "TitelAnhText";

	public static final String styleTitelAnhangText               = "TitelAnhangText";

	public static final String styleTitelAnh1                     = "TitelAnh1";
	public static final String styleTitelAnh2                     = "TitelAnh2";
	public static final String styleTitelAnh3                     = "TitelAnh3";
	public static final String styleTitelAnh4                     = "TitelAnh4";
	public static final String styleTitoloallegato               = "Titoloallegato";
	/**
	 * Inhaltsverzeichnis is not registered, even though it sits among the TitelAnh and Titolo
	 * names.
	 */
	public static final String styleInhaltsverzeichnis           = "Inhaltsverzeichnis";
	public static final String styleTitelAnhangrechts            = "TitelAnhangrechts";
	public static final String styleTitoloallegadestra           = "Titoloallegadestra";
	public static final String styleTitelAnhKurztit              = "TitelAnhKurztit";
	/**
	 * Attotitoloabreviato is not registered, although Attotitolo is; set lookups compare whole
	 * strings and never prefixes.
	 */
	public static final String styleAttotitoloabreviato          = "Attotitoloabreviato";	
	public static final String styleTitelAnhang                  = "TitelAnhang";
	public static final String styleTitoloallegatesto            = "Titoloallegatesto";
	
	public static final String styleRinvio                       = "Rinvio";
	
	/**
	 * Assigned in the following static block rather than at declaration; isKnownStyle is the only
	 * reader.
	 */
	private static HashSet<String> knownStyles;

	static {	
		knownStyles = new HashSet<>();
		// The adds come in groups that follow the constant declarations only loosely. The order of
		// adds has no effect on lookups, and a name added twice is kept only once.
		knownStyles.add(styleAsInhaltTitel);
		knownStyles.add(styleErlassTitel);
		knownStyles.add(styleAttotitolo);
		knownStyles.add(styleTraduzione);
        knownStyles.add(styleErlassSubtitel);
		knownStyles.add(styleErlassTitel10pt);
		knownStyles.add(styleHeading1);
		knownStyles.add(styleTitre1);
		knownStyles.add(styleTitre10);
		knownStyles.add(styleTitolo1);
		knownStyles.add(styleHeading2);
		knownStyles.add(styleTitre2);
		knownStyles.add(styleTitre20);
		knownStyles.add(styleTitre3);
		knownStyles.add(styleTm2);
		knownStyles.add(styleBerschrift1Error);
		knownStyles.add(styleTitre4);
		knownStyles.add(styleTitre41);
		knownStyles.add(styleTitolo4titolo4);
		knownStyles.add(styleBerschrift2Error);

		knownStyles.add(styleHeading9);
		knownStyles.add(styleTitre9);
		knownStyles.add(styleTitolo9);
		knownStyles.add(styleTitre90);
		knownStyles.add(styleTitre91);
		knownStyles.add(styleTitre8);

		knownStyles.add(styleTabellenkopfN);
		knownStyles.add(styleTabellenkopf);
		knownStyles.add(styleTabellenkopfRN);
		knownStyles.add(styleTabellenkopfR);
		knownStyles.add(styleRubrichetabella);
	
		knownStyles.add(styleTabUntertit8pt);
		knownStyles.add(styleTabUtit8ptKurs);
		knownStyles.add(styleTabUntertit83pt);
		knownStyles.add(styleTabUtit83ptKurs);
 		knownStyles.add(styleTabUntertit9pt);
		knownStyles.add(styleTabUtit9ptKurs);
		knownStyles.add(styleTabellenkrper);
		knownStyles.add(styleTabber);
		knownStyles.add(styleTestotabella);
		knownStyles.add(styleTabelleBerschrift2);
		knownStyles.add(styleTabkrper6pt);
 		knownStyles.add(styleTabkrper08pt);
		knownStyles.add(styleTabkrper08ptKurs);
		knownStyles.add(styleTabkrper08ptFett);
		knownStyles.add(styleTabkrper083pt);
		knownStyles.add(styleTabkrperR08pt);
		knownStyles.add(styleTabkrper09pt);
		knownStyles.add(styleTabkrper09ptKurs);
		knownStyles.add(styleTabkrper09ptFett);
		knownStyles.add(styleTabkrperR09pt);
		knownStyles.add(styleTabkrperR09ptKurs);
		knownStyles.add(styleTabkrper29pt);	
		knownStyles.add(styleTabkrper29pt0);	
		knownStyles.add(styleTabkrperR29pt);
		knownStyles.add(styleTabkrper38pt);
		knownStyles.add(styleTabkrper38pt0);
		knownStyles.add(styleTabkrper38ptKurs);
		knownStyles.add(styleTabkrper38ptFett);
		knownStyles.add(styleTabkrper383pt);
		knownStyles.add(styleTabkrper383ptKurs);
		knownStyles.add(styleTabkrper383ptFett);
		knownStyles.add(styleTabkrperR38pt); 
		knownStyles.add(styleTabkrperR383pt);
		knownStyles.add(styleTabkrper39pt);
		knownStyles.add(styleTabkrper39ptKurs);
		knownStyles.add(styleTabkrperR39pt);
		knownStyles.add(styleTabkrper49pt);
		knownStyles.add(styleTabkrper49ptKurs);
		knownStyles.add(styleTabkrper49ptFett);
		knownStyles.add(styleTabkrper49pt0);
		knownStyles.add(styleTabkrper49ptFett0);
		knownStyles.add(styleTabkrper49pt1);
		knownStyles.add(styleTabkrperR49pt);	
	
		// The Tab-Struktur names are added in a different order from their declarations (18pt
		// after 1383pt), which does not matter for set membership.
		knownStyles.add(styleTabStruktur2);
		knownStyles.add(styleTabStruktur108pt);
		knownStyles.add(styleTabStruktur1083pt);
		knownStyles.add(styleTabStruktur109pt);
		knownStyles.add(styleTabStruktur138pt);
		knownStyles.add(styleTabStruktur1383pt);
		knownStyles.add(styleTabStruktur18pt);
		knownStyles.add(styleTabStruktur149pt);
		knownStyles.add(styleTabStruktur149);
		knownStyles.add(styleTabStruktur208pt);
		knownStyles.add(styleTabStruktur2083pt);
		knownStyles.add(styleTabStruktur209pt);
		knownStyles.add(styleTabStruktur229pt);
		knownStyles.add(styleTabStruktur308pt);
		knownStyles.add(styleTabStruktur3083pt);
		knownStyles.add(styleTabStruktur309pt);
		knownStyles.add(styleTababstandnach);
		knownStyles.add(styleTabellenlinie2);
		knownStyles.add(styleTabellenlinie3);
		knownStyles.add(styleTabk);
		knownStyles.add(styleTabk10);
		knownStyles.add(styleTabk2);
		knownStyles.add(styleTabk20);
		
		// Tabk21 and Tabk22 are added after Tabk26, and Tabk9 and Tabkrper09pt0 only at the very
		// end. A new style needs just one add anywhere in this block to become known.
		knownStyles.add(styleTabk23);
		knownStyles.add(styleTabk25);
		knownStyles.add(styleTabk26);
		knownStyles.add(styleTabk21);
		knownStyles.add(styleTabk22);
		knownStyles.add(styleTabellenkrper8pt);
		knownStyles.add(styleTestotabella8pt);
		knownStyles.add(styleTm3);
		knownStyles.add(styleTabk9);
		knownStyles.add(styleTabkrper09pt0);
		
	}
		
	/**
	 * Returns true only when name exactly equals a registered value, including case; for example,
	 * Tabk9 gives true, while tabk9 and Tababstandvor give false. A null name returns false.
	 */
	public static final  boolean isKnownStyle(String name) {
		return knownStyles.contains(name);
	}
	
	
}
