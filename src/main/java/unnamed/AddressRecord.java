/*
 * Parses one comma-separated directory entry into names, titles or occupations, street address,
 * postcode, city and notes. The constructor picks one of three parsers from the format code and
 * runs it at once. Each parser strips bullets, splits the text on commas and sorts the parts by
 * testing them against the keyword arrays and the street regex declared above. The two
 * comma-layout parsers count the middle parts they place and send a mismatch through report to the
 * Validator, together with the source OCDTextLine. Results sit in mutable string fields read
 * through getters; company ids and function titles can be appended to them later.
 */
package unnamed;

import garrovel.insight.validation.Validator;
import garrovel.ocd.object.OCDTextLine;

/**
 * Each instance is filled once by its constructor, and the parse methods write straight into the
 * fields. Several steps test a field's current value, for example address.length() == 0 or
 * city.length() > 0, to decide where the next part goes, so the initial values below are part of
 * the parsing logic.
 */
public class AddressRecord {
	
	static int counter = 0;			
	
	/**
	 * entryIndex and pageNumber start at -1 and year at 0, but the constructor assigns all three
	 * before any parsing happens.
	 */
	private int entryIndex = -1;
	private int year = 0;
	private int pageNumber = -1;
	/**
	 * Collects a title label or occupation parts. parseTitledEntry assigns a stripped title with =
	 * before appending with ", ". parseSurnameFirst also joins with ", ", while
	 * parseFirstLastFormat joins with a single space.
	 */
	private String functions = "";
	/**
	 * Stays null when parseSurnameFirst or parseTitledEntry finds no space in the name part,
	 * because only the split branch assigns it. The final null check in parseTitledEntry depends
	 * on this.
	 */
	private String lastName;
	private String firstName;
	/**
	 * Street text. A streetPattern match replaces it outright; address words, house numbers and
	 * later titled-entry parts are appended to it.
	 */
	private String address = "";
	/**
	 * Filled only by parseTitledEntry, with parts that come after the postcode-and-city part,
	 * joined with ", ".
	 */
	private String address2 = "";
	/**
	 * Set only by parsePostcodeCity, so it stays "" in both comma-layout formats.
	 */
	private String postcode = "";
	/**
	 * In the comma layouts this is the raw last part. In titled entries it stays "" until a
	 * postcode part is read, and parseTitledEntry uses that empty value to tell address parts from
	 * address2 parts.
	 */
	private String city = "";
	/**
	 * Filled only by parseTitledEntry when no postcode is found. All parts after the name are then
	 * joined here with ", ".
	 */
	private String notes = "";
	private String companyIds = "";
	private String functionTitles = "";
	
	/**
	 * Name particles. They are matched against the lower-cased start of the name part, and
	 * case-sensitively against the start of the split-off last name. The first hit in array order
	 * wins, so "van der " is tested before "van " and is removed as a whole. Most entries end in a
	 * space, so they match only as a separate word. "lo" and "la" have no space and match any name
	 * that begins with those letters.
	 */
	private final static String [] namePrefixes = {"de Saint ", "de la ", "van der ", "van den ", "von der ", "ab ", "de ", "von ", "al ", "auf der ", "der ", "van ", "ben ", "ten ", "af ", "da ", "ter ", "a ", "dal ", "del ", "des ", "di ", "du ", "el ", "zum ", "ver ", "zu ", "dos ", "zen ", "à ", "zur ", "mc ", "mac ", "le ", "la ", "im ", "in ", "v. ", "lo", "la", "vel "};
	/**
	 * Exact, case-sensitive strings. parseTitledEntry moves a part equal to one of them into
	 * functions, but only while no address has been found yet.
	 */
	private final static String [] professions = {"Kfm.", "Apotheker", "Sek.-Lehrer", "Transporte", "Maurergeschäft", "Fabrikant", "expert comptable", "Garage", "vitic.", "syndic.", "entrepr.", "impiegato"};	
	/**
	 * Whole-string patterns for a title at the end of the name part. They are tried in order and
	 * the first match wins, so longer forms must stay ahead of shorter ones: "Prof. Dr." comes
	 * before "Dr.", otherwise "Meier Hans Prof. Dr." would be labelled "Dr." and keep "Prof." in
	 * the name. Index i goes with titleRegexes[i] and titleLabels[i], so all three arrays must be
	 * edited together. ".+" requires text before the title; the "^(.* )?" forms also accept the
	 * title on its own.
	 */
	private final static String [] titlePatterns = {".+(P|p)rof\\. ?(D|d)(r|t)\\. ?med\\.?$", 
													".+Prof\\. (D|d)r\\. phil\\.?$",  
													".+(P|p)rof\\. ?(D|d)r\\. ?(j|l|I|i|J)ur\\.?$",									
													".+(D|d)r\\. ?med\\.?$",
													".+(D|d)r\\. ?Rechtsanwalt$", 
													".+(D|d)r\\. ?(i|I)ng\\.?$",  
													".+Eidg\\. ?(D|d)ipl\\. ?Schreinermelster$", 
													".+(l|L)ic\\. ?(j|i|l)ur\\.?$",  
													".+(L|l)ic\\. ?oec\\.?$", 
													".+(D|d)ipl\\. ?(I|i)ng\\. ?ETH$", 
													".+(D|d)ipl\\. ?(I|i)ng\\.?$",  
													".+(D|d)r\\. ?h\\. ?c\\.?$",  
													".+(D|d)r\\. ?rer\\. ?pol\\.?$", 
													".+(D|d)r\\. ?fur\\.?$", 
													".+(L|l)ic\\. ?iur\\. ?rer\\. ?pol\\.?$",  
													".+(D|d)r\\. ?(I|i)ng\\. ?chem\\.?$",  
													".+(L|l)ic\\. ?oec\\. ?HSG$",  
													".+(L|l|I)ic\\. ?rer\\. ?pol\\.?$",
													".+(D|d)r\\. ?méd\\.?$",  
													".+(D|d)r\\. ?chem\\.?$",  
													".+(D|d)r\\. ?med\\. ?dent\\.?$",  
													".+Lehrer$",  
													".+(D|d)r\\. ?med\\. ?vet\\.?$",  
													".+Wwe\\.?$", 
													"^(.* )?(i|I)ng\\.?$", 
													".+(V|v)ed\\.?$",  
													".+(D|d)r\\. ?iur\\. ?ès\\. ?sc\\. ?pol\\.?$", 
													".+(D|d)r\\. ?(p|P)rof\\. ?EPFL$",
													".+(D|d)r\\. ?en ?droit$", 
													".+(L|l)ic\\. ?fur\\.?$",  
													".+Vve\\.?$",  
													".+(I|i)ng\\. ?agr\\.?$", 
													".+(D|d)r\\. ?pharm\\.?$",  
													".+(D|d)ott\\. ?avv\\.?$", 
													".+(D|d)r\\. ?(J|I|j|i|l)ur\\.?$", 
													".+(P|p)rof\\. ?(D|d)r\\.?$", 
													".+(D|d)r\\. ?(P|p)rof\\.?$", 
													".+(D|d)ott\\. ?(P|p)rof\\.?$", 
													".* (D|d)r\\. ?oec\\.?$", 
													".+Dipl\\. ?Architekt ?ETH/SIA$",  
													".+(D|d)r\\. ?h\\. ?c\\. ?rer\\. ?pol\\.?$", 
													".+(D|d)ipl\\. ?Imm\\. ?Tch\\.?$",
													".+(D|d)ir\\. ?(D|d)r\\.?$",
													".+(D|d)r\\. ?(D|d)ir\\.?$",
													".+(I|i)ndustriel$",  
													".+(D|d)r\\. ?phil\\.?$",										
													".+(D|d)r\\. ?sc\\. ?tech\\.?$",  
													".+(D|d)r\\. ?ing\\. ?h\\. ?c\\.?$", 
													".+tic\\. ?rer\\. ?pol\\.?$",  
													".+tic\\. ?fur\\.?$",											  
													".+Ingenieur$",  
													".+(L|l|I)ic\\. ?rer\\.?$",  
													".+(D|d)r\\. ?médecin$", 
													".+Mme\\.?$", 
													"^(.* )?(D|d)ir\\. ?gen\\.?$",  
													"^(.* )?(D|d)r\\.?$",
													".+(P|p)rof\\.?$", 
													".+(D|d)ott\\.?$",	
													"^(.* )?(D|d)(i|l)r\\.?$",													
													".+(A|a)vv\\.?$",
													".+Sir$",
													".+Sr\\.?$"
													};
	
	/**
	 * The same titles without the leading context. replaceAll uses them to cut the matched title
	 * off the name, and the $ anchor limits removal to the tail. Example: "Meier Hans Prof. Dr."
	 * first matches the "(P|p)rof\\. ?(D|d)r\\.?$" entry, which leaves "Meier Hans ", trimmed
	 * afterwards.
	 */
	private final static String [] titleRegexes = {"(P|p)rof\\. ?(D|d)(r|t)\\. ?med\\.?$", 
												   "Prof\\. (D|d)r\\. phil\\.?$",  
												   "(P|p)rof\\. ?(D|d)r\\. ?(j|l|I|i|J)ur\\.?$",									
												   "(D|d)r\\. ?med\\.?$",
												   "(D|d)r\\. ?Rechtsanwalt$", 
												   "(D|d)r\\. ?(i|I)ng\\.?$",  
												   "Eidg\\. ?(D|d)ipl\\. ?Schreinermelster$", 
												   "(l|L)ic\\. ?(j|i|l)ur\\.?$",  
												   "(L|l)ic\\. ?oec\\.?$", 
												   "(D|d)ipl\\. ?(I|i)ng\\. ?ETH$", 
												   "(D|d)ipl\\. ?(I|i)ng\\.?$",  
												   "(D|d)r\\. ?h\\. ?c\\.?$",  
												   "(D|d)r\\. ?rer\\. ?pol\\.?$", 
												   "(D|d)r\\. ?fur\\.?$", 
												   "(L|l)ic\\. ?iur\\. ?rer\\. ?pol\\.?$",  
												   "(D|d)r\\. ?(I|i)ng\\. ?chem\\.?$",  
												   "(L|l)ic\\. ?oec\\. ?HSG$",  
												   "(L|l|I)ic\\. ?rer\\. ?pol\\.?$",
												   "(D|d)r\\. ?méd\\.?$",  
												   "(D|d)r\\. ?chem\\.?$",  
												   "(D|d)r\\. ?med\\. ?dent\\.?$",  
												   "Lehrer$",  
												   "(D|d)r\\. ?med\\. ?vet\\.?$",  
												   "Wwe\\.?$", 
												   "(i|I)ng\\.?$", 
												   "(V|v)ed\\.?$",  
												   "(D|d)r\\. ?iur\\. ?ès\\. ?sc\\. ?pol\\.?$", 
												   "(D|d)r\\. ?(p|P)rof\\. ?EPFL$",
												   "(D|d)r\\. ?en ?droit$", 
												   "(L|l)ic\\. ?fur\\.?$",  
												   "Vve\\.?$",  
												   "(I|i)ng\\. ?agr\\.?$", 
												   "(D|d)r\\. ?pharm\\.?$",  
												   "(D|d)ott\\. ?avv\\.?$", 
												   "(D|d)r\\. ?(J|I|j|i|l)ur\\.?$", 
												   "(P|p)rof\\. ?(D|d)r\\.?$", 
												   "(D|d)r\\. ?(P|p)rof\\.?$", 
												   "(D|d)ott\\. ?(P|p)rof\\.?$", 
												   "(D|d)r\\. ?oec\\.?$", 
												   "Dipl\\. ?Architekt ?ETH/SIA$",  
												   "(D|d)r\\. ?h\\. ?c\\. ?rer\\. ?pol\\.?$", 
												   "(D|d)ipl\\. ?Imm\\. ?Tch\\.?$",
												   "(D|d)ir\\. ?(D|d)r\\.?$",
												   "(D|d)r\\. ?(D|d)ir\\.?$",
												   "(I|i)ndustriel$",  
												   "(D|d)r\\. ?phil\\.?$",										
												   "(D|d)r\\. ?sc\\. ?tech\\.?$",  
												   "(D|d)r\\. ?ing\\. ?h\\. ?c\\.?$", 
												   "tic\\. ?rer\\. ?pol\\.?$",  
												   "tic\\. ?fur\\.?$",											  
												   "Ingenieur$",  
												   "(L|l|I)ic\\. ?rer\\.?$",  
												   "(D|d)r\\. ?médecin$", 
												   "Mme\\.?$", 
												   "(D|d)ir\\. ?gen\\.?$",  
												   "(D|d)r\\.?$",
												   "(p|P)rof\\.?$", 
												   "(D|d)ott\\.?$",	
												   "(D|d)(i|l)r\\.?$",													
												   "(A|a)vv\\.?$",
												   "Sir$",
												   "Sr\\.?$"
												   };
	
	/**
	 * Normalised text stored in functions for the title found at the same index. Callers see this
	 * label, not the spelling found in the text; a name ending "dr.med" is labelled "Dr. med.".
	 */
	private static String [] titleLabels = { "Prof. Dr. med.",				 
											 "Prof. Dr. phil.",
											 "Prof. Dr. jur.",											 
											 "Dr. med.",
											 "Dr. Rechtsanwalt", 
											 "Dr. ing.", 
											 "Eidg. Dipl. Schreinermelster", 
											 "Lic. jur.",  
											 "Lic. oec.", 
											 "Dipl. ing. ETH", 
											 "Dipl. ing.",
											 "Dr. h. c.", 
											 "Dr. rer. pol.", 
											 "Dr. fur.", 
											 "Lic. iur. rer. pol.",  
											 "Dr. Ing. chem.", 
											 "Lic. oec. HSG", 
											 "Lic. rer. pol.",   
											 "Dr. méd.",  
											 "Dr. chem.",  
											 "Dr. med. dent.", 
											 "Lehrer", 
											 "Dr. med. vet.",  
											 "Wwe.", 
											 "Ing.", 
											 "Ved.",  
											 "Dr. iur. ès. sc. pol.", 
											 "Dr. Prof. EPFL",
											 "Dr. en droit", 
											 "Lic. fur.", 
											 "Vve.", 
											 "Ing. agr.", 
											 "Dr. pharm.", 
											 "Dott. avv.", 
											 "Dr. jur.", 
											 "Prof. Dr.", 
											 "Dr. Prof.",  
											 "Dott. Prof.",  
											 "Dr. oec.", 
											 "Dipl. Architekt ETH/SIA", 
											 "Dr. h. c. rer. pol.",
											 "Dipl. Imm. Tch.",
											 "Dir. Dr.",
											 "Dr. Dir.",
											 "Industriel", 
											 "Dr. phil.",  											
											 "Dr. sc. tech.",  
											 "Dr. ing. h.c.",  
											 "tic. rer. pol.", 
											 "tic. fur.", 
											 "Ingenieur", 
											 "Lic. rer.",  
											 "Dr. médecin", 
											 "Mme.", 
											 "Dir. gen.",  
											 "Dr.",
											 "Prof.", 
											 "Dott.", 
											 "Dir.",
											 "Avv.",
											 "Sir",
											 "Sr."
											 };
	
	// <occupations converted to lower case>
	private static String [] occupationWords = { "abitazione",  
												 "abteilungschef",                 
												 "ad.",
												 "administrateur", 
												 "advokat", 
												 "agence", 
												 "agent", 
												 "agriculteur",  
												 "alt betriebschef", 
												 "albergatore", 
												 "altes bürgerspital", 
												 "ameublement", 
												 "amodiateur",
												 "amtsschreiber", 
												 "anwalt",  		 
												 "apotheker", 												
												 "appareilleur", 
												 "arbitre",
												 "arch.", 
												 "architecte", 
												 "architekt",  
												 "artiste", 
												 "arzt",  
												 "assurances", 
												 "autogarage",  
												 "aviateur", 												 
												 "avocat",  
												 "avvocato", 
												 "bäckermeister", 												 
												 "banchiere", 
												 "bankagentur",                                                 
												 "bankier",
												 "bankinspektor", 
												 "bankprokurist", 
												 "banquier",
												 "baron", 
												 "baugeschäft", 
												 "baumaschinenhandel",
												 "baumaterialien",
												 "baumeister",  												 
												 "bauunternehmer", 
												 "beamter", 
												 "besitzer",  												 
												 "betriebsleiter",  
												 "bettfedernfabrik", 
												 "bezirksrat", 
												 "bezirksrichter",  
												 "bezirkssäckelmeister",  
												 "bez.-schulrat", 
												 "bierbrauer",  
												 "bierdepothalter", 												 
												 "bijoutier", 
												 "bildhauer", 
												 "boulanger", 
												 "brauer",  
												 "brauereibesitzer", 
												 "buchbindermeister", 
												 "buchdrucker", 
												 "bücherexperte", 
												 "buchhalter", 
												 "buchhandlung", 
												 "buchhändler",  
												 "buchsachverständiger",  
												 "bundesrat", 
												 "bureaulistin", 
												 "bürgerhaus", 
												 "bürgermeister",  												 
												 "burgerrat",  
												 "cafetier",  
												 "campomastro",  
												 "cantinier",  
												 "casino", 
												 "chanc. d'etat", 
												 "chapelier", 
												 "chauffeur", 
												 "chef", 
												 "chemiker",  
												 "chimiste", 
												 "chirurgien", 
												 "colonel", 
												 "colonialwaren", 
												 "commerciante", 
												 "commerç", 
												 "commis", 												 
												 "comptable", 
												 "comte",  
												 "confiserie", 
												 "cons. d'administration",  
												 "conseil",  
												 "cons. d'etat",  
												 "conseiller d'etat",  
												 "consigliere",   
												 "consiglio di stato",   
												 "consul", 
												 "constructeur", 
												 "contabile",  
												 "conte", 
												 "cultivateur",   
												 "delegierter",  
												 "dentiste", 
												 "député", 
												 "diplomlandwirt", 
												 "dir.", 
												 "directeur",  
												 "direktor", 
												 "direttore", 
												 "distillateur",  
												 "docteur",  
												 "dozent", 
												 "dr",  
												 "droguiste",  
												 "editeur", 
												 "éditeur",
												 "einschlag",  
												 "electricien", 
												 "emballagen", 
												 "employé", 
												 "entrepreneur", 
												 "epicier", 
												 "étudiant", 
												 "expéditeur", 
												 "expert",  
												 "fabricant", 
												 "fabrikant", 
												 "fabrikleiter", 
												 "fabrique", 
												 "farbenfabriken", 
												 "ferblantier",  
												 "ferronnier",  
												 "florande", 
												 "foncier", 
												 "fondé de pouvoir", 
												 "fondeur", 
												 "fonderie", 
												 "forstmeister",  
												 "fourniture",  
												 "fourrures", 
												 "freiherr",  
												 "friedensrichter",  
												 "fuhrhalter",  
												 "fürsprech",  												 
												 "garagiste",  
												 "gemeindehauptmann",  
												 "gemeindeschreiber", 
												 "géomètre", 
												 "gérance",  
												 "gérant", 
												 "geschäftsagent",  
												 "geschäftsreisender",  
												 "gutsbesitzer",  
												 "kalkfabrik", 
												 "kantonsrat",  
												 "karossier", 
												 "kassier", 
												 "kaufhaus",  
												 "kaufleute",  
												 "kaufmann",  
												 "konsul",  
												 "korrespondent",  
												 "kriminalrichter",  
												 "kunstmaler",  
												 "garage",  
												 "garagist", 
												 "gärtnermeister",  
												 "gaswerk", 
												 "gemeindeammann",  
												 "gemeindekassier",   
												 "gemeindepräsident",  
												 "gemeinderat",  
												 "géologue", 
												 "geometer",  
												 "gerbermeister", 
												 "geschäftsführer", 
												 "geschäftsleiter",  
												 "gipser",  
												 "goldschmied", 
												 "graf",  
												 "greffier",  
												 "grossrat",  
												 "großrat",  
												 "h. c.",  
												 "handelsmann",  
												 "hoch- und tiefbau", 
												 "holzgeschäft", 
												 "holzhandel",  
												 "holzhandlung",  
												 "imprimerie",  
												 "holzhändler", 
												 "horloger", 
												 "horlogerie",   
												 "horticulteur",  
												 "hotelier", 
												 "hôtelier",   
												 "impiegato", 
												 "industriale", 
												 "industriel",  
												 "industrieller",  
												 "ing",  
												 "ing.",  
												 "ingegnere",   
												 "ingenieur",  
												 "ingénieur",  
												 "inspecteur",  
												 "inspektor",  
												 "installateur",  
												 "installationsgeschäft",  
												 "instituteur", 
												 "journalist",  
												 "journaliste",  
												 "juge",  
												 "jur.",  
												 "jurist",  
												 "juriste",  
												 "juwelier",  
												 "käseexport", 
												 "käser", 
												 "kaufmann",  
												 "kerngerten",  
												 "kolonialwaren",  
												 "konstrukteur", 
												 "landwirt",  
												 "lavorazione",   
												 "lederhandlung",  
												 "lederwaren",  
												 "lehrer",  
												 "leiter",  
												 "librairie",  
												 "liqueriste",  
												 "lithograph", 
												 "lokomotivführer", 
												 "madame",  
												 "mme", 
												 "maler",  
												 "mahlwerk",  
												 "malermeister",  
												 "mandataire",  
												 "maraîcher", 
												 "marin",  
												 "marmorindustrie",  
												 "mécanicien",   
												 "mechaniker",  
												 "med",  
												 "méd.",  
												 "médecin",  
												 "metzger",  
												 "menuisier",  
												 "minister",  
												 "ministerialrat",  
												 "möbelschreiner",  
												 "mühlebesitzer",  
												 "mühlenbesitzer",  
												 "müller",  
												 "municipal",  
												 "nat.-rat", 
												 "national-rat", 
												 "nationalrat", 
												 "négociant",  
												 "negotiant",   
												 "negoziante", 
												 "not.",  
												 "notaire",  
												 "notar", 
												 "oberamtmann",  
												 "oberförster", 
												 "oberrichter", 
												 "oberst",  
												 "oekonom",  
												 "opticien",   
												 "optiker", 
												 "organisator",  
												 "parfumerie",   
												 "part.",   
												 "particulier", 
												 "partikular",  
												 "pasteur",  
												 "p. d.", 
												 "peintre",  
												 "pfarrer", 
												 "pisciculteur",  
												 "pflästermeister", 
												 "pharmacien",  
												 "photograph", 
												 "postbeamter", 
												 "président", 
												 "préfet", 
												 "privat",  
												 "privatier",  
												 "professeur", 
												 "professor", 
												 "prof. à l'université",  
												 "procuratore",   
												 "prokurist", 
												 "propriétaire", 
												 "ragionier",  
												 "rathauskeller", 
												 "rechtsanwalt", 
												 "rédacteur", 
												 "redakteur", 
												 "redaktor", 
												 "radiohändler", 
												 "reg.-rat", 
												 "regierungsrat", 
												 "regierungs-rat", 
												 "regierungsstatthalter",  
												 "regisseur", 
												 "régisseur", 
												 "rektor",  
												 "rentier", 
												 "représentant",  
												 "restaurateur",   
												 "revisor", 
												 "rohseide", 
												 "rôtisserie",  
												 "sägerei",  
												 "sägereibesitzer",  
												 "sägewerkbesitzer",   
												 "sandausbeutung", 
												 "sciences", 
												 "schmiede", 
												 "schneider",  
												 "schriftsteller", 
												 "schuhhandlung", 
												 "seidenfärbereibesitzer", 
												 "seidenfabrik",   
												 "seidenweberei",  
												 "secrétaire", 
												 "schlupfmühle", 
												 "schreinerei", 
												 "schreinermeister",   
												 "sekretär", 
												 "s. a.", 
												 "s. i. a.", 
												 "sindaco",   
												 "soeur", 
												 "sœur", 
												 "spedition", 
												 "spedizioniere", 
												 "spenglermeister",  
												 "spielkartenfabrik",  
												 "staatsanwalt",  
												 "stadtammann",  
												 "stadtmann", 
												 "stadtrat",  
												 "spedizioniere", 
												 "ständerat",  											 
												 "steinhauermeister", 
												 "stickerei", 
												 "syndic", 
												 "tapissier", 
												 "techniker", 
												 "technischer leiter", 
												 "teigwarenfabrik",  
												 "transitaire",  
												 "transport",  
												 "treuhänder",  
												 "treuhandinstitut", 
												 "tuchhandlung", 
												 "ufficio contenzioso",  
												 "uhrenfabrik",  
												 "uhrmacher",  
												 "unternehmer", 
												 "untersuchungsrichter",  
												 "verleger", 
												 "versicherungs-beamter",   
												 "versicherungsbeamter",  
												 "verwalter",  
												 "verwaltungsrat", 
												 "vétérinaire", 
												 "veuve",  
												 "viehexporthandel",  
												 "viehhändler",  
												 "vins",  
												 "viticulteur",  
												 "vve", 
												 "weinhändler",  
												 "weinhandlung",  
												 "werkmeister",  
												 "wertschriftenverwalter", 
												 "wirt",  
												 "witwe",  
												 "wwe.", 
												 "zahnarzt",  
												 "zentralverwalter",  
												 "ziegelei",  
												 "zimmermeister"};	 
	// </occupations>
	
	// <first names converted to lower case>
	private static String [] firstNameWords = { 
												"a.",
												"adolf",
												"albert",
												"albrecht",
												"alcide",
												"alex.",
												"alexander",
												"alfred",
												"alois",
												"ami",
												"ambrosius",
												"anna",
												"anton",
												"armand",
												"arnold", 
												"arthur", 
												"august", 
												"baptist", 
												"battista", 
												"beat", 
												"benjamin", 
												"bernhard", 
												"c.", 
												"cadet", 
												"carl",
												"caspar", 
												"cécile", 
												"charles", 
												"christ.", 
												"christophe", 
												"clara", 
												"cölestin", 
												"conrad", 
												"conradin", 
												"cornelio", 
												"d.", 
												"daniel", 
												"di adolfo", 
												"e.",
												"ed.", 
												"edmond",
												"eduard", 
												"edwin", 
												"emanuel", 
												"emil", 
												"erasme", 
												"erich", 
												"ernest", 
												"ernst",
												"erwin", 
												"eugen",  
												"eugène", 
												"f.",   
												"f. w.",
												"felix", 
												"ferdinand", 
												"fermo",
												"fidel", 
												"fils", 
												"fr.", 
												"françois", 
												"franz", 
												"frau", 
												"fridolin",   
												"friedrich", 
												"fritz",
												"g.", 
												"gaston", 
												"genthod",
												"gerard", 
												"georg", 
												"giuseppe", 
												"gottfried",  
												"gottlieb",  
												"gustav",   
												"h.",   
												"hans",  
												"hector", 
												"heinrich",  
												"henri", 
												"henry", 
												"hermann",  
												"howe",
												"hübeli",  
												"hubert", 
												"hugo", 
												"isaac", 
												"iwan", 
												"italo", 
												"j.", 
												"jacob", 
												"jak.", 
												"jakob", 
												"jean", 
												"johann", 
												"jona",
												"josef", 
												"joseph", 
												"judith", 
												"julius", 
												"jun.",
												"junior", 
												"k.", 
												"karl", 
												"kaspar",
												"konrad", 
												"kurt", 
												"l.",
												"laurenço",
												"leo", 
												"léon",
												"leonard",   
												"leonhard", 
												"lindengut",
												"lorenz", 
												"louis", 
												"loys",
												"lucie",
												"ludwig", 
												"m.",   
												"marc", 
												"margaretha", 
												"margarethe", 
												"marguerite", 
												"martin",  	
												"maur.", 
												"maurice",  
												"max",  
												"moritz", 
												"née ", 
												"niklaus", 
												"numa",  
												"o.", 
												"oscar", 
												"oskar",  
												"otmar", 
												"otto", 
												"p.", 
												"paravicin", 
												"paul", 
												"pearson",  
												"peter", 
												"pierre", 
												"primus", 
												"r.",
												"rené", 
												"richard", 
												"robert", 
												"rodolfo",  
												"rodolphe",  
												"rosa",   
												"rudolf", 
												"s.", 
												"salomon", 
												"samuel", 
												"sen.",  
												"senior", 
												"sigmund", 
												"t.", 
												"theodor", 
												"théodore", 
												"theophil", 
												"u.", 
												"ulrich", 
												"urs", 
												"v.", 
												"valentin",  												
												"victor",  
												"viktor",  	
												"w.", 
												"wala", 
												"walter", 
												"werner",  
												"wilhelm", 
												"xaver"};
	// </first names>
	
	// <address words converted to lower case>	
	private static String [] addressWords = {
											"abbaye",
											"acacias",
											"ador",
											"akaziengut",
											"albergo", 
											"alimend",
											"am ", 
											"anglrain",
											"arabie", 
											"arbor",  
											"arlesheim",   
											"athéné",  
											"auf ", 
											"«au feuillage»",
											"aurora", 
											"au vengeron",  
											"aux bioux", 
											"bächimatte", 
											"bachstieg",
											"bahnhof",
											"bälliz",
											"bärenhübel",  
											"bärenhubel",   
											"basel",
											"basset", 
											"baume", 
											"beaumont",
											"beauregard", 
											"beau site", 
											"beausite", 
											"beau-soleil",
											"beaux-arts", 
											"bel-air",  
											"bella vista", 
											"belle-haven", 
											"belles-roches", 
											"belmont", 
											"bengale", 
											"belsito", 
											"bergières", 
											"bergli",  
											"bern",
											"bernegg", 
											"bertigny", 
											"besso", 
											"bezirksammann", 
											"biel", 
											"binningen", 
											"bleiche", 
											"blumenau", 
											"blumenrain",   
											"blümlimatt",  
											"bois-",   
											"bois ", 
											"« bon port »", 
											"bonne-brise",  
											"birseck",    
											"bocken",  
											"boine", 
											"borde", 
											"bosquet", 
											"boulevard",
											"bourg-", 
											"-bourg", 
											"bout-du-monde", 
											"brévards", 
											"bruggböhl",  
											"bruggen", 
											"bugnon", 
											"bühl", 
											"buttes", 
											"bureau", 
											"byronne", 
											"capo-", 
											"caroline",
											"carouge",
											"carrefour",
											"casa ", 
											"cassarde", 
											"castelen",  
											"céligny", 												
											"chablière",  
											"chalet", 
											"châlet",
											"châtel",  
											"château",  
											"champel",  
											"chandoleine",  
											"chapelle", 
											"chapponeyres", 
											"charmettes",   
											"châtelain",  
											"chauderon",  
											"chêne",   
											"cheseaux",  
											"chougny",  
											"citadelle",  
											"cité", 
											"cittadella",  
											"clarens",   
											"clergère",  
											"clinique",   
											"clocheton", 
											"«clos fleuri»", 
											"col ", 
											"colline",  
											"collonge", 
											"cologny",  
											"colombaio", 
											"comba-borel", 
											"conches",  
											"coro san gottardo", 
											"corraterie", 
											"corrâterie", 
											"corso ", 
											"côte", 
											"coulouvrenière", 
											"crétel", 
											"crétêts",   
											"crêt-", 
											"crêts", 
											"creux de genthod", 
											"crocicchio", 
											"croix ", 
											"croix-de-rozon", 
											"croset",  
											"daillette",  
											"delémont",  
											"dorf",  
											"eaux-vives",  
											"echelettes",  
											"ecluse",  
											"egghölzli", 
											"eichhalde",  
											"ele-yung", 
											"elsenacker",   
											"elysé",  
											"emmenau", 
											"emmenweid",   
											"en brin",   
											"« engelberg »", 
											"eplature", 
											"erlenholz",   
											"ermitage", 
											"etoile", 
											"etraz ", 
											"evole",  
											"fahrwangen",  
											"fahys",  
											"fantaise",  
											"farrenbühl",  
											"farnbühl",  
											"faubourg", 
											"fegetzhof",  
											"finkenherd",   
											"fischenrüti",  
											"fischmarkt",  
											"fleurette",  
											"fleuri",  
											"florimont", 
											"florissant", 
											"fontainvent",  
											"fribourg",  
											"frohmoos",  
											"frohnegg",   
											"frontenex",  
											"fürligarten",  
											"gaimont",  
											"galerie",   
											"gartenstadt", 
											"gasse", 
											"gäuggeli", 
											"gd'",  
											"gemeindeammann", 
											"genève",  
											"glarona", 
											"glarus",  
											"goldwand",  
											"graben",   
											"grabs", 
											"grand'", 
											"grandchamp", 
											"grande-", 
											"grange ", 
											"grange-",  
											"granges-paccot", 
											"grenchen",  
											"grève", 
											"grise-pierre", 
											"gritlihus",  
											"grosigna",  
											"grund",  
											"«guardaley»",  
											"guggihalde",  
											"guintzet",  
											"gummen", 
											"gütsch", 
											"halde",   
											"haltenegg",   
											"hammer",  
											"haut-ruth",  
											"haus",  
											"haute-",   
											"haute route",  
											"haut-rhin", 
											"hauts-crêts", 
											"hauterive", 
											"heerbrugg",  
											"heimenstein",  
											"hellsau", 
											"hermesbühl", 
											"herrenberg",  
											"herrenschwanden",  
											"hofacker", 
											"höfli",  
											"hofstetten", 
											"hohenrain",  
											"holderstöckli", 
											"hôpital", 
											"horizon", 
											"hotel ",  
											"hôtel ",  
											"ibis", 
											"industriequartier", 
											"im ",   
											"institut carnal",   
											"interlaken",   
											"jardin", 
											"joliette", 	
											"jolimont",  
											"jordils", 
											"jumelles",  
											"kastels", 
											"kipfe",  
											"kirch", 
											"kollermühle", 
											"kreuzgraben",  
											"la belotte",  
											"la belugue", 												
											"la bergerie", 
											"la bruyère", 
											"-lac",  
											"la capite",  
											"« la casita »", 
											"la chaux-de-fonds",  
											"la chaumière",  
											"la chaux",  
											"la cigale",  
											"« la colombiére »",  
											"la coulisse",   
											"«la fauvette»", 
											"la peloux", 
											"la rosire", 
											"l'arzinol", 
											"laupenring", 
											"la falaise", 
											"«la fôret»",  
											"la jonction",  
											"la main", 
											"«la meridiana»", 
											"la mésange",  
											"la morâche",  
											"la morette", 
											"lancy",  
											"landammann", 
											"landgut",  
											"landweibel", 
											"la noisette",  
											"la pallanterie", 
											"la pelouse",  
											"«la pernette»",  
											"la pervenche",  
											"la retraite",  
											"la riollaz",  
											"la rosiaz",  
											"la sallaz", 
											"lausanne",  
											"la vauche",   
											"«la villanelle»",     
											"la violette", 
											"le chanoz", 
											"le coteau",  
											"le crest", 
											"le cytise",  
											"le frêne", 
											"le genêt", 
											"le grillon",  
											"le lierre", 
											"léman",   
											"le paradou",  
											"le ravin",  
											"lerchenfeld",  
											"le rosey",  
											"« les cerisiers »",  
											"les croisettes",       
											"les gonelles",   
											"les mélèzes",  
											"les nymphéas", 
											"«les platanes»",  
											"les prases", 
											"les roches",   
											"«les sapins»",  
											"les saules",   
											"les tilleuls",    
											"« les tuileries »",   
											"le villaret",   
											"lindenhof", 
											"longeraie", 
											"lorettohöhe", 
											"löwenapotheke",   
											"lugano",  
											"lürigen", 
											"luzern", 
											"madresch", 
											"mafroi",  
											"magdenau", 
											"mail", 
											"maillefer",  
											"maison ",  
											"maison-",   
											"maisonnette", 
											"maladière",  
											"malley", 
											"malpierres", 
											"manoir", 
											"markt", 
											"marly", 
											"marterey", 
											"maupas", 
											"meilenbach",  
											"mettlen",  
											"mervelet", 
											"métropole",   
											"meyrin",    
											"mirabaud",  
											"«mirlac»", 
											"miséricorde",  
											"modern", 
											"moillesulaz",   
											"molaine",  
											"mon loisir", 
											"monstein", 
											"mont-", 
											"-mont", 
											"montagibert",  
											"«montagny»",   
											"montalègre", 
											"montbenon", 
											"montbrillant", 
											"montillier",  
											"montolivet",  
											"monts", 
											"moosmatt",  
											"mousq", 
											"mühle", 
											"muolen", 
											"musée", 
											"«mys hus»", 
											"négron", 
											"neue-welt", 
											"neuhaus", 
											"obere ",   
											"oberfeld",  
											"obersee", 
											"olten", 
											"pacha",  
											"palazzo",  
											"parc", 
											"parcs du milieu", 
											"parkhotel",  
											"pellichet", 
											"pérolles", 
											"pertuis", 
											"piazetta morettini",   
											"pierrefleur",  
											"plainpalais", 
											"plaine", 
											"plaisante", 
											"plan-les",    
											"plantamour", 
											"pleinvent",  
											"pommier",   
											"pont-", 
											"-pont", 
											"pontegama", 
											"-port",  
											"pontaise",  
											"poste", 
											"poterie",  
											"prairie", 
											"praz", 
											"pré",  
											"privatière", 
											"progrès", 
											"promenade", 
											"pt-miolan-vandoeuvres", 
											"pully",  
											"quartier",  
											"rammersbühl",  
											"rätiboden", 
											"rayner",  
											"rebberg",  
											"recorne",   
											"recrêtes", 
											"rehhag",  
											"rehbühl",  
											"reußinsel",  
											"richel", 
											"rieden", 
											"riehen",  
											"riva", 
											"rive", 
											"romandie", 
											"ront point", 
											"«rosenau»", 
											"rosenberg",  
											"rosengarten",  
											"rosenhag",   
											"rosière",    
											"rothaus", 
											"rovéreaz",  
											"rumimatte",   
											"rudenzburg",  
											" rue", 
											"rusticana", 
											"saars", 
											"sablon", 
											"saconnex", 
											"sälirain", 
											"sapins",  
											"salisa", 
											"salita ",  
											"sand", 
											"schanzmühle", 
											"scharrod",  
											"schloß",  
											"schlössli", 
											"schlößli", 
											"schönenboden", 
											"schönfels",  
											"schützengraben",   
											"sébeillon", 
											"sécheron",  
											"seeburg", 
											"sedlern",   
											"seefeldquai",  
											"seegarten", 
											"seegütli",  
											"seehalde", 
											"seftau",  
											"sent",  
											"serre", 
											"sevelen", 
											"sharrod",  
											"sierne",  
											"soldino",  
											"solothurn",   
											"sombacour", 
											"sonnegg",  
											"sonnenberg", 
											"sonnenburggut", 
											"sonnenhalde",  
											"sonnenheim",  
											"sonnenhügel",  
											"«sous-bois»", 
											"sous-sâles",  
											"spielhölzli",  
											"square ",  
											"st. ",  
											"st-",  
											"stampf", 
											"stadtammänn", 
											"stand", 
											"stollenrain",  
											"strättligen", 
											"suchiez", 
											"temple", 
											"terminus", 
											"terrasse",  
											"terrassière",    
											"terraux", 
											"terreaux", 
											"territet", 
											"tertre",  
											"tête de ran",  
											"thalbrücke",  
											"thiersteinerallee",  
											"thônex",  
											"tieffurtmühle",  
											"tilleul",   
											"tivoli",  
											"toises", 
											"tössertobel", 
											"tour-",   
											"trabandan",  
											"trésor",  
											"treyblanc", 
											"trois portes",   
											"trois-portes",   
											"tour-de-peilz", 
											"trabandon",  
											"troinex", 
											"tuileries",  
											"uerikon",  
											"unter",  
											"vague", 
											"valavran", 
											"vallon", 
											"vandoeuvres",   
											"varembé",  
											"vauseyon", 
											"vennes", 
											"verger", 
											"vésenaz",  
											"vésénaz", 
											"veytaux",
											"vevey",  
											"viale",   
											"vidy",    
											"vignettaz",  
											"ville",  
											"voie-crouse",   
											"vorstadt",  
											"waldegg",  
											"weizenbühl",  
											"wetterkreuz",  
											"w-favre",  
											"wiese", 
											"wil",  
											"windig", 
											"z. ",  
											"«ziegelhof»",  
											"« zum komet »",      
											"zürich", 												
											"en hiver", 
											"bureau"};
	
	// </addresses>	
	private static String streetPattern = "(.* \\d+ ?([a-z])?)|plan|((crêt |port(-| )|les |petit(-| )|grand(-| )|passage |ile| grange |plan |mont |moulin |piazza |champ |oberes |po(n|r)t |cour |palais |place|av\\.|bv?d\\.|ch\\.|gde|vord\\.|rue|bellevue|chemin|château|avenue|via |v\\. |villa|zum |cour |route |boulevard|impasse).*)|(.*( clos|clos |b\\.|quai|schloss|gasse|stra(ß|ss)e|str\\.|weg|platz|gässli|gebäude|dorf).*)|(.*(dess(o)?us|bach|tour|hof|berg))";

	public static String [] hyphenatedPlaces = { "Annoncen-Expedition", 
												"Chaux-de-Fonds",
												"Chavannes-de-Bogis", 
												"Chêne-Bourg", 
												"Chêne-Bougeries", 
												"Chêne-Bougerie", 
												"Chêne-Bougeries/Genève", 
												"Davos-Platz", 
												"Estavayer-le-Lac", 
												"Finanzverwaltungs-Geschäfte", 
												"Grand-Lancy/", 
												"Kabel-Draht-und",
												"Industrie-Unternehmungen", 
												"Montana-Vermala", 
												"Martigny-Ville", 				
												"Montreux-Châtelard",
												"Montreux-Clarens",
												"Petit-Saconnex",
												"Ponts-de-Martel",
												"Riehen-Basel",
												"Rouvenaz-Montreux", 
												"Saignelégier-Glovelier", 
												"Saignelégier-La",
												"Schlieren-Zürich",
												"St-Ursanne",
												"Tour-de-Peilz",
												"Val-de-Ruz-Cernier",
												"Willisau-Stadt", 
												"Winterthur-Wülflingen",
												"Zürich-Altstetten",
												"Zwieback-Fabrik",
												"Peter-Ochs-Straße"
												};
	
	/**
	 * Hyphenated names that normalizeHyphenatedName keeps hyphenated. A part keeps its hyphens if
	 * it contains one of these as written, or after "- " is closed to "-". Entries spelled with "
	 * - ", such as "Zürich - Cementia", are kept only when they already appear exactly that way.
	 */
	public static String [] hyphenExceptions = { "Hoch- und Tiefbau", 							  					   
												"Chs.-Page", 
												"Beau-Rivage", 
												"Temple-Allemand",
												"av. Marc-Monnier",
												"Croix-Rouges",
												"Bukarest-Minerve S. A.",
												"Peter-Merian-Straße", 
												"Richard-Wagner-Straße", 
												"rue A.-M.-Piaget",
												"Niklaus-von-Flüe-Straße",
												"St-François",
												"Jakob-Burckhardt-Straße",
												"Richard-Kißlingweg", 
												"Joux-Pellichet", 
												"Schaffhauser-Rheinweg", 
												"Zürich - Cementia", 
												"Grenchen - Felco", 
												"Theodor-Kocher-Gasse", 
												"Richard-Wagner-Str", 
												"Mon-Repos", 
												"Peter-Ochs-Straße"};
					
	/**
	 * Stores the position data, then parses text immediately. Any format other than
	 * EntryKind.FIRST_LAST or EntryKind.SURNAME_FIRST falls through to parseTitledEntry. validator
	 * and line are passed on only so that problems can be reported through report.
	 */
	public AddressRecord(int entryIndex, int year, String text, int pageNumber, int format, Validator validator, OCDTextLine line) {
	
		this.entryIndex = entryIndex;
		this.year = year;
		
		this.pageNumber = pageNumber;
		
		if ( format == EntryKind.FIRST_LAST ) {
			
			parseFirstLastFormat(text, validator, line);
		}
		else if ( format == EntryKind.SURNAME_FIRST ) {
			
			parseSurnameFirst(text, validator, line);
		}
		else 
			parseTitledEntry(text, validator, line);
	}
	
	/**
	 * Handles entries whose first part holds the names and whose last part is the city, with
	 * optional parts in between. The first word of the name part, with any leading particle, goes
	 * to firstName and the rest to lastName. Middle parts are classified and counted only when
	 * there are three or more parts; with two parts no check is made.
	 */
	private final void parseSurnameFirst(String s, Validator validator, OCDTextLine line) {		
		
		if ( s.contains("•") ) 			
			s = s.replaceAll("•", "");		
		
		s = s.trim();

		// String.split drops trailing empty strings, so the array is empty only when the text is
		// nothing but commas. Empty text still gives one empty part.
		String [] parts = s.split(",");

		// Only the empty split stops parsing. A single part is kept with an appended name-only
		// warning. More than six parts overwrites warnings with = and parsing continues as normal.
		if ( parts.length < 2 ) {
			
			if ( parts.length < 1 ) {
					report("INVALID STRUCTURE", validator, line);
					return;
			}
			else
				warnings += "WARNING FOR ENTRY WITH NAME ONLY: " + s;					
		}
		else if ( parts.length > 6 )
			warnings = "STRANGE STRUCTURE - " + s;
			
			
		String prefix = "";

		// Removes the first particle that the lower-cased name part starts with. prefix keeps the
		// particle's original case so it can be put back in front of firstName. Example: "Von Arx
		// Hans" gives prefix "Von " and parts[0] "Arx Hans", so firstName becomes "Von Arx" and
		// lastName "Hans".
		for ( String pre : namePrefixes ) {
			
			if ( parts[0].toLowerCase().startsWith(pre) && !parts[0].toLowerCase().trim().equals(pre) ) {						
				prefix = parts[0].substring(0, pre.length());					
				parts[0] = parts[0].substring(pre.length()).trim();
				break; 
			}		
		}

		int itemCount = 0;

		// Only the first space splits the name, so "Meier Hans Peter" gives firstName "Meier" and
		// lastName "Hans Peter".
		int index = parts[0].indexOf(" ");

		if ( index > -1 ) {

			firstName = prefix + parts[0].substring(0, index);
			lastName = parts[0].substring(index + 1);

			String oldLast = "";

			// Moves particles inside lastName over to firstName. When lastName starts with a
			// particle followed by two or more words, the particle and the first word join
			// firstName. Setting i to -1 restarts the scan on the shorter name, and each move
			// removes at least one word, so the loop ends. Example: "Meier van der Berg Hans"
			// gives firstName "Meier van der Berg" and lastName "Hans". With "van der Berg" alone,
			// "van der " leaves one word and is skipped, but "van " then moves "van der" and
			// leaves lastName "Berg".
			for (int i=0; i<namePrefixes.length; i++) {

				if ( lastName.startsWith(namePrefixes[i]) ) {

					String [] chunk = lastName.substring(namePrefixes[i].length()).trim().split(" ");

					if ( chunk.length > 1 ) {

						firstName += " " + namePrefixes[i] + chunk[0];					
						lastName = chunk[1];

						for (int j=2; j<chunk.length; j++) 
							lastName += " " + chunk[j];

						// restart the prefix scan on the shortened last name
						i = -1;
					}											
				}	
			}	
		}
		else 
			firstName = prefix + parts[0];

		// city takes the last part untrimmed, so text after ", " keeps its leading space. With a
		// single part, city holds the same text as the name part.
		city = parts[parts.length-1];

		for ( int i=0; i<parts.length; i++ ){
		}

		// Middle parts, indexes 1 to length-2, are tested in a fixed order and the first test that
		// fits decides: street pattern, family suffix, occupation word, first-name word, address
		// word, then house-number forms. itemCount counts the parts that were placed. The labelled
		// continue leaves the keyword searches as soon as one list matches.
		if ( parts.length > 2 ) {

			streets:

			for (int i=1; i<=parts.length-2; i++) {

				// An empty part is counted here and then matches none of the later tests, so it is
				// counted once. A part containing "- " is repaired before testing, so " Bahnhof-
				// strasse 4" is tested as " Bahnhofstrasse 4".
				if ( parts[i].trim().length() == 0 ) 
					itemCount++;						
				else if ( parts[i].contains("- ") )
					parts[i] = normalizeHyphenatedName(parts[i]);

				// streetPattern must match the whole lower-cased part. It accepts text ending in a
				// spaced house number ("seestrasse 14b"), text starting with words such as "rue",
				// "chemin" or "av.", and text containing street words such as "gasse", "weg" or
				// "platz". A match replaces address instead of appending to it.
				if ( parts[i].toLowerCase().trim().matches(streetPattern) )  {
															
					address = parts[i].trim();
					itemCount++;
				}			
				else if ( parts[i].matches(".*(père|fils|Sohn|Vater|figlio).*") ) {

					// Family-relation words such as "fils" or "Sohn" make the part belong to the
					// name. The regex is case-sensitive and matches anywhere in the part.
					lastName += " " + parts[i].trim();
					itemCount++;
				}
				else { 

					// The keyword lists hold lower-case words and are searched with contains, so
					// short entries also hit inside longer text; "ing" matches any part containing
					// those letters. The occupation list is searched first, so a part holding both
					// an occupation and a given name goes to functions. Example: "Meier Hans,
					// Kaufmann, Seestrasse 5, Zürich" puts "Kaufmann" in functions and "Seestrasse
					// 5" in address.
					String clean = parts[i].toLowerCase().trim();

					for ( int j=0; j<occupationWords.length; j++ ) {

						if ( clean.contains(occupationWords[j]) ) {

							if ( functions.length() > 0 ) 
								functions += ", ";
							 
							functions += parts[i].trim();
							
							itemCount++;									

							continue streets;
						}
					}					
					
					for ( int j=0; j<firstNameWords.length; j++ ) {

						if ( clean.contains(firstNameWords[j]) ) {

							// A part containing a given-name word is appended to lastName, not
							// firstName, because firstName holds only the first word of the name
							// part.
							lastName += " " + parts[i].trim();
							itemCount++;									

							continue streets;
						}
					}
					
					for ( int j=0; j<addressWords.length; j++ ) {

						if ( clean.contains(addressWords[j]) ) {

							// Address-word parts are appended to address with ", ", keeping any
							// street already found.
							if ( address.length() > 0 ) 
								address += ", ";

							address += parts[i].trim();
							itemCount++;									

							continue streets;
						}
					}

					// Covers bare house-number forms ("12", "12a", "12 bis", "12-14") and the
					// words "mai" and "port". They are added with a space, so a number split off
					// by a comma rejoins its street: "Seestrasse" then "12" gives "Seestrasse 12".
					// A part matching nothing is not counted, which triggers the check below.
					if ( clean.matches("^(\\d+\\s?([a-z]|bis)?)|(\\d+-\\d+)$") || clean.equals("mai") || clean.equals("port") ) {

						if ( address.length() > 0 ) 
							address += " ";

						address += parts[i].trim();

						itemCount++;									
					}
				}
			}

			// The name part, the city part and each placed middle part should add up to every
			// part. Otherwise the report lists the names, ">>>", the raw middle parts,
			// parts.length and 3 + itemCount. In the Kaufmann example, 4 == 2 + 2, so nothing is
			// reported.
			if ( parts.length != 2 + itemCount ) {


				String sf = firstName + " " + lastName + " >>>";

				for (int i=1; i<=parts.length-2; i++) 
					sf += " " + parts[i];

				sf += " " + parts.length + " " + (3 + itemCount);
			
				report("INVALID STRUCTURE " + sf, validator, line);
			}
		}
	}
	
	/**
	 * Joins words split by "- " unless the part holds a known hyphenated name. A part is returned
	 * unchanged if an exception already appears in it. If closing "- " to "-" produces an
	 * exception, that version is returned, so "Peter- Merian-Straße 3" becomes
	 * "Peter-Merian-Straße 3". Otherwise "- " is removed outright, so "Bahnhof- strasse" becomes
	 * "Bahnhofstrasse".
	 */
	private String normalizeHyphenatedName(String name) {
		
		for (int i=0; i<hyphenExceptions.length; i++) {

			if ( name.contains(hyphenExceptions[i]) ) 
				return name;
		}
		
		String s = name.replaceAll("- ", "-");

		for (int i=0; i<hyphenExceptions.length; i++) {

			if ( s.contains(hyphenExceptions[i]) ) 
				return s;
		}

		return name.replaceAll("- ", "");
	}
	
	/**
	 * Handles entries laid out as first name, last name, middle parts, city. Part 0 is firstName,
	 * part 1 is lastName, both trimmed, and the last part is city. Middle parts are classified
	 * like parseSurnameFirst but start at index 2 and only when there are more than three parts.
	 * There is no hyphen repair and no "figlio", and only all-digit parts count as house numbers.
	 */
	private final void parseFirstLastFormat(String s, Validator validator, OCDTextLine line) {		
		
		if ( s.contains("•") ) 			
			s = s.replaceAll("•", "");		
		
		s = s.trim();

		String [] parts = s.split(",");

		// Same empty-split and part-count rules as parseSurnameFirst. With a single part, lastName
		// becomes "" and city holds the untrimmed name text.
		if ( parts.length < 2 ) {
			
			if ( parts.length < 1 ) {
				report("INVALID STRUCTURE", validator, line);
				return;
			}
			else
				warnings += "WARNING FOR ENTRY WITH NAME ONLY: " + s;					
		}
		else if ( parts.length > 6 )
			warnings = "STRANGE STRUCTURE - " + s;		
					
		int itemCount = 0;
		
		firstName = parts[0].trim();
		lastName = ( parts.length > 1 ) ? parts[1].trim() : "";
		
		// replace changes every "Seh" in the name, not only the leading one, so "Sehmid" becomes
		// "Schmid".
		if ( lastName.startsWith("Seh") ) 
			lastName = lastName.replace("Seh", "Sch");
		
		city = parts[parts.length-1];

		// Every part, including the name and city parts, is checked. A leading "." is tested after
		// trimming and a leading "-" before trimming, so " -x" is not reported. Each hit is
		// reported on its own and parsing continues.
		for ( int i=0; i<parts.length; i++ ){
			
			if ( parts[i].trim().startsWith(".") || parts[i].startsWith("-") ) {
				
				report("stange word ".concat(parts[i]), validator, line);
			}
			
			try {
				Integer.parseInt(parts[i]);				
			}
			catch ( Exception e ) {}
		}

		if ( parts.length > 3 ) {

			streets:

			for (int i=2; i<=parts.length-2; i++) {

				// Unlike parseSurnameFirst, the empty test, street test and suffix test form one
				// else-if chain, so an empty part goes to none of the later tests.
				if ( parts[i].trim().length() == 0 )
					itemCount++;								
				else if ( parts[i].toLowerCase().trim().matches(streetPattern) )  {
															
					// A street match overwrites address, dropping any address words or numbers
					// placed from earlier parts.
					address = parts[i].trim();

					itemCount++;					
				}			
				else if ( parts[i].matches(".*(père|fils|Sohn|Vater).*") ) {

					lastName += " " + parts[i].trim();

					itemCount++;					
				}
				else { 

					String clean = parts[i].toLowerCase().trim();

					for ( int j=0; j<occupationWords.length; j++ ) {

						if ( clean.contains(occupationWords[j]) ) {

							// Occupations are joined with a single space in this format, not with
							// ", ".
							if ( functions.length() > 0 ) 
								functions += " ";

							functions += parts[i].trim();
							itemCount++;												

							continue streets;
						}
					}

					for ( int j=0; j<firstNameWords.length; j++ ) {

						if ( clean.contains(firstNameWords[j]) ) {

							lastName += " " + parts[i].trim();
							itemCount++;									

							continue streets;
						}
					}
					
					for ( int j=0; j<addressWords.length; j++ ) {

						if ( clean.contains(addressWords[j]) ) {

							if ( address.length() > 0 ) 
								address += ", ";

							address += " " + parts[i].trim();
							itemCount++;									

							continue streets;
						}
					}

					// Only bare digit runs count as house numbers here, so "12a" or "12-14" stay
					// unplaced and lead to a report.
					if ( clean.matches("^\\d+$") ) {

						if ( address.length() > 0 ) 
							address += " ";

						address += parts[i].trim();
						itemCount++;									
					}										
				}
			}

			// The expected count is first name, last name and city plus the placed middle parts.
			// Five parts need both middle parts placed: 5 == 3 + 2.
			if ( parts.length != 3 + itemCount ) {

				String sf = firstName + " " + lastName + " >>>";

				for (int i=2; i<=parts.length-2; i++) 
					sf += " " + parts[i];

				sf += " " + parts.length + " " + (3 + itemCount);								

				report("INVALID STRUCTURE " + sf, validator, line);
			}
		}		
	}
	
	/**
	 * Handles entries whose first part is a name, possibly ending in a title, followed by address
	 * parts, a postcode-and-city part and further address parts. After character cleanup and
	 * splitting, it moves one title into functions and splits the name like parseSurnameFirst. It
	 * then either sorts the remaining parts around the postcode or, if no postcode is found, puts
	 * them in notes. No part count is checked; only an empty split is reported.
	 */
	private final void parseTitledEntry(String s, Validator validator, OCDTextLine line) {
		
		if ( s.contains("•") ) 
			s = s.replaceAll("•", "");		
		// ":" and ";" are turned into commas, so they separate parts just as "," does. "!" is
		// turned into "I".
		if ( s.contains(":") ) 
			s = s.replaceAll(":", ",");
		if ( s.contains("!") ) 
			s = s.replaceAll("!", "I");
		// A "011" not joined to other digits becomes "Oll" in names. parsePostcodeCity turns "Oll" back into "011" in the
		// postcode only, so digits there are kept.
		if ( s.contains("011") ) 
			s = s.replaceAll("(?<!\\d)011(?!\\d)", "Oll");
		if ( s.contains(";") ) 
			s = s.replaceAll(";", ",");
		
		s = s.trim();

		String [] parts = s.split(",");

		// More than five parts only sets warnings. parts[0] is trimmed only when there are two to
		// five parts, so in the other cases a space before the first comma stops the $-anchored
		// title patterns from matching.
		if ( parts.length < 2 ) {

			if ( parts.length < 1 ) {
				report("INVALID STRUCTURE", validator, line);
				return;
			}
			else 
				warnings += "WARNING FOR ENTRY WITH NAME ONLY: " + s;				
		}
		else if ( parts.length > 5 )
			warnings = "STRANGE STRUCTURE - " + s;
		else 
			parts[0] = parts[0].trim();

		// Only the first matching title is taken, and it is assigned to functions with =. A second
		// title in the name part stays in the name. Example: "Meier Hans Dr. med." sets functions
		// to "Dr. med." and leaves parts[0] as "Meier Hans".
		for ( int i=0; i<titlePatterns.length; i++ ) {			
			
			if ( parts[0].matches(titlePatterns[i]) ) {
			
				functions = titleLabels[i];

				parts[0] = parts[0].replaceAll(titleRegexes[i], "").trim();

				break;
			}			
		}
		
		String prefix = "";

		// Runs after the title has been removed, so a particle is looked for only at the start of
		// the remaining name.
		for ( String pre : namePrefixes ) {
			
			if ( parts[0].toLowerCase().startsWith(pre) && !parts[0].toLowerCase().trim().equals(pre) ) {						
				
				prefix = parts[0].substring(0, pre.length());					
				parts[0] = parts[0].substring(pre.length()).trim();
				
				break; 
			}		
		}

		int index = parts[0].indexOf(" ");

		if ( index > -1 ) {

			firstName = prefix + parts[0].substring(0, index);
			lastName = parts[0].substring(index + 1);
			
			String oldLast = "";

			// Same particle move as in parseSurnameFirst. When parts[0] has no space this loop is
			// skipped and lastName stays null.
			for (int i=0; i<namePrefixes.length; i++) {

				if ( lastName.startsWith(namePrefixes[i]) ) {

					String [] chunk = lastName.substring(namePrefixes[i].length()).trim().split(" ");

					if ( chunk.length > 1 ) {

						firstName += " " + namePrefixes[i] + chunk[0];
						lastName = chunk[1];

						for (int j=2; j<chunk.length; j++) 
							lastName += " " + chunk[j];

						// restart the prefix scan on the shortened last name
						i = -1;
					}											
				}	
			}															
		}
		else firstName = prefix + parts[0];					

		// The postcode branch runs only when the whole text matches this regex: a comma, then a
		// digit group followed by a space. Without such a part, the parts after the name are kept
		// unsorted in notes.
		if ( s.matches("^.*, ?\\d+{4} .*") ) {

			// Parts are trimmed in place. Their order matters, because city stays "" until the
			// postcode part has been read.
			for ( int i=1; i<parts.length; i++ ) {

				parts[i] = parts[i].trim();

				// A part starting with a digit group and a space is read as postcode and city. If
				// several such parts appear, the last one wins.
				if ( parts[i].matches("^\\d+{4} .*") )    
					parsePostcodeCity(parts[i]);
				else { 			

					// Professions and titles are looked up only while address is empty, that is,
					// before the first address part. The same words appearing after an address are
					// appended to the address.
					if ( address.length() == 0 ) {

						String prof = null;

						for ( int j=0; j<professions.length; j++ ) {

							if ( parts[i].trim().equals(professions[j]) ) {

								prof = professions[j];
								break;
							}
						}

						if ( prof != null ) {

							appendFunction(prof);

							continue;
						}

						// Title patterns need text before the title, except the "^(.* )?" forms.
						// So a bare "Dr." part is labelled "Dr.", but a bare "Dr. med." matches
						// nothing and becomes the address.
						for ( int j=0; j<titlePatterns.length; j++ ) {

							if ( parts[i].trim().matches(titlePatterns[j]) ) {

								prof = titleLabels[j];
								break;
							}
						}

						if ( prof != null ) {

							appendFunction(prof);

							continue;
						}

						// The first part that is neither a profession nor a title becomes address,
						// which ends the profession and title lookups for later parts.
						address = parts[i];
					}
					else {

						// city is non-empty only after parsePostcodeCity has run. This separates
						// parts before the postcode, appended to address, from parts after it,
						// collected in address2. Example: "Meier Hans, Apotheker, Bahnhofstr. 3,
						// 8000 Zürich, Villa Rosa" gives functions "Apotheker", address
						// "Bahnhofstr. 3", postcode "8000", city "Zürich" and address2 "Villa
						// Rosa".
						if ( city.length() > 0 ) {

							if ( address2.length() > 0 ) 
								address2 += ", ";

							address2 += parts[i];						
						}
						else 
							address += ", " + parts[i];						
					}				
				}
			}
		}
		else {


			// No classification happens here. Parts 1 onward are joined into notes with ", " and
			// keep their untrimmed spaces, while address, postcode and city stay empty.
			for ( int i=1; i<parts.length; i++ ) {

				if ( notes.length() > 0 )
					notes += ", ";

				notes += parts[i];
			}
		}

		// Strips one leading "-", "." or "%" and the spaces around it, so "- Meier" becomes
		// "Meier". Only one character is removed, so "--Meier" keeps one dash. The null check
		// covers names that were never split.
		if ( lastName != null ) {
			
			lastName = lastName.trim();
			
			if ( lastName.startsWith("-") || lastName.startsWith(".") || lastName.startsWith("%") ) 
				lastName = lastName.substring(1);
			
			lastName = lastName.trim();
		}
		
		if ( firstName != null ) {
			
			firstName = firstName.trim();
			
			if ( firstName.startsWith("-") || firstName.startsWith(".") || firstName.startsWith("%") ) 
				firstName = firstName.substring(1);
			
			firstName = firstName.trim();
		}
	}
	
	/**
	 * Sends the issue, the line's page and the line bounds converted by toOCD to validator.item.
	 * The issue is echoed to standard output only when item returns a non-null value. line.page()
	 * is evaluated before the null test, so line has to be non-null here.
	 */
	public void report(String issue, Validator validator, OCDTextLine line) {
		
		if ( validator.item(line.page(), issue, ( line == null ) ? null : line.bounds().toOCD()) != null )
			System.out.println(issue);			
	}
	
	/**
	 * Splits at the first space: "8001 Zürich" gives postcode "8001" and city "Zürich". The caller
	 * passes only parts that matched digits followed by a space, so a space is present; without
	 * one, substring(0, -1) would throw.
	 */
	private final void parsePostcodeCity(String s) {
		
		s = s.trim();
		
		int index = s.indexOf(" ");

		postcode = s.substring(0, index);
		postcode = postcode.replaceAll("Oll", "011");
		
		// Overwrites city, which also flips parseTitledEntry's later parts from address to
		// address2.
		city = s.substring(index + 1).trim();			
	}
	
	/**
	 * Joins onto functions with ", " after any title label already there. A title "Dr. med."
	 * followed by profession "Apotheker" gives "Dr. med., Apotheker".
	 */
	private final void appendFunction(String function) {
		
		if ( functions.length() > 0 ) 
			functions += ", ";

		functions += function;
	}
	
	public int getEntryIndex() {

		return entryIndex;
	}
	
	public int getYear() {

		return year;
	}

	public String getFunctions() {
		
		return functions;
	}

	public String getLastName() {
		
		return lastName;
	}

	public String getFirstName() {
		
		return firstName;
	}
	
	public void setFirstName(String firstName) {
		
		this.firstName = firstName;
	}

	public String getAddress() {
		
		return address;
	}
	
	public String getAddress2() {
		
		return address2;
	}

	public String getPostcode() {
		
		return postcode;
	}

	public String getCity() {
		
		return city;
	}
	
	/**
	 * A space is always added first, so "Zürich" plus "Enge" gives "Zürich Enge", and an empty
	 * city gets a leading space.
	 */
	public void appendToCity(String city) {
		
		this.city += " "+ city;
	}

	public String getNotes() {
		
		return notes;		
	}
	
	/**
	 * Ids are kept in call order as a comma list without spaces, and repeated ids are not filtered
	 * out: 12 then 7 gives "12,7".
	 */
	public void addCompanyId(int id) {
		
		if ( companyIds.length() > 0) 
			companyIds += ",";
		
		companyIds += id;
	}
	
	public String getCompanyIds() {
		
		return companyIds;		
	}
	
	/**
	 * Function titles use the same comma list form as companyIds, kept in call order.
	 */
	public void addFunctionTitle(String functionTitle) {
		
		if ( functionTitles.length() > 0 ) 
			functionTitles += ",";
		
		functionTitles += functionTitle;
	}
	
	public String getFunctionTitles() {
	
		return functionTitles;		
	}
	
	public int getPageNumber() {
		
		return pageNumber;
	}
	
	/**
	 * Field initializers run before the constructor body whatever their position in the class, so
	 * warnings is "" when parsing starts. The name-only case appends with += while the
	 * too-many-parts case assigns with =. transient matters only to Java serialization.
	 */
	public transient String warnings = "";
	/**
	 * Thirteen column labels in a fixed order, from "id" to "page". final fixes only the array
	 * reference, so the elements themselves can still be changed.
	 */
	public static final String[] columnNames = {"id", "year", "title/job", "first name", "last name", "address", "address 2", "alternate address", "postcode", "city", "companies id", "functions", "page"};			
}
