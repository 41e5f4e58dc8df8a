/*
 * Holds character and paragraph formatting values that setProperty fills from name/value string
 * pairs, converting numbers and booleans through IdmlUtil helpers and mapping a few enumerated
 * strings to the int constants declared first. Getters expose the stored values to callers.
 * Instances layer onto one another: copyTo overwrites each field of a target, while
 * copyDifferencesTo, and copyChangesTo which delegates to it, write only fields whose value
 * differs from a freshly constructed instance. The field initializers therefore act both as
 * starting values and as the baseline for that comparison.
 */
package unnamed;

public class TextCommonProperties
{

	/**
	 * Codes held in justification; parseJustification yields only these three, though
	 * setJustification stores any int it is given.
	 */
	public final static int JUSTIFICATION_LEFT = 0;
	public final static int JUSTIFICATION_CENTER = 1;
	public final static int JUSTIFICATION_RIGHT = 2;

	/**
	 * Codes held in paragraphBreakType, one for each ParagraphBreakType string that setProperty
	 * recognizes; ANYWHERE is also the initial value.
	 */
	public final static int PARAGRAPH_BREAK_ANYWHERE = 0;
	public final static int PARAGRAPH_BREAK_NEXT_COLUMN = 1;
	public final static int PARAGRAPH_BREAK_NEXT_FRAME = 2;
	public final static int PARAGRAPH_BREAK_NEXT_PAGE = 3;
	public final static int PARAGRAPH_BREAK_NEXT_ODD_PAGE = 4;
	public final static int PARAGRAPH_BREAK_NEXT_EVEN_PAGE = 5;
	/**
	 * Codes held in position; setProperty writes only SUPERSCRIPT or SUBSCRIPT, so NORMAL comes
	 * from the initializer or from copying another instance.
	 */
	public final static int POSITION_NORMAL = 0;
	public final static int POSITION_SUPERSCRIPT = 1;
	public final static int POSITION_SUBSCRIPT = 2;
	/**
	 * Starts null, so copyDifferencesTo copies any non-null style name, and a null here never
	 * clears the target's value.
	 */
	private String appliedCharacterStyle;
	/**
	 * Each initializer below is also the baseline copyDifferencesTo compares against: with this
	 * default of 12, a parsed PointSize of 12 is not passed on while 14 is, so changing an
	 * initializer changes which values propagate.
	 */
	private double textSize = 12;
	private double strokeWeight = 1;
	private double miterLimit = 4;
	/**
	 * setProperty has no branch that writes leading; it changes through setLeading or the two copy
	 * methods.
	 */
	private double leading;
	/**
	 * Fields without an initializer start at Java's zero, false or null, and that is what
	 * copyDifferencesTo compares against, so a parsed KerningValue or FillTint of 0 is not copied.
	 */
	private double kerningValue;
	private double horizontalScale;
	private double verticalScale;
	private double tracking;
	private double baselineShift;
	private String fontStyle = "";
	private int position = 0;
	private boolean ligatures = false;
	private boolean hyphenation = false;
	private int hyphenateAfterFirst;
	private int hyphenateBeforeLast;
	private boolean otfContextualAlternate;
	private boolean overprintFill;
	private double fillTint;
	private double leftIndent;
	private double rightIndent;
	private double autoLeading;
	private double firstLineIndent;
	private double spaceBefore = 0;
	private double spaceAfter = 0;
	/**
	 * These spacing and scaling defaults follow the same rule: a parsed DesiredWordSpacing of 100
	 * counts as unchanged in copyDifferencesTo, while 110 overwrites the target.
	 */
	private double desiredWordSpacing = 100;
	private double desiredLetterSpacing = 0;
	private double desiredGlyphScaling = 100;
	private double maximumWordSpacing = 133;
	private double maximumLetterSpacing = 0;
	private double maximumGlyphScaling = 100;
	private double minimumWordSpacing = 80;
	private double minimumLetterSpacing = 0;
	private double minimumGlyphScaling = 100;
	private double strokeTint;
	private boolean noBreak = false;
	private int paragraphBreakType = PARAGRAPH_BREAK_ANYWHERE;
	private int startParagraph = 0;
	/**
	 * setProperty has no AppliedFont branch, so such a pair falls through to the log call and the
	 * font changes through setAppliedFont or copying.
	 */
	private String appliedFont = "Arial";
	private String basedOn = "";
	private String fillColor = "";
	/**
	 * Stored as given from GridAlignment and left null until then.
	 */
	private String gridAlignment;
	private int justification = JUSTIFICATION_LEFT;

	/**
	 * Dispatches on the attribute name through one if/else chain in which the first matching
	 * branch wins; a name in no branch and not starting with Kenten, Ruby or OTF is logged at
	 * level 1 under the TextCommonProperties category together with this instance's toString, and
	 * nothing is stored for it.
	 */
	public void setProperty(final String name, final String value) throws Exception
	{
		// Matching uses equals, so names are case-sensitive, and a null name throws
		// NullPointerException at this first comparison.
		if (name.equals("AppliedCharacterStyle"))
			this.appliedCharacterStyle = value;
		else if (name.equals("PointSize"))
			textSize = IdmlUtil.parseDouble(value);
		else if (name.equals("StrokeWeight"))
			strokeWeight = IdmlUtil.parseDouble(value);
		else if (name.equals("MiterLimit"))
			this.miterLimit = IdmlUtil.parseDouble(value);
		else if (name.equals("KerningValue"))
			this.kerningValue = IdmlUtil.parseDouble(value);
		else if (name.equals("HorizontalScale"))
			horizontalScale = IdmlUtil.parseDouble(value);
		else if (name.equals("VerticalScale"))
			this.verticalScale = IdmlUtil.parseDouble(value);
		else if (name.equals("Tracking"))
			this.tracking = IdmlUtil.parseDouble(value);
		else if (name.equals("BaselineShift"))
			this.baselineShift = IdmlUtil.parseDouble(value);
		else if (name.equals("Position"))
		{
			// Values other than the exact strings Superscript and Subscript leave position
			// unchanged rather than resetting it, and a null value throws from value.equals.
			if (value.equals("Superscript"))
				position = POSITION_SUPERSCRIPT;
			else if (value.equals("Subscript"))
				position = POSITION_SUBSCRIPT;
		}
		else if (name.equals("Ligatures"))
			this.ligatures = IdmlUtil.parseBoolean(value);
		else if (name.equals("Hyphenation"))
			hyphenation = IdmlUtil.parseBoolean(value);
		else if (name.equals("HyphenateAfterFirst"))
			this.hyphenateAfterFirst = IdmlUtil.parseInteger(value);
		else if (name.equals("HyphenateBeforeLast"))
			this.hyphenateBeforeLast = IdmlUtil.parseInteger(value);
		else if (name.equals("HyphenateLadderLimit"))
		{
			IdmlUtil.parseInteger(value);
		}
		else if (name.equals("HyphenateWordsLongerThan"))
		{
			IdmlUtil.parseInteger(value);
		}
		else if (name.equals("HyphenateCapitalizedWords"))
		{
			IdmlUtil.parseBoolean(value);
		}
		else if (name.equals("HyphenationZone"))
		{
			IdmlUtil.parseDouble(value);
		}
		else if (name.equals("FontStyle"))
			this.fontStyle = value;
		else if (name.equals("FillColor"))
			fillColor = value;
		else if (name.equals("FillTint"))
			fillTint = IdmlUtil.parseDouble(value);
		else if (name.equals("StrokeColor"))
		{
			String strokeColor = value;
		}
		else if (name.equals("StrokeTint"))
			this.strokeTint = IdmlUtil.parseDouble(value);
		else if (name.equals("KerningMethod"))
		{
			String kerningMethod = value;
		}
		else if (name.equals("PageNumberType"))
		{
			String pageNumberType = value;
		}
		else if (name.equals("AppliedLanguage"))
		{
			String appliedLanguage = value;
		}
		else if (name.equals("Composer"))
		{
			String composer = value;
		}
		else if (name.equals("Capitalization"))
		{
			String capitalization = value;
		}
		else if (name.equals("OTFContextualAlternate"))
		{
			// This exact-name branch sits before the startsWith("OTF") test; because the chain
			// stops at the first match, moving the prefix test above it would drop this setting.
			this.otfContextualAlternate = IdmlUtil.parseBoolean(value);
		}
		else if (name.equals("NoBreak"))
		{
			this.noBreak = IdmlUtil.parseBoolean(value);
			overprintFill = IdmlUtil.parseBoolean(value);
		}
		else if (name.equals("Underline"))
			IdmlUtil.parseBoolean(value);
		else if (name.equals("DropCapCharacters"))
		{
			IdmlUtil.parseInteger(value);
		}
		else if (name.equals("DropCapLines"))
		{
			IdmlUtil.parseInteger(value);
		}
		else if (name.equals("LeftIndent"))
			this.leftIndent = IdmlUtil.parseDouble(value);
		else if (name.equals("RightIndent"))
			this.rightIndent = IdmlUtil.parseDouble(value);
		else if (name.equals("AutoLeading"))
			this.autoLeading = IdmlUtil.parseDouble(value);
		else if (name.equals("FirstLineIndent"))
			this.firstLineIndent = IdmlUtil.parseDouble(value);
		else if (name.equals("SpaceBefore"))
			this.spaceBefore = IdmlUtil.parseDouble(value);
		else if (name.equals("SpaceAfter"))
			this.spaceAfter = IdmlUtil.parseDouble(value);
		else if (name.equals("DesiredWordSpacing"))
			this.desiredWordSpacing = IdmlUtil.parseDouble(value);
		else if (name.equals("DesiredLetterSpacing"))
			this.desiredLetterSpacing = IdmlUtil.parseDouble(value);
		else if (name.equals("DesiredGlyphScaling"))
			this.desiredGlyphScaling = IdmlUtil.parseDouble(value);
		else if (name.equals("MaximumWordSpacing"))
			this.maximumWordSpacing = IdmlUtil.parseDouble(value);
		else if (name.equals("MaximumLetterSpacing"))
			this.maximumLetterSpacing = IdmlUtil.parseDouble(value);
		else if (name.equals("MaximumGlyphScaling"))
			this.maximumGlyphScaling = IdmlUtil.parseDouble(value);
		else if (name.equals("MinimumWordSpacing"))
			this.minimumWordSpacing = IdmlUtil.parseDouble(value);
		else if (name.equals("MinimumLetterSpacing"))
			this.minimumLetterSpacing = IdmlUtil.parseDouble(value);
		else if (name.equals("MinimumGlyphScaling"))
			this.minimumGlyphScaling = IdmlUtil.parseDouble(value);
		else if (name.equals("ParagraphBreakType"))
		{
			// Exact, case-sensitive matches only; an unrecognized string leaves the previous
			// paragraphBreakType in place, so a value of nextpage changes nothing.
			if (value.equals("Anywhere"))
				paragraphBreakType = PARAGRAPH_BREAK_ANYWHERE;
			else if (value.equals("NextColumn"))
				paragraphBreakType = PARAGRAPH_BREAK_NEXT_COLUMN;
			else if (value.equals("NextFrame"))
				paragraphBreakType = PARAGRAPH_BREAK_NEXT_FRAME;
			else if (value.equals("NextPage"))
				paragraphBreakType = PARAGRAPH_BREAK_NEXT_PAGE;
			else if (value.equals("NextOddPage"))
				paragraphBreakType = PARAGRAPH_BREAK_NEXT_ODD_PAGE;
			else if (value.equals("NextEvenPage"))
				paragraphBreakType = PARAGRAPH_BREAK_NEXT_EVEN_PAGE;
		}
		else if (name.equals("GridAlignment"))
			this.gridAlignment = value;
		else if (name.equals("Justification"))
			this.justification = parseJustification(value);
		else if (name.startsWith("Kenten"))
		{
			// ignoring
		}
		else if (name.startsWith("Ruby"))
		{
			// ignoring
		}
		else if (name.startsWith("OTF"))
		{
			// ignoring
		}

		else
			IdmlUtil.log(this + ": not yet implemented " + name + "=\"" + value + "\"'",
					1, LogCategory.TextCommonProperties);
	}

	/**
	 * Overwrites each field of other, defaults included, so other ends up equal field by field to
	 * this instance; copyDifferencesTo instead leaves other's values where this one holds
	 * defaults.
	 */
	public void copyTo(final TextCommonProperties other)
	{
		other.appliedCharacterStyle = appliedCharacterStyle;
		other.autoLeading = autoLeading;
		other.baselineShift = baselineShift;
		other.desiredGlyphScaling = desiredGlyphScaling;
		other.desiredLetterSpacing = desiredLetterSpacing;
		other.desiredWordSpacing = desiredWordSpacing;
		other.fillTint = fillTint;
		other.firstLineIndent = firstLineIndent;
		other.fontStyle = fontStyle;
		other.horizontalScale = horizontalScale;
		other.hyphenateAfterFirst = hyphenateAfterFirst;
		other.hyphenateBeforeLast = hyphenateBeforeLast;
		other.hyphenation = hyphenation;
		other.kerningValue = kerningValue;
		other.leading = leading;
		other.leftIndent = leftIndent;
		other.ligatures = ligatures;
		other.maximumGlyphScaling = maximumGlyphScaling;
		other.maximumLetterSpacing = maximumLetterSpacing;
		other.maximumWordSpacing = maximumWordSpacing;
		other.minimumGlyphScaling = minimumGlyphScaling;
		other.minimumLetterSpacing = minimumLetterSpacing;
		other.minimumWordSpacing = minimumWordSpacing;
		other.miterLimit = miterLimit;
		other.noBreak = noBreak;
		other.otfContextualAlternate = otfContextualAlternate;
		other.overprintFill = overprintFill;
		other.position = position;
		other.rightIndent = rightIndent;
		other.spaceAfter = spaceAfter;
		other.spaceBefore = spaceBefore;
		other.strokeTint = strokeTint;
		other.strokeWeight = strokeWeight;
		other.textSize = textSize;
		other.tracking = tracking;
		other.verticalScale = verticalScale;
		// Any field missing from this list is not copied, so a new field needs a line here and in
		// copyDifferencesTo.
		other.startParagraph = this.startParagraph;
		other.paragraphBreakType = this.paragraphBreakType;
		other.appliedFont = this.appliedFont;
		other.basedOn = this.basedOn;
		other.fillColor = this.fillColor;
		other.gridAlignment = this.gridAlignment;
		other.justification = this.justification;
	}

	/**
	 * Applies this instance's non-default values on top of other. Example: if this.textSize is 12,
	 * the default, and other.textSize is 10, other keeps 10; if this.textSize is 14, other becomes
	 * 14. A value explicitly set back to its default therefore cannot override a different value
	 * already in other.
	 */
	public void copyDifferencesTo(final TextCommonProperties other)
	{
		// A new instance is built on each call purely to read the initializer values, so the
		// baseline always matches the declarations above.
		TextCommonProperties defaults = new TextCommonProperties();
		// The null guard keeps a null style from reaching equals; since the default is null,
		// equals with it is false and any non-null style is copied.
		if (appliedCharacterStyle != null && !appliedCharacterStyle.equals(defaults.appliedCharacterStyle))
			other.appliedCharacterStyle = appliedCharacterStyle;
		if (autoLeading != defaults.autoLeading)
			other.autoLeading = this.autoLeading;
		if (baselineShift != defaults.baselineShift)
			other.baselineShift = this.baselineShift;
		if (desiredGlyphScaling != defaults.desiredGlyphScaling)
			other.desiredGlyphScaling = desiredGlyphScaling;
		if (desiredLetterSpacing != defaults.desiredLetterSpacing)
			other.desiredLetterSpacing = desiredLetterSpacing;
		if (desiredWordSpacing != defaults.desiredWordSpacing)
			other.desiredWordSpacing = desiredWordSpacing;
		if (fillTint != defaults.fillTint)
			other.fillTint = fillTint;
		if (firstLineIndent != defaults.firstLineIndent)
			other.firstLineIndent = firstLineIndent;
		if (fontStyle != defaults.fontStyle)
			other.fontStyle = fontStyle;
		if (horizontalScale != defaults.horizontalScale)
			other.horizontalScale = horizontalScale;
		if (hyphenateAfterFirst != defaults.hyphenateAfterFirst)
			other.hyphenateAfterFirst = hyphenateAfterFirst;
		if (hyphenateBeforeLast != defaults.hyphenateBeforeLast)
			other.hyphenateBeforeLast = hyphenateBeforeLast;
		if (hyphenation != defaults.hyphenation)
			other.hyphenation = hyphenation;
		if (kerningValue != defaults.kerningValue)
			other.kerningValue = kerningValue;
		if (leading != defaults.leading)
			other.leading = leading;
		if (leftIndent != defaults.leftIndent)
			other.leftIndent = leftIndent;
		if (ligatures != defaults.ligatures)
			other.ligatures = ligatures;
		if (maximumGlyphScaling != defaults.maximumGlyphScaling)
			other.maximumGlyphScaling = maximumGlyphScaling;
		if (maximumLetterSpacing != defaults.maximumLetterSpacing)
			other.maximumLetterSpacing = maximumLetterSpacing;
		if (maximumWordSpacing != defaults.maximumWordSpacing)
			other.maximumWordSpacing = maximumWordSpacing;
		if (minimumGlyphScaling != defaults.minimumGlyphScaling)
			other.minimumGlyphScaling = minimumGlyphScaling;
		if (minimumLetterSpacing != defaults.minimumLetterSpacing)
			other.minimumLetterSpacing = minimumLetterSpacing;
		if (minimumWordSpacing != defaults.minimumWordSpacing)
			other.minimumWordSpacing = minimumWordSpacing;
		if (miterLimit != defaults.miterLimit)
			other.miterLimit = miterLimit;
		if (noBreak != defaults.noBreak)
			other.noBreak = noBreak;
		if (otfContextualAlternate != defaults.otfContextualAlternate)
			other.otfContextualAlternate = otfContextualAlternate;
		if (overprintFill != defaults.overprintFill)
			other.overprintFill = overprintFill;
		if (position != defaults.position)
			other.position = position;
		if (rightIndent != defaults.rightIndent)
			other.rightIndent = rightIndent;
		if (spaceAfter != defaults.spaceAfter)
			other.spaceAfter = spaceAfter;
		if (spaceBefore != defaults.spaceBefore)
			other.spaceBefore = spaceBefore;
		if (strokeTint != defaults.strokeTint)
			other.strokeTint = strokeTint;
		if (strokeWeight != defaults.strokeWeight)
			other.strokeWeight = strokeWeight;
		if (textSize != defaults.textSize)
			other.textSize = textSize;
		if (tracking != defaults.tracking)
			other.tracking = tracking;
		if (verticalScale != defaults.verticalScale)
			other.verticalScale = verticalScale;
		if (startParagraph != defaults.startParagraph)
			other.startParagraph = startParagraph;
		if (paragraphBreakType != defaults.paragraphBreakType)
			other.paragraphBreakType = paragraphBreakType;
		if (appliedFont != defaults.appliedFont)
			other.appliedFont = appliedFont;
		if (basedOn != defaults.basedOn)
			other.basedOn = basedOn;
		if (fillColor != defaults.fillColor)
			other.fillColor = fillColor;
		if (gridAlignment != defaults.gridAlignment)
			other.gridAlignment = gridAlignment;
		if (justification != defaults.justification)
			other.justification = justification;
	}

	/** Copies only the fields that differ from the defaults, as copyDifferencesTo does. */
	public void copyChangesTo(final TextCommonProperties other)
	{
		copyDifferencesTo(other);
	}

	@Override
	public String toString()
	{
		// setProperty's log message concatenates this, so this text identifies the instance there.
		return "TextCommonProperties [appliedCharacterStyle=" + appliedCharacterStyle + ", textSize=" + textSize + ", strokeWeight="
				+ strokeWeight + ", miterLimit=" + miterLimit + ", leading=" + leading + ", kerningValue=" + kerningValue + ", horizontalScale="
				+ horizontalScale + ", verticalScale=" + verticalScale + ", tracking=" + tracking + ", baselineShift=" + baselineShift
				+ ", fontStyle=" + fontStyle + ", position=" + position + ", ligatures=" + ligatures + ", hyphenation=" + hyphenation
				+ ", hyphenateAfterFirst=" + hyphenateAfterFirst + ", hyphenateBeforeLast=" + hyphenateBeforeLast + ", otfContextualAlternate="
				+ otfContextualAlternate + ", overprintFill=" + overprintFill + ", fillTint=" + fillTint + ", leftIndent=" + leftIndent
				+ ", rightIndent=" + rightIndent + ", autoLeading=" + autoLeading + ", firstLineIndent=" + firstLineIndent + ", spaceBefore="
				+ spaceBefore + ", spaceAfter=" + spaceAfter + ", desiredWordSpacing=" + desiredWordSpacing + ", desiredLetterSpacing="
				+ desiredLetterSpacing + ", desiredGlyphScaling=" + desiredGlyphScaling + ", maximumWordSpacing=" + maximumWordSpacing
				+ ", maximumLetterSpacing=" + maximumLetterSpacing + ", maximumGlyphScaling=" + maximumGlyphScaling + ", minimumWordSpacing="
				+ minimumWordSpacing + ", minimumLetterSpacing=" + minimumLetterSpacing + ", minimumGlyphScaling=" + minimumGlyphScaling
				+ ", strokeTint=" + strokeTint + ", noBreak=" + noBreak + ", paragraphBreakType=" + paragraphBreakType + ", startParagraph="
				+ startParagraph + ", appliedFont=" + appliedFont + ", basedOn=" + basedOn + ", fillColor=" + fillColor + "]";
	}

	public int getParagraphBreakType()
	{
		return paragraphBreakType;
	}

	public String getAppliedCharacterStyle()
	{
		return appliedCharacterStyle;
	}

	public double getTextSize()
	{
		return textSize;
	}

	public double getStrokeWeight()
	{
		return strokeWeight;
	}

	public double getMiterLimit()
	{
		return miterLimit;
	}

	public double getLeading()
	{
		return leading;
	}

	public void setLeading(final double leading)
	{
		this.leading = leading;
	}

	public double getKerningValue()
	{
		return kerningValue;
	}

	public int getPosition()
	{
		return position;
	}

	public double getSpaceBefore()
	{
		return spaceBefore;
	}

	public double getSpaceAfter()
	{
		return spaceAfter;
	}

	public double getLeftIndent()
	{
		return leftIndent;
	}

	public double getRightIndent()
	{
		return rightIndent;
	}

	public String getAppliedFont()
	{
		return appliedFont;
	}

	public void setAppliedFont(final String appliedFont)
	{
		this.appliedFont = appliedFont;
	}

	public String getFontStyle()
	{
		return fontStyle;
	}

	public void setFontStyle(final String fontStyle)
	{
		this.fontStyle = fontStyle;
	}

	public void setBasedOn(final String basedOn)
	{
		this.basedOn = basedOn;
	}

	public String getBasedOn()
	{
		return basedOn;
	}

	public String getFillColor()
	{
		return fillColor;
	}

	public void setFillColor(final String fillColor)
	{
		this.fillColor = fillColor;
	}

	public String getGridAlignment()
	{
		return gridAlignment;
	}

	public double getFirstLineIndent()
	{
		return firstLineIndent;
	}

	public int getJustification()
	{
		return justification;
	}

	/**
	 * Maps a justification name by case-insensitive substring search: a name containing center
	 * gives CENTER, otherwise one containing right gives RIGHT, and anything else, including null,
	 * gives LEFT. For example CenterAlign gives 1, RightAlign gives 2 and LeftAlign gives 0; a
	 * name holding both words gives CENTER because it is tested first.
	 */
	private int parseJustification(final String name)
	{
		int result = JUSTIFICATION_LEFT;
		if (name != null)
		{
			if (name.toLowerCase().contains("center"))
				result = JUSTIFICATION_CENTER;
			else if (name.toLowerCase().contains("right"))
				result = JUSTIFICATION_RIGHT;
		}
		return result;
	}

	/**
	 * Stores the value without a range check, so ints outside the three JUSTIFICATION codes pass
	 * through to getJustification unchanged.
	 */
	public void setJustification(int justification)
	{
		this.justification = justification;
	}

	public double getTracking()
	{
		return tracking;
	}

	/**
	 * Returns the value parsed from the BaselineShift attribute, stored in baselineShift.
	 */
	public double getBaselineOffset()
	{
		return baselineShift;
	}

}
