/*
 * Keeps the settings of a text frame: first baseline rule, insets, columns, vertical alignment,
 * auto sizing and tab stops, each with a default. Enumerated settings have two setters: one stores
 * the integer constant as given, the other maps a name to it and, for an unknown name, logs it and
 * keeps the old value. The top and bottom insets, column width and gutter are clamped to 0..8640
 * and the column count to 1..40. The other setters store what they get.
 */
package unnamed;

public class TextFramePreference
{

	/**
	 * Codes for the first baseline, as setFirstBaselineOffset(String) maps the names; the default
	 * is ASCENT_OFFSET.
	 */
	public static final int ASCENT_OFFSET = 0;
	public static final int CAP_HEIGHT = 1;
	public static final int LEADING_OFFSET = 2;
	public static final int EMBOX_HEIGHT = 3;
	public static final int X_HEIGHT = 4;
	public static final int FIXED_HEIGHT = 5;

	/**
	 * Vertical alignment codes; setVerticalJustification(String) maps TopAlign, CenterAlign,
	 * BottomAlign and JustifyAlign to 0 through 3.
	 */
	public final static int VERTICAL_JUSTIFY_TOP = 0;
	public final static int VERTICAL_JUSTIFY_CENTER = 1;
	public final static int VERTICAL_JUSTIFY_BOTTOM = 2;
	public final static int VERTICAL_JUSTIFY_JUSTIFY = 3;
	/**
	 * The only auto sizing value the name setter knows. It shares 0 with the reference point
	 * constant below, so the two are told apart only by the field that holds them.
	 */
	public final static int AUTO_SIZING_OFF = 0;

	public final static int AUTO_SIZING_REFERENCE_CENTER_POINT = 0;

	private int firstBaselineOffset = ASCENT_OFFSET;
	private boolean clipContents = false;
	private double insetTop = 0;
	private String frameLabel = "";
	private int columnCount = 1;
	/**
	 * By default one column 144 wide with a gutter of 12.
	 */
	private double columnWidth = 144;
	private double gutter = 12;
	private boolean autoSizeWidth = false;
	private boolean autoSizeHeight = false;
	private int verticalJustification = VERTICAL_JUSTIFY_TOP;
	private double insetBottom = 0;
	/**
	 * Starts as an empty array, not null, so callers can loop over it before any stops are set.
	 */
	private double[] tabStops = new double[0];
	private boolean useColumnGuides = false;
	private boolean lockedFrame = false;
	private double insetLeft = 0;
	private boolean hasCustomBaseline = false;
	private double insetRight = 0.0;
	private boolean hasCustomWidth = false;
	private double padding = 0;
	private int autoSizingType = AUTO_SIZING_OFF;
	private int autoSizingReferencePoint = AUTO_SIZING_REFERENCE_CENTER_POINT;

	public int getFirstBaselineOffset()
	{
		return firstBaselineOffset;
	}

	/**
	 * Names are compared exactly, case included. A name that matches none is logged at level 1 and
	 * the current offset stays.
	 */
	public void setFirstBaselineOffset(final String name)
	{
		if (name.equals("AscentOffset"))
			firstBaselineOffset = ASCENT_OFFSET;
		else if (name.equals("CapHeight"))
			firstBaselineOffset = CAP_HEIGHT;
		else if (name.equals("LeadingOffset"))
			firstBaselineOffset = LEADING_OFFSET;
		else if (name.equals("EmboxHeight"))
			firstBaselineOffset = EMBOX_HEIGHT;
		else if (name.equals("XHeight"))
			firstBaselineOffset = X_HEIGHT;
		else if (name.equals("FixedHeight"))
			firstBaselineOffset = FIXED_HEIGHT;

		else if (name.equals("FixedHeight"))
			firstBaselineOffset = FIXED_HEIGHT;
		else if (name.equals("FixedHeight"))
			firstBaselineOffset = FIXED_HEIGHT;
		else
			IdmlUtil.log(this + ": unknown value for 'FirstBaselineOffset': '" + name + "'", 1,
					LogCategory.TextWrapPreference);
	}

	/**
	 * Takes any int, with no check against the constants above.
	 */
	public void setFirstBaselineOffset(int firstBaselineOffset)
	{
		this.firstBaselineOffset = firstBaselineOffset;
	}

	public boolean isClipContents()
	{
		return clipContents;
	}

	public void setClipContents(final boolean clipContents)
	{
		this.clipContents = clipContents;
	}

	public double getInsetTop()
	{
		return insetTop;
	}

	/**
	 * Clamps to 0..8640: -5 stores 0, 9000 stores 8640, and 12.5 stays 12.5.
	 */
	public void setInsetTop(final double insetTop)
	{
		double result = insetTop;
		if (result < 0)
			result = 0;
		else if (result > 8640)
			result = 8640;
		this.insetTop = result;
	}

	public String getFrameLabel()
	{
		return frameLabel;
	}

	public void setFrameLabel(final String frameLabel)
	{
		this.frameLabel = frameLabel;
	}

	public int getColumnCount()
	{
		return columnCount;
	}

	/**
	 * Keeps at least one and at most forty columns: 0 stores 1 and 50 stores 40.
	 */
	public void setColumnCount(final int columnCount)
	{
		int result = columnCount;
		if (result < 1)
			result = 1;
		else if (result > 40)
			result = 40;
		this.columnCount = result;
	}

	public double getColumnWidth()
	{
		return columnWidth;
	}

	/**
	 * Same 0..8640 clamp as the top inset.
	 */
	public void setColumnWidth(final double columnWidth)
	{
		double result = columnWidth;
		if (result < 0)
			result = 0;
		else if (result > 8640)
			result = 8640;
		this.columnWidth = result;
	}

	public double getGutter()
	{
		return gutter;
	}

	/**
	 * Same 0..8640 clamp as the top inset, so a gutter can be zero but never negative.
	 */
	public void setGutter(final double gutter)
	{
		double result = gutter;
		if (result < 0)
			result = 0;
		else if (result > 8640)
			result = 8640;
		this.gutter = result;
	}

	public boolean isAutoSizeWidth()
	{
		return autoSizeWidth;
	}

	public void setAutoSizeWidth(final boolean autoSizeWidth)
	{
		this.autoSizeWidth = autoSizeWidth;
	}

	public boolean isAutoSizeHeight()
	{
		return autoSizeHeight;
	}

	public void setAutoSizeHeight(final boolean autoSizeHeight)
	{
		this.autoSizeHeight = autoSizeHeight;
	}

	public int getVerticalJustification()
	{
		return verticalJustification;
	}

	/**
	 * Exact, case-sensitive match. Any other name is logged and the alignment stays as it was.
	 */
	public void setVerticalJustification(final String name)
	{
		if (name.equals("TopAlign"))
			verticalJustification = VERTICAL_JUSTIFY_TOP;
		else if (name.equals("CenterAlign"))
			verticalJustification = VERTICAL_JUSTIFY_CENTER;
		else if (name.equals("BottomAlign"))
			verticalJustification = VERTICAL_JUSTIFY_BOTTOM;
		else if (name.equals("JustifyAlign"))
			verticalJustification = VERTICAL_JUSTIFY_JUSTIFY;
		else
			IdmlUtil.log(this + ": unknown value for 'VerticalJustification': '" + name + "'",
					1, LogCategory.TextWrapPreference);
	}

	public void setVerticalJustification(int verticalJustification)
	{
		this.verticalJustification = verticalJustification;
	}

	public double getInsetBottom()
	{
		return insetBottom;
	}

	/**
	 * Same 0..8640 clamp as the top inset.
	 */
	public void setInsetBottom(final double insetBottom)
	{
		double result = insetBottom;
		if (result < 0)
			result = 0;
		else if (result > 8640)
			result = 8640;
		this.insetBottom = result;
	}

	public boolean isLockedFrame()
	{
		return lockedFrame;
	}

	public void setLockedFrame(boolean lockedFrame)
	{
		this.lockedFrame = lockedFrame;
	}

	public double getInsetLeft()
	{
		return insetLeft;
	}

	/**
	 * Stored as given, without the clamp the top and bottom insets get, so a negative value stays.
	 */
	public void setInsetLeft(double insetLeft)
	{
		this.insetLeft = insetLeft;
	}

	public boolean hasCustomBaselineSet()
	{
		return hasCustomBaseline;
	}

	public void setHasCustomBaseline(boolean hasCustomBaseline)
	{
		this.hasCustomBaseline = hasCustomBaseline;
	}

	public double getInsetRight()
	{
		return insetRight;
	}

	/**
	 * Stored as given, like the left inset.
	 */
	public void setInsetRight(double insetRight)
	{
		this.insetRight = insetRight;
	}

	public boolean hasCustomWidthSet()
	{
		return hasCustomWidth;
	}

	public void setHasCustomWidth(boolean hasCustomWidth)
	{
		this.hasCustomWidth = hasCustomWidth;
	}

	public double getPadding()
	{
		return padding;
	}

	/**
	 * Stored as given, any sign or size.
	 */
	public void setPadding(double padding)
	{
		this.padding = padding;
	}

	public int getAutoSizingType()
	{
		return autoSizingType;
	}

	/**
	 * Off is the only name known. Any other name is logged and the type stays as it was.
	 */
	public void setAutoSizingType(final String name)
	{
		if (name.equals("Off"))
			autoSizingType = AUTO_SIZING_OFF;
		else
			IdmlUtil.log(this + ": unknown value for 'AutoSizingType': '" + name + "'", 1,
					LogCategory.TextWrapPreference);
	}

	public void setAutoSizingType(int autoSizingType)
	{
		this.autoSizingType = autoSizingType;
	}

	public int getAutoSizingReferencePoint()
	{
		return autoSizingReferencePoint;
	}

	/**
	 * CenterPoint is the only name known. Any other name is logged and the reference point stays.
	 */
	public void setAutoSizingReferencePoint(final String name)
	{
		if (name.equals("CenterPoint"))
			autoSizingReferencePoint = AUTO_SIZING_REFERENCE_CENTER_POINT;
		else
			IdmlUtil.log(this + ": unknown value for 'AutoSizingReferencePoint': '" + name + "'",
					1, LogCategory.TextWrapPreference);
	}

	public void setAutoSizingReferencePoint(int autoSizingReferencePoint)
	{
		this.autoSizingReferencePoint = autoSizingReferencePoint;
	}

	/**
	 * Returns the array itself, so writing into it changes these settings.
	 */
	public double[] getTabStops()
	{
		return tabStops;
	}

	/**
	 * Keeps the caller's array rather than a copy; passing null replaces the empty default with
	 * null.
	 */
	public void setTabStops(double[] tabStops)
	{
		this.tabStops = tabStops;
	}

	public boolean isUseColumnGuides()
	{
		return useColumnGuides;
	}

	public void setUseColumnGuides(boolean useColumnGuides)
	{
		this.useColumnGuides = useColumnGuides;
	}

}
