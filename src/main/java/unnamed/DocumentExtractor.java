/*
 * Turns the single table on each page of an OCD document into DataRecord rows, merging multi-line
 * entries and carrying hierarchy titles and codes from one record to the next. extractDocument, or
 * startPage for one page, resets state and takes the file code and year from the file name, then
 * calls extractPage for each page in range. extractPage builds records and hands them to
 * addRecord, which fills the "code" column and, for RO files, keeps one record per normalized
 * title path in a static map shared by all extractors. writeCsv saves the table and closes the
 * document, and runBatch drives all of this over a folder.
 */
package unnamed;


import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.DocumentList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.TextBuilder;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.lists.OCDTables;
import garrovel.ocd.object.nav.OCDBookmarks;
import garrovel.ocd.object.nav.OCDNavItem;
import garrovel.projects.fedlex.FedlexConstants;

/**
 * Information retrieval from tabular data documents.
 * Each page of a document is expected to contain a table with 
 * rows and columns.
 * <p>
 * Rows are turned into DataRecord instances; the content of
 * consecutive rows may be merged into a single DataRecord.
 */
public class DocumentExtractor extends CsvTable implements FedlexConstants {
	
	
	/**
	 * Matches an abbreviation, a one- or two-digit volume and an optional page: "RS 12 345" splits
	 * into three tokens and "BS 7" into two.
	 */
	public static final Pattern VOLUME_PATTERN = Pattern.compile("(RS|BS|CS)\\s\\d{1,2}(\\s\\d{1,4})?");

	
	/**
	 * Static, so it accumulates across every extractor and document until runBatch clears it; the
	 * first record stored for a key wins.
	 */
	private static garrovel.common.collection.BaseValueList<Row> uniqueRecords = new garrovel.common.collection.BaseValueList<>();

	private FileRef folder;
	private OCDDocument document;

	private int year;
	private SectionNumber pathState;
	/**
	 * Last hidden row seen; its key becomes "refers_to" on later records that have a resolved
	 * name.
	 */
	private LegalReference  lastPartRow = null;
	/**
	 * Row held back because it has neither key nor resolved name; its title is prefixed to the
	 * content of the next row that has one.
	 */
	private LegalReference  pendingRow  = null;
	private garrovel.common.collection.DocumentList<LegalReference> rows = new garrovel.common.collection.DocumentList<>();
	private garrovel.common.collection.Cache navCache = new garrovel.common.collection.Cache();
	/**
	 * Part counter threaded through DataRecord.updateTitles, which increments it on each rank-1
	 * row.
	 */
	private int partIndex = 0;
	private garrovel.common.collection.TextBuilder debugLog = new garrovel.common.collection.TextBuilder();
	/**
	 * logOnce appends only while this is false, so debugLog gets at most one line between resets.
	 */
	private boolean logged = false;
	/**
	 * Set once a page held exactly one table and cleared only by extractDocument; after that,
	 * pages with any other table count are logged.
	 */
	private boolean hadTables = false;
	private String fileCode = "";
	
	
	
	public DocumentExtractor() {
		super(COLUMNS);
		reset();
	}
	
	
	/**
	 * Resets computed values and clears this table.
	 */
	public void reset() {
		clearRows();
		pathState = new SectionNumber();
		rows.clear();
		partIndex = 0;
		logged = false;
	}

	
	public void logOnce(String message) {
		if (!logged) {
			debugLog.append(message + "\n");
			logged = true;
		}
	}
	
	/**
	 * Extracts the records of the single table found on the given page.
	 * 
	 * @param page the page to read
	 */
	public void extractPage(OCDPage page) {
	
		System.out.print(".");
		
		pathState.clear();
		int pageNum = page.number();
		// Tables are sorted by vertical position, and a page is processed only when it holds
		// exactly one table.
		OCDTables tables = page.content().tables().ySort() ; 
		if (tables.size()==1) {
		
			hadTables = true;
			TableRowGrouper table = TableRowGrouper.extract(tables.first(), fileCode, year, rows);
			DataRecord newRecord;
			
			for(int i=0; i<table.rows.length; i++) {
				
				LegalReference rowInfo = table.rows[i]; 
				// Only rows with a title, a key or the "partie" class produce a record; all other
				// rows are skipped.
				if (rowInfo.hasTitle
						|| rowInfo.hasKey
						|| (rowInfo.classnameRef!=null && rowInfo.classnameRef.equals("partie"))
						) {

					if (rowInfo.hidden)
						lastPartRow = rowInfo;
					
					// The previous record is the last row already added, or a blank record at the
					// start, so titles and codes carry over across pages.
					DataRecord previous = isEmpty() 
								? new DataRecord(this) 
								: (DataRecord) lastRow();
					newRecord = new DataRecord(this).setSys(fileCode, year, pageNum);
					int previousVolume = previous.getIntOr("volume", 0); 
					// For a previous volume that is nonzero and below 100, a reference in this
					// title is moved onto the previous record. For example, "RS 3 12 Foo" sets
					// source "RS", volume "3" and page "12", appends the old source and page in
					// brackets to its content, and leaves this title as "Foo".
					if (previousVolume != 0 && previousVolume<100) {
						Matcher matcher = VOLUME_PATTERN.matcher(rowInfo.title);
						if (matcher.find()) {
							String[] tokens = matcher.group().trim().split(" ");
							if (tokens.length==3 || tokens.length==2 ) {
								String oldSource = previous.getString("source") + "_" + previous.getString("page");
								previous.setValue("source", tokens[0]);  
								previous.setValue("volume", tokens[1]); 
								previous.setValue("page", tokens.length==2 ? "1" : tokens[2]);
								previous.setValue("content", previous.getString("content") + " ["+ oldSource + "]");
							}
							rowInfo.title = rowInfo.title.replace(matcher.group(),"").trim();
						} 
						else
						if (previousVolume < 0) {
							// Only negative previous volumes reach this log.
							Log.debug(this,".extract - RS not found: old volume="+previousVolume+" next content="+rowInfo.title);
						}  
					}
					newRecord.setValue("id", rowInfo.key);
					newRecord.setValue("code", previous.getString("code"));
					
					String content = rowInfo.title; 
					// Titles are updated only for rows with a class name, and codes are updated
					// along with them only for documents from 1968 or earlier.
					if (rowInfo.classnameRef!=null) {
						partIndex = newRecord.updateTitles(partIndex, rowInfo.rank, content, previous
								, year <= 1968
						);
					}
					
					boolean parse = false;
					// Later documents take their codes from the row tokens instead; parse is false
					// when there are no tokens.
					if (year > 1968) {
						// check if updateCodes() could parse the line at once
						parse = newRecord.updateCodes(partIndex, rowInfo.toTokens());
					}

					// Rows with a rank of 0 or more are added at once and discard any pending row.
					if (rowInfo.rank> -1) {
						pendingRow = null;
						addRecord(newRecord);
					} 
					else {
						// A row without a title reuses the previous record's content, or is
						// dropped if that content is blank.
						if (!rowInfo.hasTitle) {
							if (previous.isNotBlank("content")) {
								content = previous.getString("content");
							}
							else {
								continue;
							}
						}
						// Only a row with a key or a resolved name completes an entry, joined as
						// "pending - current". Otherwise it becomes the pending row, replacing any
						// earlier one.
						if (rowInfo.hasKey || rowInfo.resolvedName != null) {
							if (pendingRow != null) {
								// concatenate multi-line content
								content = pendingRow.title + " - " + content;
								
								// check if remaining text contains a code
								if (!rowInfo.valid && pendingRow.valid) {
									rowInfo.classname = pendingRow.classname;
									rowInfo.valid = pendingRow.valid;
									parse = newRecord.updateCodes(partIndex, rowInfo.toTokens());
									Log.debug(this,".extract - content merged and code reported: "+rowInfo);
								}
							}
							pendingRow = null;
							
							// keep the section number of the previous record if the codes were not parsed
							newRecord.setTitles(previous.titles);
							newRecord.titles = previous.titles;
							if (!parse) {
								newRecord.codes = previous.codes;
							}
							// The source takes the row's year and number; setSource normalizes the
							// ids for years before 1948 and leaves the page empty for negative
							// numbers.
							newRecord.setSource(fileCode, rowInfo.year, rowInfo.number);
							newRecord.fillFromRow(content, rowInfo);
							
							if (rowInfo.resolvedName != null) {
								newRecord.setValue("fct", rowInfo.resolvedName);
								if (lastPartRow != null) {
									newRecord.setValue("refers_to", lastPartRow.key);
								}
							}
							addRecord(newRecord);
						}
						else {
							pendingRow = rowInfo;
						}
					}
				}
			}
		}
		else if (hadTables) {
			Log.debug(this,".extract - tables.size()="+tables.size()+", page="+pageNum);
		}
	}

	
	/**
	 * Adds the given record to this table, and to the unique records of RO files.
	 */
	public void addRecord(DataRecord rowValues) {
		
		// codePath joins codes up to the first empty one; a leading "EX.0." collapses to "EX.", so
		// "EX.0.1.2" becomes "EX.1.2".
		String path = rowValues.codePath();
		if (path.startsWith("EX.0")) {
			path = path.replace("EX.0.", "EX.");
			Log.debug(this,".addRecord - EX.0 fixed: "+path);
		}
		rowValues.setValue("code", path);
		super.addRow(rowValues);

		if (FluentString.isNullOrEmpty(path)) {
			Log.debug(this,".addRecord - empty path: "+rowValues);
		}
		// Defaults are filled after the row is added, so a blank id becomes "NA" and the isValid
		// check below rejects it.
		rowValues.fillDefaults();
		
		// Only records with a real id from files coded "RO" are considered, keyed by their
		// normalized title path.
		if (rowValues.isValid()) {
			if (fileCode.equals("RO")) {
				String key = normalizeTitle( rowValues.titlePath() ); 
				if (!uniqueRecords.has(key)) {
					uniqueRecords.put(key, rowValues);
				}
			}
		}
	}
		

	/**
	 * Writes this table as csv next to the given file (or the document file) and closes the document.
	 */
	public void writeCsv(FileRef outFile) {
		// A null target falls back to the document's file; save errors are printed rather than
		// thrown, and the document is closed either way.
		if (outFile == null) {
			outFile = this.folder;
		}
		try {
			this.save(outFile.withExtension("csv"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (document != null) 
			document.close();
		
		document = null;
	}

	
	/**
	 * @param page the page to extract
	 * @return this extractor
	 */
	public DocumentExtractor startPage(OCDPage page) {
		reset();
		this.document = page.doc();
		this.folder = document.file();
		// The file code is the text before the first underscore, so "RO_x" gives "RO".
		this.fileCode = document.fileName().split("_")[0];
		this.year = FedlexConstants.yearOf(document.fileName());
		this.lastPartRow = null;
		this.pendingRow = null;
		rows.clear();
		extractPage(page);
		return this;
	}

	
	/**
	 * @param document the document to extract
	 * @return this extractor
	 */
	public DocumentExtractor extractDocument(OCDDocument document) {

		boolean inTableRange = false;
		
		reset();
		hadTables = false;
		
		this.document = document;
		this.folder = document.file();
		this.fileCode = document.fileName().split("_")[0];
		this.year = FedlexConstants.yearOf(document.fileName());
		this.lastPartRow = null;
		this.pendingRow = null;
		rows.clear();
		navCache.clear();

		OCDBookmarks links = document.nav().bookmarks();
		String tableStart = null;
		String tableEnd = null;
		
		// Exactly two bookmark children mark the first and last table pages; with any other count,
		// every page is extracted.
		if (links.nbOfChildren()==2) {
			tableStart = links.children().first().link;
			tableEnd   = links.children().second().link;
		}
		Log.debug(this,".extract - start="+tableStart+", stop="+tableEnd);
		
		if (tableStart==null) 
			inTableRange = true;
		
		for (OCDPage page : document) {
			if (tableStart !=null) {
				if (page.entryFilename().equals(tableStart)) {
					inTableRange = true;
				}
			}
			if (inTableRange) {
				extractPage(page);
			}
			// The end check comes after extraction, so the end page itself is included.
			if (tableEnd !=null && page.entryFilename().equals(tableEnd)) {
				break;
			}
		}
		return this;
	}
	

	
	  /**
	   * @param ocd the document to extract
	   * @return a new extractor
	   */
	  public static DocumentExtractor fromDocument(OCDDocument ocd) {
		  return new DocumentExtractor().extractDocument(ocd);
	  }

	  
	  /**
	   * @param page the page to extract
	   * @return a new extractor
	   */
	  public static DocumentExtractor fromPage(OCDPage page) {
		  return new DocumentExtractor().startPage(page);
	  }
	  

	
	// GENERIC FUNCTIONS ///////////////////////////////////////////////////////

	  
	
	public static String normalizeTitle(String path) {
	
		// Builds a comparison key: accents stripped, uppercase, punctuation and common French
		// articles dropped, whitespace collapsed, and frequent OCR misreadings corrected.
		path = FluentString.stripAccents(path).toUpperCase();
		path = FluentString.multiReplace(false, path, new String[] {
				"-","—",",","|",".","•",
				"\"",":"
				," LA "," LE "," LES "
				," DES "," DE "," DU "," ET "
				," L'"," D'"
				,"'"," "
			})
			.replaceAll("\\s+", " ");
		
		// erreur OCR fréquentes à corriger
		path = FluentString.multiReplace(false, path, new String[] {"ECONONLIE", "ECONOINIE", "ECONONTIE", "ECONOMIE"});
		path = FluentString.replacePairs(path, new String[] {"(LE"," ","ENERGIETRANSPORTS","ENERGIE TRANSPORTS"
				,"CIVILEEXECUTION","CIVILE EXECUTION"
				,"Œ", "OE"
			}).trim();
		return path;
	}
	
	
	
	// RUN FUNCTION ///////////////////////////////////////////////////////
		

	
	 public static void runBatch(String...conds) {
		 String root = "D:/OneDrive/Work/Projects/Fedlex/";
		 FileRef inputFolder = FileRef.of(root + "pdf-sys/");
		 FileRef outputFolder = FileRef.of(root + "pdf-sys/");
		 // Selects ".ocd" files matching "^AS_2001", searched recursively.
		 garrovel.common.collection.ExtensionFilter srcFilter = inputFolder.filter("^AS_2001", new String[] { ".ocd" }  ).recursive(true);
		 // Cleared here because the map is static and would otherwise keep records from earlier
		 // runs.
		 uniqueRecords.clear();
		 DocumentExtractor extractor = new DocumentExtractor();
		 new ExtractBatchProcess(false, extractor, outputFolder)
				 .eval(srcFilter);
		 extractor.debugLog.writeTo(outputFolder.child("Debug.txt"));
		 garrovel.common.collection.DocumentList<Row> rows = uniqueRecords.list();
		 int codeCol = extractor.columnIndex("code");
		 // Unique records are ordered by section-number comparison of their code column; each
		 // output line is code and sys, then the normalized title path.
		 rows.sort( (d1,d2)-> SectionNumber.compare(d1.getValueAtOr(codeCol, ""), d2.getValueAtOr(codeCol, ""))  );
		 TextBuilder tb = new garrovel.common.collection.TextBuilder("code;sys;title\n");
		 for (Row row: rows) {
			 String code = row.joinValues(";", new String[] {"code", "sys"});
			 String title = normalizeTitle(row.joinValues(" / ", new String[] {"part", "chapter", "subchapter", "section", "subsection"}));
			 tb.append( code+";"+ title ).newLine();
		 }
		 tb.writeTo(outputFolder.child("Titles.csv"));
	 }

	 
}
