package unnamed;


import garrovel.common.Util;
import java.util.List;

/**
 * Represents a paragraph style definition.
 */
public class ParagraphStyle extends TextCommonProperties {

	private String selfRef;

	private String name;

	private List<NestedStyleSpec> nestedStyles;

	private String shortcut;

	private int shortcutCode;

	public ParagraphStyle() {
	}

	/**
	 * NextStyle and KeyboardShortcut are dropped; an Imported true value is only logged.
	 */
	@Override
	public void setProperty(String propertyName, String value) throws Exception {
		if (propertyName.equals("Self")) {
			this.selfRef = value;
		} else if (propertyName.equals("Name")) {
			this.name = value;
		} else if (propertyName.equals("Imported")) {
			boolean imported = Util.parseBoolean(value);
			if (imported) {
				Util.log(this + ": not yet able to import external style files", 1, LogCategory.TextCommonProperties);
			}
		} else if (!propertyName.equals("NextStyle") && !propertyName.equals("KeyboardShortcut")) {
			super.setProperty(propertyName, value);
		}
	}

	/**
	 * Same handling as setProperty but prints the Self, Name and Imported values.
	 */
	public void setAttributeVerbose(String propertyName, String value, boolean verbose) throws Exception {
		if (propertyName.equals("Self")) {
			System.out.println("Style.setAttribute(" + propertyName + "," + value + ")");
			this.selfRef = value;
		} else if (propertyName.equals("Name")) {
			System.out.println("Style.setAttribute(" + propertyName + "," + value + ")");
			this.name = value;
		} else if (propertyName.equals("Imported")) {
			boolean imported = Util.parseBoolean(value);
			System.out.println("Style.setAttribute(" + propertyName + "," + imported + ")");
			if (imported) {
				Util.log(this + ": not yet able to import external style files", 1, LogCategory.TextCommonProperties);
			}
		} else if (!propertyName.equals("NextStyle") && !propertyName.equals("KeyboardShortcut")) {
			super.setProperty(propertyName, value);
		}
	}

	/**
	 * Get the 'Self' attribute, a unique identifier.
	 *
	 * @return the 'Self'
	 */
	public String getSelfRef() {
		return selfRef;
	}

	/**
	 * Get the style's name.
	 *
	 * @return the style's name as a String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Nested specs are shared with the copy, not duplicated.
	 */
	public ParagraphStyle duplicate() {
		ParagraphStyle copy = new ParagraphStyle();
		copyTo(copy);
		copy.selfRef = this.selfRef;
		copy.name = this.name;
		copy.nestedStyles = this.nestedStyles;
		copy.shortcut = this.shortcut;
		copy.shortcutCode = this.shortcutCode;
		return copy;
	}

	public String describe() {
		String str = "Style : id '" + selfRef + "' name '" + name + "'\n";
		str = str + super.toString();
		return str;
	}

	/**
	 * Resolve this paragraph style against the style in question.
	 * @param style the style to resolve against
	 * @return a newly instantiated ParagraphStyle object
	 */
	public ParagraphStyle resolveAgainst(ParagraphStyle style) {
		ParagraphStyle newStyle = new ParagraphStyle();
		style.copyDifferencesTo(newStyle);
		this.copyDifferencesTo(newStyle);
		if (style.selfRef != null && !style.selfRef.equals(newStyle.selfRef))
			newStyle.selfRef = style.selfRef;
		if (this.selfRef != null && !this.selfRef.equals(newStyle.selfRef))
			newStyle.selfRef = this.selfRef;
		if (style.name != null && !style.name.equals(newStyle.name))
			newStyle.name = style.name;
		if (this.name != null && !this.name.equals(newStyle.name))
			newStyle.name = this.name;
		if (this.nestedStyles != null && nestedStyles.size() > 0)
			newStyle.nestedStyles = nestedStyles;
		newStyle.shortcut = this.shortcut;
		newStyle.shortcutCode = this.shortcutCode;
		return newStyle;
	}

	public List<NestedStyleSpec> getNestedStyles() {
		return nestedStyles;
	}

	public void setNestedStyles(List<NestedStyleSpec> nestedStyles) {
		this.nestedStyles = nestedStyles;
	}

	public void setShortcut(String shortcut, int code) {
		this.shortcut = shortcut;
		this.shortcutCode = code;
	}

	/**
	 * Check whether the given string starts with this style's shortcut code.
	 * @param justification the string to check
	 * @return true if its first character matches the shortcut code, false otherwise
	 */
	public boolean parseJustification(String justification) {
		if (justification == null || justification.length() == 0)
			return false;
		return justification.charAt(0) == this.shortcutCode;
	}

}
