/*
 * Holds the style of a table cell. It keeps layout fields, three lists of border styles for
 * header, body and footer positions, an identity of self, name and applied paragraph style, and
 * many inset and edge stroke values that setProperty reads from name and value strings.
 * setProperty passes names it does not know up to ParagraphStyle. fromBaseStyle, merge and
 * resolveAgainst each build a fresh instance by layering values through copyChangesTo, which
 * copies only fields that differ from a newly constructed CellStyle. The identity fields travel
 * outside that mechanism and are assigned by hand after layering.
 */
package unnamed;

import java.util.ArrayList;

import garrovel.common.Util;
import garrovel.common.graphics.Color3;

/**
 * The inherited text properties are where setProperty falls back and what copyTo and copyChangesTo
 * pass on through their TextCommonProperties overloads.
 */
public class CellStyle extends ParagraphStyle
{

    /**
     * These initial values define the default that copyChangesTo compares against, so changing one
     * changes which values count as set and get layered by merge and fromBaseStyle.
     */
    private float minWidth = 0;
    private float minHeight = 0;
    private boolean wrap = false;
    /**
     * copyTo and copyChangesTo pass this reference on rather than a new Color3, so styles built
     * from this one share it, and a change to that Color3 shows in each of them.
     */
    private Color3 color = new Color3();
    private float lineSpacing = 0;
    private float spacingBefore = 0;
    private float spacingAfter = 0;
    /**
     * Null by default; copyChangesTo compares it by reference, so any non-null alignment counts as
     * set.
     */
    private String alignment;

    /**
     * Border styles per table section; the getters below cycle through each list by position, and
     * an empty list falls back to DEFAULT_STYLE.
     */
    private ArrayList<BorderStyle> headerStyles = new ArrayList<>();
    private ArrayList<BorderStyle> bodyStyles = new ArrayList<>();
    private ArrayList<BorderStyle> footerStyles = new ArrayList<>();
    /**
     * A single static instance is returned for every empty list of every CellStyle, so any change
     * made to the returned object reaches all of them.
     */
    private static final BorderStyle DEFAULT_STYLE = new BorderStyle();

    public float getMinWidth(){
        return minWidth;
    }

    public void setMinWidth(float minWidth){
        this.minWidth = minWidth;
    }

    public float getMinHeight(){
        return minHeight;
    }

    public void setMinHeight(float minHeight){
        this.minHeight = minHeight;
    }

    public boolean isWrap(){
        return wrap;
    }

    public void setWrap(boolean wrap){
        this.wrap = wrap;
    }

    public Color3 getColor(){
        return color;
    }

    /**
     * A null color is stored as given, but copyChangesTo then calls equals on it and throws, so
     * merge and fromBaseStyle need a non-null color.
     */
    public void setColor(Color3 color){
        this.color = color;
    }

    public float getLineSpacing(){
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing){
        this.lineSpacing = lineSpacing;
    }

    public float getSpacingBefore(){
        return spacingBefore;
    }

    public void setSpacingBefore(float spacingBefore){
        this.spacingBefore = spacingBefore;
    }

    public float getSpacingAfter(){
        return spacingAfter;
    }

    public void setSpacingAfter(float spacingAfter){
        this.spacingAfter = spacingAfter;
    }

    public String getAlignment(){
        return alignment;
    }

    public void setAlignment(String alignment){
        this.alignment = alignment;
    }

    //region border styles
    public void addHeaderStyle(BorderStyle style){
        // Appends without checking for duplicates; insertion order is the order the getter cycles
        // through.
        headerStyles.add(style);
    }

    public BorderStyle getHeaderStyle(int position){
        if (headerStyles.size() == 0) return DEFAULT_STYLE;
        // Position wraps by remainder: with three header styles, position 4 gives index 1, the
        // second style. A negative position gives a negative remainder, and ArrayList.get then
        // throws.
        return headerStyles.get(position % headerStyles.size());
    }

    public void addBodyStyle(BorderStyle style){
        bodyStyles.add(style);
    }

    public BorderStyle getBodyStyle(int position){
        if (bodyStyles.size() == 0) return DEFAULT_STYLE;
        // Wraps the same way as the header styles, over the body list.
        return bodyStyles.get(position % bodyStyles.size());
    }

    public void addFooterStyle(BorderStyle style){
        footerStyles.add(style);
    }

    public BorderStyle getFooterStyle(int position){
        if (footerStyles.size() == 0) return DEFAULT_STYLE;
        return footerStyles.get(position % footerStyles.size());
    }
    //endregion

	private String self;
	/**
	 * Identity values set by the Self and Name properties; copyTo and copyChangesTo never copy
	 * them, so fromBaseStyle and merge assign them directly.
	 */
	private String name;


	/**
	 * Starts as an empty string rather than null, which the merge rules for this field rely on.
	 */
	public String appliedParagraphStyle = "";
	private String verticalJustification;
	private String firstBaselineOffset;
	private boolean writingDirection;
	private String keyboardShortcut;
	private boolean rotationRunsAgainstStory;
	private double topInset;
	private double leftInset;
	private double bottomInset;
	private double rightInset;
	private int leftEdgeStrokePriority;
	private int topEdgeStrokePriority;
	private int rightEdgeStrokePriority;
	private int bottomEdgeStrokePriority;
	private double leftEdgeStrokeWeight;
	/**
	 * Stroke types and colors are kept as the raw strings passed to setProperty, with no parsing
	 * or check.
	 */
	private String leftEdgeStrokeType;
	private String leftEdgeStrokeColor;
	private int leftEdgeStrokeTint;
	private String leftEdgeStrokeGapColor;
	private boolean leftEdgeStrokeOverprint;
	private int leftEdgeStrokeGapTint;
	private boolean leftEdgeStrokeGapOverprint;
	private double topEdgeStrokeWeight;
	private String topEdgeStrokeType;
	private String topEdgeStrokeColor;
	private int topEdgeStrokeTint;
	private String topEdgeStrokeGapColor;
	private boolean topEdgeStrokeOverprint;
	private int topEdgeStrokeGapTint;
	private boolean topEdgeStrokeGapOverprint;
	private double rightEdgeStrokeWeight;
	private String rightEdgeStrokeType;
	private String rightEdgeStrokeColor;
	private int rightEdgeStrokeTint;
	private String rightEdgeStrokeGapColor;
	private boolean rightEdgeStrokeOverprint;
	private int rightEdgeStrokeGapTint;
	private boolean rightEdgeStrokeGapOverprint;
	private double bottomEdgeStrokeWeight;
	private String bottomEdgeStrokeType;
	private String bottomEdgeStrokeColor;
	private int bottomEdgeStrokeTint;
	private String bottomEdgeStrokeGapColor;
	private boolean bottomEdgeStrokeOverprint;
	private int bottomEdgeStrokeGapTint;
	private boolean bottomEdgeStrokeGapOverprint;
	
	
	/**
	 * Builds a new style by taking every inherited text property from baseStyle first and then
	 * applying this style's non-default fields on top. The identity fields self, name and
	 * appliedParagraphStyle always come from this instance, even when they are null.
	 */
	public CellStyle fromBaseStyle(ParagraphStyle baseStyle)
	{
		// Starts from a default instance, so every field that neither the base nor this style sets
		// keeps its initial value.
		CellStyle newStyle  = new CellStyle();
		// The cast makes Java pick the copyTo overload that takes TextCommonProperties, so the
		// copyTo(CellStyle) below is not the one called, even when baseStyle is itself a
		// CellStyle.
		baseStyle.copyTo((TextCommonProperties) newStyle);
		// Runs after the base copy so that this style's set values override the base's; values
		// left at default here do not erase what the base supplied.
		copyChangesTo(newStyle);
		// Identity is taken from this style alone, null included, since copyChangesTo leaves these
		// fields untouched.
		newStyle.self = self;
		newStyle.name = name;
		newStyle.appliedParagraphStyle = appliedParagraphStyle;
		return newStyle;
	}
	
	/**
	 * Layers otherStyle's set values first and this style's second, so where both differ from
	 * default this style wins. For example, other topInset 4 with this topInset 0 keeps 4, because
	 * 0 is the default and is skipped.
	 */
	public CellStyle merge(CellStyle otherStyle)
	{
		CellStyle mergedStyle = new CellStyle();
		otherStyle.copyChangesTo(mergedStyle);
		copyChangesTo(mergedStyle);
		
		// For self and name, the result is this style's value when non-null, else otherStyle's,
		// else null; the equals tests only skip reassigning a value already present.
		if (otherStyle.self != null  && !otherStyle.self.equals(mergedStyle.self))
			mergedStyle.self = otherStyle.self;
		if (self != null && !self.equals(mergedStyle.self))
			mergedStyle.self = self; 
		if (otherStyle.name != null && !otherStyle.name.equals(mergedStyle.name))
			mergedStyle.name = otherStyle.name;
		if (name != null && !name.equals(mergedStyle.name))
			mergedStyle.name = name; 
		// appliedParagraphStyle starts as "" on the new style, and an empty string from either
		// side never replaces a set value, but any non-empty value does.
		if (otherStyle.appliedParagraphStyle != null && !otherStyle.appliedParagraphStyle.equals(mergedStyle.appliedParagraphStyle))
			mergedStyle.appliedParagraphStyle = otherStyle.appliedParagraphStyle;
		if (appliedParagraphStyle != null && !appliedParagraphStyle.isEmpty() && !appliedParagraphStyle.equals(mergedStyle.appliedParagraphStyle))
			mergedStyle.appliedParagraphStyle = appliedParagraphStyle;
		
		return mergedStyle;
	}
	
	
	@Override
	public void setProperty(String propertyName, String propertyValue) throws Exception
	{
		// Property names are matched exactly, case included. Each numeric or boolean value goes
		// through the matching Util parser, and any name not listed is handed to
		// ParagraphStyle.setProperty.
		if (propertyName.equals("Self"))
			self = propertyValue;
		else if (propertyName.equals("Name"))
			name = propertyValue;
		else if (propertyName.equals("AppliedParagraphStyle"))
			appliedParagraphStyle = propertyValue;
		else if (propertyName.equals("VerticalJustification"))
			verticalJustification = propertyValue;
		else if (propertyName.equals("FirstBaselineOffset"))
			firstBaselineOffset = propertyValue;
		else if (propertyName.equals("WritingDirection"))
			writingDirection = Util.parseBoolean(propertyValue);
		else if (propertyName.equals("KeyboardShortcut"))
			keyboardShortcut = propertyValue;
		else if (propertyName.equals("RotationRunsAgainstStory"))
			rotationRunsAgainstStory = Util.parseBoolean(propertyValue);
		else if (propertyName.equals("TopInset"))
			topInset = Util.parseDouble(propertyValue);
		else if (propertyName.equals("LeftInset"))
			leftInset = Util.parseDouble(propertyValue);
		else if (propertyName.equals("BottomInset"))
			bottomInset = Util.parseDouble(propertyValue);
		else if (propertyName.equals("RightInset"))
			rightInset = Util.parseDouble(propertyValue);
		else if (propertyName.equals("LeftEdgeStrokePriority"))
			leftEdgeStrokePriority = Util.parseInteger(propertyValue);
		else if (propertyName.equals("TopEdgeStrokePriority"))
			topEdgeStrokePriority = Util.parseInteger(propertyValue);
		else if (propertyName.equals("RightEdgeStrokePriority"))
			rightEdgeStrokePriority = Util.parseInteger(propertyValue);
		else if (propertyName.equals("BottomEdgeStrokePriority"))
			bottomEdgeStrokePriority= Util.parseInteger(propertyValue);
		else if (propertyName.equals("LeftEdgeStrokeWeight"))
			leftEdgeStrokeWeight = Util.parseDouble(propertyValue);
		else if (propertyName.equals("LeftEdgeStrokeType"))
			leftEdgeStrokeType = propertyValue;
		else if (propertyName.equals("LeftEdgeStrokeColor"))
			leftEdgeStrokeColor = propertyValue;
		else if (propertyName.equals("LeftEdgeStrokeTint"))
			leftEdgeStrokeTint = Util.parseInteger(propertyValue);
		else if (propertyName.equals("LeftEdgeStrokeGapColor"))
			leftEdgeStrokeGapColor = propertyValue;
		else if (propertyName.equals("LeftEdgeStrokeOverprint"))
			leftEdgeStrokeOverprint = Util.parseBoolean(propertyValue);
		else if (propertyName.equals("LeftEdgeStrokeGapTint"))
			leftEdgeStrokeGapTint = Util.parseInteger(propertyValue);
		else if (propertyName.equals("LeftEdgeStrokeGapOverprint"))
			leftEdgeStrokeGapOverprint = Util.parseBoolean(propertyValue);
		else if (propertyName.equals("TopEdgeStrokeWeight"))
			topEdgeStrokeWeight = Util.parseDouble(propertyValue);
		else if (propertyName.equals("TopEdgeStrokeType"))
			topEdgeStrokeType = propertyValue;
		else if (propertyName.equals("TopEdgeStrokeColor"))
			topEdgeStrokeColor = propertyValue;
		else if (propertyName.equals("TopEdgeStrokeTint"))
			topEdgeStrokeTint = Util.parseInteger(propertyValue);
		else if (propertyName.equals("TopEdgeStrokeGapColor"))
			topEdgeStrokeGapColor = propertyValue;
		else if (propertyName.equals("TopEdgeStrokeOverprint"))
			topEdgeStrokeOverprint = Util.parseBoolean(propertyValue);
		else if (propertyName.equals("TopEdgeStrokeGapTint"))
			topEdgeStrokeGapTint = Util.parseInteger(propertyValue);
		else if (propertyName.equals("TopEdgeStrokeGapOverprint"))
			topEdgeStrokeGapOverprint = Util.parseBoolean(propertyValue);
		else if (propertyName.equals("RightEdgeStrokeWeight"))
			rightEdgeStrokeWeight = Util.parseDouble(propertyValue);
		else if (propertyName.equals("RightEdgeStrokeType"))
			rightEdgeStrokeType = propertyValue;
		else if (propertyName.equals("RightEdgeStrokeColor"))
			rightEdgeStrokeColor = propertyValue;
		else if (propertyName.equals("RightEdgeStrokeTint"))
			rightEdgeStrokeTint = Util.parseInteger(propertyValue);
		else if (propertyName.equals("RightEdgeStrokeGapColor"))
			rightEdgeStrokeGapColor = propertyValue;
		else if (propertyName.equals("RightEdgeStrokeOverprint"))
			rightEdgeStrokeOverprint = Util.parseBoolean(propertyValue);
		else if (propertyName.equals("RightEdgeStrokeGapTint"))
			rightEdgeStrokeGapTint = Util.parseInteger(propertyValue);
		else if (propertyName.equals("RightEdgeStrokeGapOverprint"))
			rightEdgeStrokeGapOverprint = Util.parseBoolean(propertyValue);
		else if (propertyName.equals("BottomEdgeStrokeWeight"))
			bottomEdgeStrokeWeight= Util.parseDouble(propertyValue);
		else if (propertyName.equals("BottomEdgeStrokeType"))
			bottomEdgeStrokeType = propertyValue;
		else if (propertyName.equals("BottomEdgeStrokeColor"))
			bottomEdgeStrokeColor = propertyValue;
		else if (propertyName.equals("BottomEdgeStrokeTint"))
			bottomEdgeStrokeTint = Util.parseInteger(propertyValue);
		else if (propertyName.equals("BottomEdgeStrokeGapColor"))
			bottomEdgeStrokeGapColor = propertyValue;
		else if (propertyName.equals("BottomEdgeStrokeOverprint"))
			bottomEdgeStrokeOverprint = Util.parseBoolean(propertyValue);
		else if (propertyName.equals("BottomEdgeStrokeGapTint"))
			bottomEdgeStrokeGapTint = Util.parseInteger(propertyValue);
		else if (propertyName.equals("BottomEdgeStrokeGapOverprint"))
			bottomEdgeStrokeGapOverprint = Util.parseBoolean(propertyValue);
		else
			super.setProperty(propertyName, propertyValue);
	}
	
	
	/**
	 * Copies every CellStyle field except self, name and appliedParagraphStyle, whether or not it
	 * is at default. The border lists become new ArrayLists holding the same BorderStyle objects,
	 * so adding to one style's list leaves the other's alone.
	 */
	protected void copyTo(CellStyle newStyle) // copies all properties of this instance to a new Style
	{
		newStyle.verticalJustification = verticalJustification;
		newStyle.firstBaselineOffset = firstBaselineOffset;
		newStyle.writingDirection = writingDirection;
		newStyle.keyboardShortcut = keyboardShortcut;
		newStyle.rotationRunsAgainstStory = rotationRunsAgainstStory;
		newStyle.topInset = topInset;
		newStyle.leftInset = leftInset;
		newStyle.bottomInset = bottomInset;
		newStyle.rightInset = rightInset;
		newStyle.leftEdgeStrokePriority = leftEdgeStrokePriority;
		newStyle.topEdgeStrokePriority = topEdgeStrokePriority;
		newStyle.rightEdgeStrokePriority = rightEdgeStrokePriority;
		newStyle.bottomEdgeStrokePriority = bottomEdgeStrokePriority;
		newStyle.leftEdgeStrokeWeight = leftEdgeStrokeWeight;
		newStyle.leftEdgeStrokeType = leftEdgeStrokeType;
		newStyle.leftEdgeStrokeColor = leftEdgeStrokeColor;
		newStyle.leftEdgeStrokeTint = leftEdgeStrokeTint;
		newStyle.leftEdgeStrokeGapColor = leftEdgeStrokeGapColor;
		newStyle.leftEdgeStrokeOverprint = leftEdgeStrokeOverprint;
		newStyle.leftEdgeStrokeGapTint = leftEdgeStrokeGapTint;
		newStyle.leftEdgeStrokeGapOverprint = leftEdgeStrokeGapOverprint;
		newStyle.topEdgeStrokeWeight = topEdgeStrokeWeight;
		newStyle.topEdgeStrokeType = topEdgeStrokeType;
		newStyle.topEdgeStrokeColor = topEdgeStrokeColor;
		newStyle.topEdgeStrokeTint = topEdgeStrokeTint;
		newStyle.topEdgeStrokeGapColor = topEdgeStrokeGapColor;
		newStyle.topEdgeStrokeOverprint = topEdgeStrokeOverprint;
		newStyle.topEdgeStrokeGapTint = topEdgeStrokeGapTint;
		newStyle.topEdgeStrokeGapOverprint = topEdgeStrokeGapOverprint;
		newStyle.rightEdgeStrokeWeight = rightEdgeStrokeWeight;
		newStyle.rightEdgeStrokeType = rightEdgeStrokeType;
		newStyle.rightEdgeStrokeColor = rightEdgeStrokeColor;
		newStyle.rightEdgeStrokeTint = rightEdgeStrokeTint;
		newStyle.rightEdgeStrokeGapColor = rightEdgeStrokeGapColor;
		newStyle.rightEdgeStrokeOverprint = rightEdgeStrokeOverprint;
		newStyle.rightEdgeStrokeGapTint = rightEdgeStrokeGapTint;
		newStyle.rightEdgeStrokeGapOverprint = rightEdgeStrokeGapOverprint;
		newStyle.bottomEdgeStrokeWeight = bottomEdgeStrokeWeight;
		newStyle.bottomEdgeStrokeType = bottomEdgeStrokeType;
		newStyle.bottomEdgeStrokeColor = bottomEdgeStrokeColor;
		newStyle.bottomEdgeStrokeTint = bottomEdgeStrokeTint;
		newStyle.bottomEdgeStrokeGapColor = bottomEdgeStrokeGapColor;
		newStyle.bottomEdgeStrokeOverprint = bottomEdgeStrokeOverprint;
		newStyle.bottomEdgeStrokeGapTint = bottomEdgeStrokeGapTint;
		newStyle.bottomEdgeStrokeGapOverprint = bottomEdgeStrokeGapOverprint;
		newStyle.minWidth = minWidth;
		newStyle.minHeight = minHeight;
		newStyle.wrap = wrap;
		newStyle.color = color;
		newStyle.lineSpacing = lineSpacing;
		newStyle.spacingBefore = spacingBefore;
		newStyle.spacingAfter = spacingAfter;
		newStyle.alignment = alignment;
		newStyle.headerStyles = new ArrayList<>(headerStyles);
		newStyle.bodyStyles = new ArrayList<>(bodyStyles);
		newStyle.footerStyles = new ArrayList<>(footerStyles);
		// The cast selects the TextCommonProperties overload of copyChangesTo, so for inherited
		// text properties only their non-default values are passed on.
		this.copyChangesTo((TextCommonProperties) newStyle);
	}
	
	protected void copyChangesTo(CellStyle newStyle) // copies all properties of this instance that are different to the default style to a new Style
	{
		// Built fresh on each call, so the defaults always match the field initializers; this
		// allocates one extra CellStyle per copy.
		CellStyle defaultStyle = new CellStyle();
		
		// String fields are compared by reference against a null default, so any non-null value,
		// the empty string too, counts as set and is copied.
		if (verticalJustification != defaultStyle.verticalJustification)
			newStyle.verticalJustification = verticalJustification;
		if (firstBaselineOffset != defaultStyle.firstBaselineOffset)
			newStyle.firstBaselineOffset = firstBaselineOffset;
		if (writingDirection != defaultStyle.writingDirection)
			newStyle.writingDirection = writingDirection;
		if (keyboardShortcut != defaultStyle.keyboardShortcut)
			newStyle.keyboardShortcut = keyboardShortcut;
		if (rotationRunsAgainstStory != defaultStyle.rotationRunsAgainstStory)
			newStyle.rotationRunsAgainstStory = rotationRunsAgainstStory;
		// Numeric and boolean fields count as set when they differ from 0 or false, so a value
		// explicitly set back to 0 or false is not copied and cannot override one already on
		// newStyle.
		if (topInset != defaultStyle.topInset)
			newStyle.topInset = topInset;
		if (leftInset != defaultStyle.leftInset)
			newStyle.leftInset = leftInset;
		if (bottomInset != defaultStyle.bottomInset && bottomInset != 0.0)
			newStyle.bottomInset = bottomInset;
		if (rightInset != defaultStyle.rightInset && rightInset != 0.0)
			newStyle.rightInset = rightInset;
		if (leftEdgeStrokePriority != defaultStyle.leftEdgeStrokePriority)
			newStyle.leftEdgeStrokePriority = leftEdgeStrokePriority;
		if (topEdgeStrokePriority!= defaultStyle.topEdgeStrokePriority)
			newStyle.topEdgeStrokePriority = topEdgeStrokePriority;
		if (rightEdgeStrokePriority != defaultStyle.rightEdgeStrokePriority)
			newStyle.rightEdgeStrokePriority = rightEdgeStrokePriority;
		if (bottomEdgeStrokePriority!= defaultStyle.bottomEdgeStrokePriority)
			newStyle.bottomEdgeStrokePriority = bottomEdgeStrokePriority;
		if (leftEdgeStrokeWeight != defaultStyle.leftEdgeStrokeWeight)
			newStyle.leftEdgeStrokeWeight = leftEdgeStrokeWeight;
		if (leftEdgeStrokeType != defaultStyle.leftEdgeStrokeType)
			newStyle.leftEdgeStrokeType = leftEdgeStrokeType;
		if (leftEdgeStrokeColor != defaultStyle.leftEdgeStrokeColor)
			newStyle.leftEdgeStrokeColor = leftEdgeStrokeColor;
		if (leftEdgeStrokeTint != defaultStyle.leftEdgeStrokeTint)
			newStyle.leftEdgeStrokeTint = leftEdgeStrokeTint;
		if (leftEdgeStrokeGapColor != defaultStyle.leftEdgeStrokeGapColor)
			newStyle.leftEdgeStrokeGapColor = leftEdgeStrokeGapColor;
		if (leftEdgeStrokeOverprint != defaultStyle.leftEdgeStrokeOverprint)
			newStyle.leftEdgeStrokeOverprint = leftEdgeStrokeOverprint;
		if (leftEdgeStrokeGapTint != defaultStyle.leftEdgeStrokeGapTint)
			newStyle.leftEdgeStrokeGapTint = leftEdgeStrokeGapTint;
		if (leftEdgeStrokeGapOverprint != defaultStyle.leftEdgeStrokeGapOverprint)
			newStyle.leftEdgeStrokeGapOverprint = leftEdgeStrokeGapOverprint;
		if (topEdgeStrokeWeight != defaultStyle.topEdgeStrokeWeight)
			newStyle.topEdgeStrokeWeight = topEdgeStrokeWeight;
		if (topEdgeStrokeType != defaultStyle.topEdgeStrokeType)
			newStyle.topEdgeStrokeType = topEdgeStrokeType;
		if (topEdgeStrokeColor != defaultStyle.topEdgeStrokeColor)
			newStyle.topEdgeStrokeColor = topEdgeStrokeColor;
		if (topEdgeStrokeTint != defaultStyle.topEdgeStrokeTint)
			newStyle.topEdgeStrokeTint = topEdgeStrokeTint;
		if (topEdgeStrokeGapColor != defaultStyle.topEdgeStrokeGapColor)
			newStyle.topEdgeStrokeGapColor = topEdgeStrokeGapColor;
		if (topEdgeStrokeOverprint != defaultStyle.topEdgeStrokeOverprint)
			newStyle.topEdgeStrokeOverprint = topEdgeStrokeOverprint;
		if (topEdgeStrokeGapTint != defaultStyle.topEdgeStrokeGapTint)
			newStyle.topEdgeStrokeGapTint = topEdgeStrokeGapTint;
		if (topEdgeStrokeGapOverprint != defaultStyle.topEdgeStrokeGapOverprint)
			newStyle.topEdgeStrokeGapOverprint = topEdgeStrokeGapOverprint;
		if (rightEdgeStrokeWeight != defaultStyle.rightEdgeStrokeWeight)
			newStyle.rightEdgeStrokeWeight = rightEdgeStrokeWeight;
		if (rightEdgeStrokeType != defaultStyle.rightEdgeStrokeType)
			newStyle.rightEdgeStrokeType = rightEdgeStrokeType;
		if (rightEdgeStrokeColor != defaultStyle.rightEdgeStrokeColor)
			newStyle.rightEdgeStrokeColor = rightEdgeStrokeColor;
		if (rightEdgeStrokeTint != defaultStyle.rightEdgeStrokeTint)
			newStyle.rightEdgeStrokeTint = rightEdgeStrokeTint;
		if (rightEdgeStrokeGapColor != defaultStyle.rightEdgeStrokeGapColor)
			newStyle.rightEdgeStrokeGapColor = rightEdgeStrokeGapColor;
		if (rightEdgeStrokeOverprint != defaultStyle.rightEdgeStrokeOverprint)
			newStyle.rightEdgeStrokeOverprint = rightEdgeStrokeOverprint;
		if (rightEdgeStrokeGapTint != defaultStyle.rightEdgeStrokeGapTint)
			newStyle.rightEdgeStrokeGapTint = rightEdgeStrokeGapTint;
		if (rightEdgeStrokeGapOverprint != defaultStyle.rightEdgeStrokeGapOverprint)
			newStyle.rightEdgeStrokeGapOverprint = rightEdgeStrokeGapOverprint;
		if (bottomEdgeStrokeWeight != defaultStyle.bottomEdgeStrokeWeight)
			newStyle.bottomEdgeStrokeWeight = bottomEdgeStrokeWeight;
		if (bottomEdgeStrokeType != defaultStyle.bottomEdgeStrokeType)
			newStyle.bottomEdgeStrokeType = bottomEdgeStrokeType;
		if (bottomEdgeStrokeColor != defaultStyle.bottomEdgeStrokeColor)
			newStyle.bottomEdgeStrokeColor = bottomEdgeStrokeColor;
		if (bottomEdgeStrokeTint != defaultStyle.bottomEdgeStrokeTint)
			newStyle.bottomEdgeStrokeTint = bottomEdgeStrokeTint;
		if (bottomEdgeStrokeGapColor != defaultStyle.bottomEdgeStrokeGapColor)
			newStyle.bottomEdgeStrokeGapColor = bottomEdgeStrokeGapColor;
		if (bottomEdgeStrokeOverprint != defaultStyle.bottomEdgeStrokeOverprint)
			newStyle.bottomEdgeStrokeOverprint = bottomEdgeStrokeOverprint;
		if (bottomEdgeStrokeGapTint != defaultStyle.bottomEdgeStrokeGapTint)
			newStyle.bottomEdgeStrokeGapTint = bottomEdgeStrokeGapTint;
		if (bottomEdgeStrokeGapOverprint != defaultStyle.bottomEdgeStrokeGapOverprint)
			newStyle.bottomEdgeStrokeGapOverprint = bottomEdgeStrokeGapOverprint;
		if (minWidth != defaultStyle.minWidth)
			newStyle.minWidth = minWidth;
		if (minHeight != defaultStyle.minHeight)
			newStyle.minHeight = minHeight;
		if (wrap != defaultStyle.wrap)
			newStyle.wrap = wrap;
		// Colors are compared by value with equals, so a color equal to a new Color3 counts as
		// unset.
		if (!color.equals(defaultStyle.color))
			newStyle.color = color;
		if (lineSpacing != defaultStyle.lineSpacing)
			newStyle.lineSpacing = lineSpacing;
		if (spacingBefore != defaultStyle.spacingBefore)
			newStyle.spacingBefore = spacingBefore;
		if (spacingAfter != defaultStyle.spacingAfter)
			newStyle.spacingAfter = spacingAfter;
		if (alignment != defaultStyle.alignment)
			newStyle.alignment = alignment;
		// Each list is compared with an empty one, so any non-empty list counts as set and
		// replaces newStyle's list as a whole. Merging an other style with two body styles and
		// this style with one yields this style's single entry.
		if (!headerStyles.equals(defaultStyle.headerStyles))
			newStyle.headerStyles = new ArrayList<>(headerStyles);
		if (!bodyStyles.equals(defaultStyle.bodyStyles))
			newStyle.bodyStyles = new ArrayList<>(bodyStyles);
		if (!footerStyles.equals(defaultStyle.footerStyles))
			newStyle.footerStyles = new ArrayList<>(footerStyles);
		// Without the cast, the call would resolve to this same CellStyle overload and recurse
		// with no end; with it, inherited properties are layered the same way.
		this.copyChangesTo((TextCommonProperties) newStyle);
	}
	
	@Override
	public String getSelfRef() 
	{
		return self;
	}
	
	/**
	 * Returns the same Self value as getSelfRef.
	 */
	public String getSelfId()
	{
		return self;
	}
	
	
	@Override
	public String getName()
	{
		return name;
	}
	
	/**
	 * Resolution always returns a new CellStyle and leaves both this style and baseStyle
	 * unchanged.
	 */
	@Override
	public ParagraphStyle resolveAgainst(ParagraphStyle baseStyle)
	{
		// The result is declared as ParagraphStyle but is always a CellStyle that carries this
		// style's identity fields.
		return fromBaseStyle(baseStyle);
	}
		
}
