/*
 * Names each XML element the XLSX reader handles, with tagName equal to the constant's name, so
 * tags are compared as exact, case-sensitive strings. Entry classes pass these constants to their
 * base class, and the folder constants build archive paths such as "xl/worksheets/" for sheets.
 * The static helpers open an ExcelDocument from a path or file reference.
 */
package garrovel.format.microsoft.excel;

import garrovel.common.interfaces.Taggable;

import unnamed.FileRef;

/** The ExcelTag enum class defines the tag names and paths of the XLSX files.
 * */
public enum ExcelTag
implements Taggable
{
	workbook,
	worksheet,
	sharedStrings,
	sheetData,
	si,
	sst,
	row,
	c,
	t,
	v,
;

	public static final double defaultWidth = 20.0;

	/** Usually, every tag has a string name : String tag().
	 * It's good practice to save the string in the enum call name() {@link #name()}. */
	public final String tagName = name();

    // ----------------------------------------------------------
	public static final String extension = ".xlsx";
	public static final String rootFolder = "xl/";
	public static final String propsFolder = "docProps/";
	public static final String mediaFolder = "media/";
	public static final String worksheetFolder = rootFolder + "worksheets/";
    // ----------------------------------------------------------
    public static final int maxCount = 1000;
    // ----------------------------------------------------------
    public static ExcelTag[] allTags() { return values().clone(); }
    /**
     * valueOf throws IllegalArgumentException for a name that is not a constant, for example
     * "Row", because the match is case-sensitive.
     */
    public static ExcelTag fromTag( String name ) { return valueOf(ExcelTag.class, name); }
	// ----------------------------------------------------------

	/////////////////////////////////////////////////

	public boolean matches( Taggable tag ) {
		// Compares tag text, so any Taggable whose tag() returns the same string matches; a null
		// argument gives false.
		return tag != null && tagName.equals( tag.tag() ); }
	public boolean equalsTag( String name ) {
		return name != null && tagName.equals(name); }
	@Override
	public String tag() { return tagName; }
	@Override
	public String toString() { return tagName; }

	/////////////////////////////////////////////////////////////////////////////
	// DEMO
	/////////////////////////////////////////////////////////////////////////////

	public static ExcelDocument openDocument( FileRef file ) {
		return new ExcelDocument( file );
	}

	public static ExcelDocument openPath( String path ) {
		return new ExcelDocument( path );
	}

	/**
	 * Writes the first sheet as a CSV file beside the source, with the sheet's first row as the
	 * header.
	 */
	public static void demo( String...demoArgs )
	{
		FileRef file = FileRef.of("D:/data/sample.xlsx");
		new ExcelDocument( file ).firstSheet().
			dataTable().write( file.withExtension("csv") );
	}
}
