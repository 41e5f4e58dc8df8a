/*
 * Holds the two-letter codes of the 26 Swiss cantons and converts a canton name into its code.
 * Abbr normalizes the input first and then matches it against a fixed set of spellings.
 */
package garrovel.res.swiss;

public class Cantons {

/**
 * Each constant holds a string equal to its own name.
 */
public static final String AI = "AI";
public static final String AR = "AR";
public static final String BE = "BE";
public static final String BL = "BL";
public static final String BS = "BS";
public static final String FR = "FR";
public static final String GR = "GR";
public static final String GE = "GE";
public static final String GL = "GL";
public static final String AG="AG";
public static final String JU = "JU";
public static final String LU = "LU";
public static final String NE = "NE";
public static final String NW = "NW";
public static final String OW = "OW";
public static final String SH = "SH";
public static final String SZ = "SZ";
public static final String SO = "SO";
public static final String SG = "SG";
public static final String TI = "TI";
public static final String TG = "TG";
public static final String UR = "UR";
public static final String VS = "VS";
public static final String VD = "VD";
public static final String ZG = "ZG";
public static final String ZH = "ZH";	
	
	
	/**
	 * Returns the matching code. When no case matches, it returns the normalized input itself. A
	 * null argument throws NullPointerException.
	 */
	public static String Abbr(String canton){
		
		// Only â, è and é are folded. So "Bâle-Ville" becomes "bale-ville" and maps to BS, while
		// "Zürich" stays "zürich" and matches no case.
		String c = canton.trim().toLowerCase().replace("â", "a").replace("è", "e").replace("é", "e");
		
		switch(c.toLowerCase()){
		case "bale-campagne": return BL;
		case "bale-ville": return BS;
		case "appenzell rhodes-interieures": return AI;
		case "appenzell-ai": return AI;
		case "appenzell innerrhoden": return AI;
		case "appenzell ausserrhoden": return AR;
		case "appenzell-ar": return AR;
		case "appenzell rhodes-exterieures": return AR;

		case "basilea-campagna": return BL;
		case "basel-landschaft": return BL;
		case "basilea-citta": return BS;
		case "basel-stadt": return BS;
		case "appenzello interno": return AI;
		case "appenzello esterno": return AR;
		case "vaud": return VD;
		case "zurich": return ZH;
		case "valais": return VS;
		case "berne": return BE;
		case "aargau": return AG;
		case "st-gall": return SG;
		case "grisons":return GR;
		case "thurgovie": return TG;
		case "fribourg": return FR;
		case "soleure": return SO;
		case "lucerne": return LU;
		case "uri": return UR;
		case "schwyz": return SZ;
		case "geneve": return GE;
			
		case "argovie":	return Cantons.AG;
		case "argovia": return Cantons.AG;
		case "zoug":	return ZG;
		}
		
		// Unmatched input comes back lowercased, and that includes codes passed in directly: "ZH"
		// returns "zh", not ZH.
		return c;
		
	}
	
}
