/*
 * An OCDModeler named "Fedlex" that also defines the label names used in Fedlex models and the
 * language indexes matching FedlexFileName's series mapping. A saved model is opened by
 * constructing a fresh modeler and loading the file into it. main then runs the loaded model over
 * the OCD files of selected series.
 */
package garrovel.projects.fedlex;

import garrovel.common.Level2;
import garrovel.common.Log;
import garrovel.ocd.analysis.model.OCDModeler;
import garrovel.ocd.object.OCDPage;

import unnamed.FileRef;

public class FedlexModeler extends OCDModeler {

	public static final String MODEL_EXTENSION = ".fmdl";

	public FedlexModeler() {
		this("Fedlex");
	}

	public FedlexModeler(String name) {
		super(name);

		// init runs only after the superclass constructor has set the name.
		init();
	}

	public static boolean accepts(OCDPage page) {
		// Returns false for every page.
		return false;
	}

	public static FedlexModeler openModel(String path) {
		return openModel(FileRef.of(path));
	}

	public static FedlexModeler openModel(FileRef file) {
		FedlexModeler modeler = new FedlexModeler();

		// The cast requires load to return a FedlexModeler; any other OCDModeler subclass would
		// raise a ClassCastException here.
		return (FedlexModeler)modeler.load(file);
	}

	/** language indexes: de=0, fr=1, it=2 */
	public static final int LANG_DE = 0;
	/**
	 * These match FedlexFileName.languageIndex: series AS/BS give 0, RO/RS give 1, RU/CS give 2.
	 */
	public static final int LANG_FR = 1;
	public static final int LANG_IT = 2;
	/**
	 * Label names stored in the model; several values are French or Italian words
	 * ("document-titre", "arrete", "protocollo"), so look them up by value rather than by constant
	 * name.
	 */
	public static final String DOCUMENT_HEADER_DATE = "document-header-date";
	public static final String DOCUMENT_HEADER = "document-header";
	public static final String DOCUMENT_PAGE = "document-page";
	public static final String DOCUMENT_TITLE = "document-titre";
	public static final String DOCKET = "docket";
	public static final String DOCUMENT_EDITION = "document-edition";
	public static final String DOCUMENT_SUBJECTS = "document-matieres";
	public static final String DOCUMENT_DATE = "document-date";
	public static final String RS_CHAPTER = "rs-chapter";
	public static final String RS_DATE = "rs-date";
	public static final String RS_CHAPTER_NUMBER = "rs-chapter-number";
	public static final String RS_CHAPTER_NAME = "rs-chapter-name";
	public static final String RS_CHAPTER_DETAIL = "rs-chapter-detail";
	public static final String TITLE = "titre";
	public static final String INTER = "inter";
	public static final String DESCRIPTION = "description";
	public static final String DATE = "date";
	public static final String SUPPLEMENT = "supplement";
	public static final String TRANSLATION = "translation";
	public static final String ENTITY = "entite";
	public static final String ORDER_ITEM = "arrete-item";
	public static final String ORDER = "arrete";
	public static final String BOOK = "livre";
	public static final String TITLE_EXT = "title-ext";
	public static final String PART = "partie";
	public static final String CHAPTER = "chapitre";
	public static final String ROMAN = "roman";
	public static final String SUB_CHAPTER = "sous-chapitre";
	public static final String SECTION = "section";
	public static final String SUB_SECTION = "sous-section";
	public static final String ARTICLE = "article";
	public static final String ANNOTATION = "annotation";
	public static final String OBJECT = "objet";
	public static final String TEXT = "text";
	public static final String NOTE = "note";

	/**
	 * Labels for signatures, federal orders, annexes and other parts that fall outside the main
	 * document structure.
	 */
	public static final String NONE = "none";
	public static final String HEADER = "header";
	public static final String SIGNATURE = "signature";
	public static final String FEDERAL_ORDER = "arrete-federal";
	public static final String FEDERAL_ORDER_DESCRIPTION = "arrete-federal-description";
	public static final String ORDER_BY_DATE = "arrete-par-date";
	public static final String PERSON_STATUS = "person-status";
	public static final String ORDER_BY = "arrete-par";
	public static final String PERSON_NAME = "person-name";
	public static final String SIGNATURE_NUMBER = "signature-number";
	public static final String SIGNATURE_DETAIL = "signature-detail";
	public static final String ANNEX = "annexe";
	public static final String PROTOCOL = "protocollo";
	public static final String SUPPLEMENT_ISSUE = "supplemento";
	public static final String TITLE_TABLE = "title-table";
	public static final String PREAMBLE = "preambule";
	public static final String EXTRA = "Extra";
	public static final String EXTRA_TITLE = "Extratitle";



	public static void main(String... args) {
		Log.setLevel(Level2.DEBUG);

		String path = "D:/fedlex/";

		// Selects ".ocd" files whose names start with AS_19, RO_19 or RU_19, meaning German,
		// French and Italian volumes of years 1900 to 1999.
		FileRef[] documents = FileRef.of(path +"OCD/")
			.search("^(AS|RO|RU)_19", new String[]{".ocd"})
			.array();

		// The model file sits at the root of the data folder, while the documents are taken from
		// its OCD subfolder.
		FedlexModeler modeler = openModel(path +"FedLex_2017-02.imdl");

		// All selected documents go to the modeler in a single call.
		modeler.process(documents);
	}

}
