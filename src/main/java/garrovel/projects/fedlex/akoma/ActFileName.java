/*
 * Parses an act's file name into numbers: the path is cut to its last segment, the extension is
 * dropped and the underscore-separated fields give a sequence number and a numeric suffix, where
 * suffix 0 marks the main file.
 */
package garrovel.projects.fedlex.akoma;

class ActFileName
{
	public int typeCode;
	public boolean isSpecialPrefix;
	public boolean isMain;
	public int sequence = 0;
	public int suffixNumber = 0;
	public String suffixText;

	final AkomaConverter owner;

	public ActFileName(AkomaConverter ac, String lname) {
		this.owner = ac;

		// A "/" separator wins; the backslash is tried only when the name has no "/".
		int index = lname.lastIndexOf("/");
		if (index > -1) lname = lname.substring( index + 1, lname.length());
		else {
			index = lname.lastIndexOf("\\");
			if(index > -1) lname = lname.substring(index+1, lname.length());
		}

		this.typeCode = AkomaConverter.sourceKind( lname);
		// The prefix check runs on the file name, after directories are stripped.
		this.isSpecialPrefix = lname.startsWith("BS_") || lname.startsWith("CS_") || lname.startsWith("RS_");

		index = lname.indexOf(".");
		// Cutting at the first dot drops compound extensions too, while a name starting with a dot
		// is left whole.
		if (index > 0) lname = lname.substring(0, index);

		String[] arr = lname.split( "_");
		// Needs at least three fields with numeric second and third, e.g. "BS_12_0.xml" gives
		// sequence 12 and suffix 0; otherwise this throws.
		this.sequence = Integer.parseInt( arr[1]);
		this.suffixText = arr[2];
		this.suffixNumber = Integer.parseInt( this.suffixText);
		this.isMain = this.suffixNumber == 0;
	}
}
