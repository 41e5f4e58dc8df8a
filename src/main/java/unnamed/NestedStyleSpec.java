/*
 * Holds one nested-style rule set by attribute name: the character style to apply, the delimiter
 * that ends its run (NestedStyleProcessor tests AnyWord and Tabs), the repetition count and
 * whether the delimiter itself is styled.
 */
package unnamed;


import garrovel.common.Util;
public class NestedStyleSpec {

	private String type;

	private String appliedCharacterStyle;

	private String delimiter;

	private int repetition;

	private boolean inclusive;

	public NestedStyleSpec() {
		// An empty delimiter matches neither known kind, so such a spec never matches.
		this.delimiter = "";
	}

	/**
	 * Unknown names are logged, not rejected; without Repetition the count stays 0, and a Tabs
	 * spec then matches on the first character that is not a tab.
	 */
	public void setAttribute(String name, String value) throws Exception {
		if (name.equals("Type"))
			this.type = value;
		else if (name.equals("AppliedCharacterStyle"))
			this.appliedCharacterStyle = value;
		else if (name.equals("Delimiter"))
			this.delimiter = value;
		else if (name.equals("Repetition"))
			this.repetition = Util.parseInteger(value);
		else if (name.equals("Inclusive"))
			this.inclusive = Util.parseBoolean(value);
		else
			Util.log(this + ": not yet implemented " + name + "=\"" + value + "\"'", 1, LogCategory.TextCommonProperties);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAppliedCharacterStyle() {
		return appliedCharacterStyle;
	}

	public void setAppliedCharacterStyle(String appliedCharacterStyle) {
		this.appliedCharacterStyle = appliedCharacterStyle;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public int getRepetition() {
		return repetition;
	}

	public void setRepetition(int repetition) {
		this.repetition = repetition;
	}

	public boolean isInclusive() {
		return inclusive;
	}

	public void setInclusive(boolean inclusive) {
		this.inclusive = inclusive;
	}

}
