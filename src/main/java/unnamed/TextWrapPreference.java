/*
 * Holds text wrap settings as plain fields: two flags, side and mode codes, four offsets and
 * contour details. Side and mode each have an int setter and a String setter. The String setters
 * accept only "BothSides" and "None", mapping each to 0; any other name is logged and the current
 * value is kept.
 */
package unnamed;

public class TextWrapPreference
{

	public static final int TEXT_WRAP_SIDE_BOTH_SIDES = 0;
	private static final int WRAP_MODE_NONE = 0;
	private boolean invertWrap = false;
	private boolean applyToMasterPages = false;
	private int wrapSide = TEXT_WRAP_SIDE_BOTH_SIDES;
	private int wrapMode = WRAP_MODE_NONE;
	private double offsetTop = 0;
	private double offsetBottom = 0;
	private double offsetLeft = 0;
	private double offsetRight = 0;

	/**
	 * Null until set, like contourSource; no default is chosen.
	 */
	private String contourType;

	public boolean isInvertWrap()
	{
		return invertWrap;
	}

	public void setInvertWrap(final boolean invertWrap)
	{
		this.invertWrap = invertWrap;
	}

	public boolean isApplyToMasterPages()
	{
		return applyToMasterPages;
	}

	public void setApplyToMasterPages(final boolean applyToMasterPages)
	{
		this.applyToMasterPages = applyToMasterPages;
	}

	public int getWrapSide()
	{
		return wrapSide;
	}

	/**
	 * name must not be null, since equals is called on it. An unknown name is logged together with
	 * this object's toString, and wrapSide stays as it was.
	 */
	public void setWrapSide(final String name)
	{
		if (name.equals("BothSides"))
			wrapSide = TEXT_WRAP_SIDE_BOTH_SIDES;
		else
			IdmlUtil.log(this + ": unknown value for 'TextWrapSide' attribute: '" + name + "'", 1, LogCategory.TextWrapPreference);
	}

	/**
	 * Stores any int without checking it against the known side constants.
	 */
	public void setWrapSide(final int wrapSide)
	{
		this.wrapSide = wrapSide;

	}

	public int getWrapMode()
	{
		return wrapMode;
	}

	public void setWrapMode(final int wrapMode)
	{
		this.wrapMode = wrapMode;
	}
	
	/**
	 * Same rules as setWrapSide(String): "None" sets mode 0, and any other name is only logged.
	 */
	public void setWrapMode(final String name)
	{
		if (name.equals("None"))
			wrapMode = WRAP_MODE_NONE;
		else
			IdmlUtil.log(this + ": unknown value for 'TextWrapMode' attribute: '" + name + "'", 1, LogCategory.TextWrapPreference);
	}

	public double getOffsetTop()
	{
		return offsetTop;
	}

	public void setOffsetTop(double offsetTop)
	{
		this.offsetTop = offsetTop;
	}

	public double getOffsetBottom()
	{
		return offsetBottom;
	}

	public void setOffsetBottom(double offsetBottom)
	{
		this.offsetBottom = offsetBottom;
	}

	public double getOffsetLeft()
	{
		return offsetLeft;
	}

	public void setOffsetLeft(double offsetLeft)
	{
		this.offsetLeft = offsetLeft;
	}

	public double getOffsetRight()
	{
		return offsetRight;
	}

	public void setOffsetRight(double offsetRight)
	{
		this.offsetRight = offsetRight;
	}

	public String getContourType()
	{
		return contourType;
	}

	public void setContourType(String contourType)
	{
		this.contourType = contourType;
	}

	private boolean includeInside = false;

	public boolean isIncludeInside()
	{
		return includeInside;
	}

	public void setIncludeInside(boolean includeInside)
	{
		this.includeInside = includeInside;
	}

	private String contourSource;

	public String getContourSource()
	{
		return contourSource;
	}

	public void setContourSource(String contourSource)
	{
		this.contourSource = contourSource;
	}

}
