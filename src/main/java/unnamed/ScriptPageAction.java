package unnamed;

import garrovel.common.xml.NumberParser;

public class ScriptPageAction extends Action2 {
	private String javaScript = "";
	private int pageNum;
	private Destination gotoRef;

	public ScriptPageAction(BaseState parent, Attribute a) {
		super(parent, a);
		javaScript = a.get(new String[]{"JS"}).stringOr("");
		pageNum = parsePageNum();
		// Only a parsed page number is looked up, so gotoRef stays null otherwise.
		if (pageNum > -1)
			gotoRef = getDocument().destinations.findDestination(pageNum);
	}

	public Destination getGotoRef() {
		return gotoRef;
	}

	public int getPageNum() {
		return pageNum;
	}

	/**
	 * Reads the first run of digits following "this.pagenum" in the script and
	 * returns it plus one, or -1 when the script does not set a page number.
	 */
	private int parsePageNum() {
		// The search is case-insensitive, but the digits are read from the original script at the
		// same offset, which matches because only letters change case.
		int cursorPos = javaScript.toLowerCase().indexOf("this.pagenum");
		if (cursorPos < 0)
			return -1;

		boolean searchDigits = false;
		String temp = "";

		// Collects only the first run of digits after the match; other characters before it are
		// skipped, so "this.pageNum = 4" yields "4".
		for (char c : javaScript.substring(cursorPos).toCharArray()) {
			if (c >= '0' && c <= '9') {
				searchDigits = true;
				temp = temp + c;
			}
			else if (searchDigits)
				break;
		}
		// A missing or unparsable number gives -2 + 1 = -1, the same "no page" value as an absent
		// match; "4" gives 5.
		return NumberParser.parseInt(temp, -2) + 1;
	}

	public String getJavaScript() {
		return javaScript;
	}

	// true if the action of the current object is a ScriptPageAction
	@Override
	public boolean isScriptPage() {
		return true;
	}

	@Override
	public String sticker() {
		return subtype + "[" + name + "]";
	}

	@Override
	public String toString() {
		return subtype + "[" + name + "]\nJS[" + javaScript + "]\nPageNb[" + pageNum + "]\nGotoRef[" + gotoRef + "]";
	}
}
