/*
 * Holds the table-level attributes of a paragraph style, which arrive as string key/value pairs,
 * and builds combined styles from them. setProperty matches each key exactly and converts numeric
 * and flag text through Util. It passes any key it does not recognise to the parent class.
 * copyFromBase and merge each fill a fresh TableStyle and return it, laying the lower-priority
 * values down first and letting the receiver's values overwrite them. For the table fields, a
 * value counts as set only if it differs from a freshly constructed TableStyle, so zero, false and
 * null are treated as absent when styles are combined. resolveAgainst routes the parent class's
 * resolution step into copyFromBase.
 */
package unnamed;


import garrovel.common.Util;
/**
 * No table field below has an initializer, so a new instance holds 0, 0.0, false or null in each
 * of them. copyNonDefaultTableStyleTo treats those values as unset. For example, a tint explicitly
 * parsed as 0 cannot override a tint of 50 from another style during a merge.
 */
public class TableStyle extends ParagraphStyle {
	/**
	 * Identifier from the "Self" key. Neither table copy helper touches it, so copyFromBase and
	 * merge assign it separately, and getSelfRef and getSelfIdAlias both return it.
	 */
	private String selfId;
	/**
	 * Value of the "Name" key, returned by getName; like selfId, it is carried only by the
	 * explicit assignments in copyFromBase and merge.
	 */
	private String name;
	/**
	 * Kept as the raw string of the "StrokeOrder" key, with no parsing or checking of its content.
	 */
	private String strokeOrder;
	/**
	 * Each of the four border groups starting here has the same eight fields. The weight is parsed
	 * with Util.parseDouble, the type and colour are raw strings, tints go through
	 * Util.parseInteger and overprint flags through Util.parseBoolean, once for the stroke and
	 * once for its gap.
	 */
	private double topBorderStrokeWeight;
	private String topBorderStrokeType;
	private String topBorderStrokeColor;
	private int topBorderStrokeTint; 
	private boolean topBorderStrokeOverprint;
	private String topBorderStrokeGapColor;
	private int topBorderStrokeGapTint; 
	private boolean topBorderStrokeGapOverprint;
	/**
	 * Left border group, declared, parsed and copied exactly like the top border group above.
	 */
	private double leftBorderStrokeWeight; 
	private String leftBorderStrokeType;
	private String leftBorderStrokeColor;
	private int leftBorderStrokeTint; 
	private boolean leftBorderStrokeOverprint;
	private String leftBorderStrokeGapColor;
	private int leftBorderStrokeGapTint; 
	private boolean leftBorderStrokeGapOverprint;
	/**
	 * Bottom border group, following the same eight-field layout as the top and left groups.
	 */
	private double bottomBorderStrokeWeight; 
	private String bottomBorderStrokeType;
	private String bottomBorderStrokeColor;
	private int bottomBorderStrokeTint; 
	private boolean bottomBorderStrokeOverprint;
	private String bottomBorderStrokeGapColor;
	private int bottomBorderStrokeGapTint; 
	private boolean bottomBorderStrokeGapOverprint;
	/**
	 * Right border group, the last of the four border groups with the shared eight-field layout.
	 */
	private double rightBorderStrokeWeight; 
	private String rightBorderStrokeType;
	private String rightBorderStrokeColor;
	private int rightBorderStrokeTint; 
	private boolean rightBorderStrokeOverprint;
	private String rightBorderStrokeGapColor;
	private int rightBorderStrokeGapTint; 
	private boolean rightBorderStrokeGapOverprint;
	/**
	 * Skip counts for the alternating row strokes, parsed as integers. Zero is both the starting
	 * value and the unset marker, so a zero here never overrides another style's count when styles
	 * are combined.
	 */
	private int skipFirstAlternatingStrokeRows;
	private int skipLastAlternatingStrokeRows;
	/**
	 * Start row stroke block: a count plus the same stroke and gap attributes a border has, filled
	 * from the keys that begin with "StartRowStroke".
	 */
	private int startRowStrokeCount;
	private String startRowStrokeColor;
	private double startRowStrokeWeight;
	private String startRowStrokeType;
	private int startRowStrokeTint; 
	/**
	 * This block declares its gap overprint before its gap colour and its stroke overprint last.
	 * setProperty and both copy methods address the fields by name, so this order has no effect on
	 * behaviour.
	 */
	private boolean startRowStrokeGapOverprint;
	private String startRowStrokeGapColor;
	private int startRowStrokeGapTint; 
	private boolean startRowStrokeOverprint;
	/**
	 * End row stroke block, with the same count, stroke and gap fields as the start row block,
	 * filled from the "EndRowStroke" keys.
	 */
	private int endRowStrokeCount;
	private String endRowStrokeColor;
	private double endRowStrokeWeight;
	private String endRowStrokeType;
	private int endRowStrokeTint; 
	private boolean endRowStrokeOverprint;
	private String endRowStrokeGapColor;
	private int endRowStrokeGapTint; 
	private boolean endRowStrokeGapOverprint;
	/**
	 * Column counterparts of the row stroke skip counts, parsed as integers and treated as unset
	 * when zero.
	 */
	private int skipFirstAlternatingStrokeColumns;
	private int skipLastAlternatingStrokeColumns;
	/**
	 * Start column stroke block, mirroring the start row block but filled from the
	 * "StartColumnStroke" keys.
	 */
	private int startColumnStrokeCount;
	private String startColumnStrokeColor;
	private double startColumnStrokeWeight;
	private String startColumnStrokeType;
	private int startColumnStrokeTint; 
	private boolean startColumnStrokeOverprint;
	private String startColumnStrokeGapColor;
	private int startColumnStrokeGapTint; 
	private boolean startColumnStrokeGapOverprint;
	/**
	 * End column stroke block, filled from the "EndColumnStroke" keys with the same field set as
	 * the other stroke blocks.
	 */
	private int endColumnStrokeCount;
	private String endColumnStrokeColor;
	private double endColumnStrokeWeight;
	private String endColumnStrokeType;
	private int endColumnStrokeTint; 
	private boolean endColumnStrokeOverprint;
	private String endColumnStrokeGapColor;
	private int endColumnStrokeGapTint; 
	private boolean endColumnStrokeGapOverprint;
	/**
	 * Parsed from "ColumnFillsPriority"; because false is the default, only a true value is
	 * carried by copyNonDefaultTableStyleTo.
	 */
	private boolean columnFillsPriority;
	/**
	 * The alternating fill blocks hold a count, colour, tint and overprint flag. Unlike the stroke
	 * blocks, they have no weight, type or gap values.
	 */
	private int skipFirstAlternatingFillRows;
	private int skipLastAlternatingFillRows;
	private int startRowFillCount;
	private String startRowFillColor;
	private int startRowFillTint; 
	private boolean startRowFillOverprint;
	private int endRowFillCount;
	private String endRowFillColor;
	private int endRowFillTint; 
	private boolean endRowFillOverprint;
	/**
	 * Column fill skip counts and blocks, shaped like the row fill fields above and filled from
	 * the matching "Column" keys.
	 */
	private int skipFirstAlternatingFillColumns;
	private int skipLastAlternatingFillColumns;
	private int startColumnFillCount;
	private String startColumnFillColor;
	private int startColumnFillTint; 
	private boolean startColumnFillOverprint;
	private int endColumnFillCount;
	private String endColumnFillColor;
	private int endColumnFillTint; 
	private boolean endColumnFillOverprint;
	/**
	 * Four flags from the "SameAsBodyRegion" keys; like every boolean in this class, false cannot
	 * be told apart from unset when styles are combined.
	 */
	private boolean headerRegionSameAsBodyRegion;
	private boolean footerRegionSameAsBodyRegion;
	private boolean leftColumnRegionSameAsBodyRegion;
	private boolean rightColumnRegionSameAsBodyRegion;
	/**
	 * Region cell style references, stored exactly as given to setProperty; null means no value
	 * and is skipped by copyNonDefaultTableStyleTo.
	 */
	private String headerRegionCellStyle;
	private String footerRegionCellStyle;
	private String leftColumnRegionCellStyle;
	private String rightColumnRegionCellStyle;
	private String bodyRegionCellStyle;
	
	/**
	 * Builds a new style with the base's values underneath this style's. The base first writes its
	 * differing values, then this style's non-default table and text values overwrite them, and
	 * finally this style's identifier and name are set. base must be non-null, because a method is
	 * called on it straight away.
	 */
	public TableStyle copyFromBase(ParagraphStyle base) {
		// The result starts with every table field at its Java default, so any field that neither
		// base nor this style sets stays 0, false or null.
		TableStyle tStyle = new TableStyle();
		// Runs first so that anything this style supplies in the next step replaces the base's
		// value; swapping the two calls would let the base win.
		base.copyDifferencesTo((TextCommonProperties)tStyle);
		// Copies this style's non-zero, non-false, non-null table fields, followed by its own
		// differing text properties, onto the new object.
		copyNonDefaultTableStyleTo(tStyle);
		// Assigned last and unconditionally, so a null selfId or name on this style gives the
		// result a null selfId or name.
		tStyle.selfId = this.selfId;
		tStyle.name = this.name;
		return tStyle;
	}
	
	/**
	 * Combines two table styles with this one taking priority. that's non-default values are laid
	 * down first and this style's non-default values overwrite them, then selfId and name are
	 * chosen by the same priority. that must be non-null.
	 */
	public TableStyle merge(TableStyle that) {
		// Starts empty, so a field left at its default on both inputs stays at its default in the
		// result.
		TableStyle result = new TableStyle();
		// Order matters here. With a top border weight of 1.0 on that and 2.0 on this, the result
		// is 2.0. With 1.0 on that and 0.0 on this, the result is 1.0, because 0.0 counts as
		// unset.
		that.copyNonDefaultTableStyleTo(result);
		copyNonDefaultTableStyleTo(result);
		// result.selfId is still null at this point, since the copy helpers skip it, so this takes
		// that's selfId whenever it is non-null.
		if (that.selfId != null && !that.selfId.equals(result.selfId))
			result.selfId = that.selfId;
		// Overrides with this style's selfId when it is non-null. selfIds "A" on this and "B" on
		// that give "A"; null on this and "B" on that give "B".
		if (this.selfId != null && !this.selfId.equals(result.selfId))
			result.selfId = this.selfId;
		// The name follows the same two-step rule as selfId, so this style's non-null name wins
		// over that's.
		if (that.name != null && !that.name.equals(result.name))
			result.name = that.name;
		if (this.name != null && !this.name.equals(result.name))
			result.name = this.name;
		// The inputs are not the result; callers that need the combined style must use this return
		// value.
		return result;
	}
	
	/**
	 * Stores one attribute from a key/value pair. A null key throws NullPointerException at the
	 * first comparison, and anything the Util parsers throw reaches the caller through the throws
	 * clause. Any key not listed here is passed on to ParagraphStyle.setProperty.
	 */
	@Override
	public void setProperty(String key, String value) throws Exception {
		// Keys are compared with exact, case-sensitive equals in one if/else chain, so each call
		// sets at most one field of this class. Numeric keys go through Util.parseDouble or
		// Util.parseInteger and flag keys through Util.parseBoolean; colours, types and cell style
		// references are stored unparsed. A new property needs a branch here and matching lines in
		// both copy methods, or it is read but lost when styles are combined.
		if(key.equals("Self"))
			this.selfId = value;
		else if (key.equals("Name"))
			this.name = value;
		else if(key.equals("StrokeOrder"))
			this.strokeOrder = value;
		else if (key.equals("TopBorderStrokeWeight"))
			this.topBorderStrokeWeight = Util.parseDouble(value);
		else if (key.equals("TopBorderStrokeType"))
			this.topBorderStrokeType = value;
		else if (key.equals("TopBorderStrokeColor"))
			this.topBorderStrokeColor = value;
		else if (key.equals("TopBorderStrokeTint"))
			this.topBorderStrokeTint = Util.parseInteger(value);
		else if (key.equals("TopBorderStrokeOverprint"))
			this.topBorderStrokeOverprint = Util.parseBoolean(value);
		else if (key.equals("TopBorderStrokeGapColor"))
			this.topBorderStrokeGapColor = value;
		else if (key.equals("TopBorderStrokeGapTint"))
			this.topBorderStrokeGapTint = Util.parseInteger(value);
		else if (key.equals("TopBorderStrokeGapOverprint"))
			this.topBorderStrokeGapOverprint = Util.parseBoolean(value);
		else if (key.equals("LeftBorderStrokeWeight"))
			this.leftBorderStrokeWeight = Util.parseDouble(value);
		else if (key.equals("LeftBorderStrokeType"))
			this.leftBorderStrokeType = value;
		else if (key.equals("LeftBorderStrokeColor"))
			this.leftBorderStrokeColor = value;
		else if (key.equals("LeftBorderStrokeTint"))
			this.leftBorderStrokeTint = Util.parseInteger(value);
		else if (key.equals("LeftBorderStrokeOverprint"))
			this.leftBorderStrokeOverprint= Util.parseBoolean(value);
		else if (key.equals("LeftBorderStrokeGapColor"))
			this.leftBorderStrokeGapColor = value;
		else if (key.equals("LeftBorderStrokeGapTint"))
			this.leftBorderStrokeGapTint = Util.parseInteger(value);
		else if (key.equals("LeftBorderStrokeGapOverprint"))
			this.leftBorderStrokeGapOverprint = Util.parseBoolean(value);
		else if (key.equals("BottomBorderStrokeWeight"))
			this.bottomBorderStrokeWeight = Util.parseDouble(value);
		else if (key.equals("BottomBorderStrokeType"))
			this.bottomBorderStrokeType = value;
		else if (key.equals("BottomBorderStrokeColor"))
			this.bottomBorderStrokeColor = value;
		else if (key.equals("BottomBorderStrokeTint"))
			this.bottomBorderStrokeTint = Util.parseInteger(value);
		else if (key.equals("BottomBorderStrokeOverprint"))
			this.bottomBorderStrokeOverprint= Util.parseBoolean(value);
		else if (key.equals("BottomBorderStrokeGapColor"))
			this.bottomBorderStrokeGapColor = value;
		else if (key.equals("BottomBorderStrokeGapTint"))
			this.bottomBorderStrokeGapTint = Util.parseInteger(value);
		else if (key.equals("BottomBorderStrokeGapOverprint"))
			this.bottomBorderStrokeGapOverprint = Util.parseBoolean(value);
		else if (key.equals("RightBorderStrokeWeight"))
			this.rightBorderStrokeWeight = Util.parseDouble(value);
		else if (key.equals("RightBorderStrokeType"))
			this.rightBorderStrokeType = value;
		else if (key.equals("RightBorderStrokeColor"))
			this.rightBorderStrokeColor = value;
		else if (key.equals("RightBorderStrokeTint"))
			this.rightBorderStrokeTint = Util.parseInteger(value);
		else if (key.equals("RightBorderStrokeOverprint"))
			this.rightBorderStrokeOverprint= Util.parseBoolean(value);
		else if (key.equals("RightBorderStrokeGapColor"))
			this.rightBorderStrokeGapColor = value;
		else if (key.equals("RightBorderStrokeGapTint"))
			this.rightBorderStrokeGapTint = Util.parseInteger(value);
		else if (key.equals("RightBorderStrokeGapOverprint"))
			this.rightBorderStrokeGapOverprint = Util.parseBoolean(value);
		else if (key.equals("SkipFirstAlternatingStrokeRows"))
			this.skipFirstAlternatingStrokeRows = Util.parseInteger(value);
		else if (key.equals("SkipLastAlternatingStrokeRows"))
			this.skipLastAlternatingStrokeRows = Util.parseInteger(value);
		else if (key.equals("StartRowStrokeCount"))
			this.startRowStrokeCount = Util.parseInteger(value);
		else if (key.equals("StartRowStrokeColor"))
			this.startRowStrokeColor = value;
		else if (key.equals("StartRowStrokeWeight"))
			this.startRowStrokeWeight = Util.parseDouble(value);
		else if (key.equals("StartRowStrokeType"))
			this.startRowStrokeType = value;
		else if (key.equals("StartRowStrokeTint"))
			this.startRowStrokeTint = Util.parseInteger(value);
		else if (key.equals("StartRowStrokeGapOverprint"))
			this.startRowStrokeGapOverprint = Util.parseBoolean(value);
		else if (key.equals("StartRowStrokeGapColor"))
			this.startRowStrokeGapColor = value;
		else if (key.equals("StartRowStrokeGapTint"))
			this.startRowStrokeGapTint = Util.parseInteger(value);
		else if (key.equals("StartRowStrokeOverprint"))
			this.startRowStrokeOverprint = Util.parseBoolean(value);
		else if (key.equals("EndRowStrokeCount"))
			this.endRowStrokeCount = Util.parseInteger(value);
		else if (key.equals("EndRowStrokeColor"))
			this.endRowStrokeColor = value;
		else if (key.equals("EndRowStrokeWeight"))
			this.endRowStrokeWeight = Util.parseDouble(value);
		else if (key.equals("EndRowStrokeType"))
			this.endRowStrokeType = value;
		else if (key.equals("EndRowStrokeTint"))
			this.endRowStrokeTint = Util.parseInteger(value);
		else if (key.equals("EndRowStrokeOverprint"))
			this.endRowStrokeOverprint = Util.parseBoolean(value);
		else if (key.equals("EndRowStrokeGapColor"))
			this.endRowStrokeGapColor = value;
		else if (key.equals("EndRowStrokeGapTint"))
			this.endRowStrokeGapTint = Util.parseInteger(value);
		else if (key.equals("EndRowStrokeGapOverprint"))
			this.endRowStrokeGapOverprint = Util.parseBoolean(value);
		else if (key.equals("SkipFirstAlternatingStrokeColumns"))
			this.skipFirstAlternatingStrokeColumns = Util.parseInteger(value);
		else if (key.equals("SkipLastAlternatingStrokeColumns"))
			this.skipLastAlternatingStrokeColumns = Util.parseInteger(value);
		else if (key.equals("StartColumnStrokeCount"))
			this.startColumnStrokeCount = Util.parseInteger(value);
		else if (key.equals("StartColumnStrokeColor"))
			this.startColumnStrokeColor = value;
		else if (key.equals("StartColumnStrokeWeight"))
			this.startColumnStrokeWeight = Util.parseDouble(value);
		else if (key.equals("StartColumnStrokeType"))
			this.startColumnStrokeType = value;
		else if (key.equals("StartColumnStrokeTint"))
			this.startColumnStrokeTint = Util.parseInteger(value);
		else if (key.equals("StartColumnStrokeOverprint"))
			this.startColumnStrokeOverprint = Util.parseBoolean(value);
		else if (key.equals("StartColumnStrokeGapColor"))
			this.startColumnStrokeGapColor = value;
		else if (key.equals("StartColumnStrokeGapTint"))
			this.startColumnStrokeGapTint = Util.parseInteger(value);
		else if (key.equals("StartColumnStrokeGapOverprint"))
			this.startColumnStrokeGapOverprint = Util.parseBoolean(value);
		else if (key.equals("EndColumnStrokeCount"))
			this.endColumnStrokeCount = Util.parseInteger(value);
		else if (key.equals("EndColumnStrokeColor"))
			this.endColumnStrokeColor = value;
		else if (key.equals("EndColumnStrokeWeight"))
			this.endColumnStrokeWeight = Util.parseDouble(value);
		else if (key.equals("EndColumnStrokeType"))
			this.endColumnStrokeType = value;
		else if (key.equals("EndColumnStrokeTint"))
			this.endColumnStrokeTint = Util.parseInteger(value);
		else if (key.equals("EndColumnStrokeOverprint"))
			this.endColumnStrokeOverprint = Util.parseBoolean(value);
		else if (key.equals("EndColumnStrokeGapColor"))
			this.endColumnStrokeGapColor = value;
		else if (key.equals("EndColumnStrokeGapTint"))
			this.endColumnStrokeGapTint = Util.parseInteger(value);
		else if (key.equals("EndColumnStrokeGapOverprint"))
			this.endColumnStrokeGapOverprint = Util.parseBoolean(value);
		else if (key.equals("ColumnFillsPriority"))
			this.columnFillsPriority = Util.parseBoolean(value);
		else if (key.equals("SkipFirstAlternatingFillRows"))
			this.skipFirstAlternatingFillRows = Util.parseInteger(value);
		else if (key.equals("SkipLastAlternatingFillRows"))
			this.skipLastAlternatingFillRows = Util.parseInteger(value);
		else if (key.equals("StartRowFillCount"))
			this.startRowFillCount = Util.parseInteger(value);
		else if (key.equals("StartRowFillColor"))
			this.startRowFillColor = value;
		else if (key.equals("StartRowFillTint"))
			this.startRowFillTint = Util.parseInteger(value);
		else if (key.equals("StartRowFillOverprint"))
			this.startRowFillOverprint = Util.parseBoolean(value);
		else if (key.equals("EndRowFillCount"))
			this.endRowFillCount = Util.parseInteger(value);
		else if (key.equals("EndRowFillColor"))
			this.endRowFillColor = value;
		else if (key.equals("EndRowFillTint"))
			this.endRowFillTint = Util.parseInteger(value);
		else if (key.equals("EndRowFillOverprint"))
			this.endRowFillOverprint = Util.parseBoolean(value);
		else if (key.equals("SkipFirstAlternatingFillColumns"))
			this.skipFirstAlternatingFillColumns = Util.parseInteger(value);
		else if (key.equals("SkipLastAlternatingFillColumns"))
			this.skipLastAlternatingFillColumns = Util.parseInteger(value);
		else if (key.equals("StartColumnFillCount"))
			this.startColumnFillCount = Util.parseInteger(value);
		else if (key.equals("StartColumnFillColor"))
			this.startColumnFillColor = value;
		else if (key.equals("StartColumnFillTint"))
			this.startColumnFillTint = Util.parseInteger(value);
		else if (key.equals("StartColumnFillOverprint"))
			this.startColumnFillOverprint = Util.parseBoolean(value);
		else if (key.equals("EndColumnFillCount"))
			this.endColumnFillCount = Util.parseInteger(value);
		else if (key.equals("EndColumnFillColor"))
			this.endColumnFillColor = value;
		else if (key.equals("EndColumnFillTint"))
			this.endColumnFillTint = Util.parseInteger(value);
		else if (key.equals("EndColumnFillOverprint"))
			this.endColumnFillOverprint = Util.parseBoolean(value);
		else if (key.equals("HeaderRegionSameAsBodyRegion"))
			this.headerRegionSameAsBodyRegion = Util.parseBoolean(value);
		else if (key.equals("FooterRegionSameAsBodyRegion"))
			this.footerRegionSameAsBodyRegion = Util.parseBoolean(value);
		else if (key.equals("LeftColumnRegionSameAsBodyRegion"))
			this.leftColumnRegionSameAsBodyRegion = Util.parseBoolean(value);
		else if (key.equals("RightColumnRegionSameAsBodyRegion"))
			this.rightColumnRegionSameAsBodyRegion = Util.parseBoolean(value);
		else if (key.equals("HeaderRegionCellStyle"))
			this.headerRegionCellStyle = value;
		else if (key.equals("FooterRegionCellStyle"))
			this.footerRegionCellStyle = value;
		else if (key.equals("LeftColumnRegionCellStyle"))
			this.leftColumnRegionCellStyle = value;
		else if (key.equals("RightColumnRegionCellStyle"))
			this.rightColumnRegionCellStyle = value;
		else if (key.equals("BodyRegionCellStyle"))
			this.bodyRegionCellStyle = value;
		else
			super.setProperty(key, value);
	}
	
	// Copies every table style value to the target, regardless of defaults
	protected void copyTableStyleTo(TableStyle tStyle) {
		// Unlike copyNonDefaultTableStyleTo, nothing is tested here. Zero, false and null values
		// overwrite whatever the target held, while selfId and name are left as the target had
		// them.
		tStyle.strokeOrder = this.strokeOrder;
		tStyle.topBorderStrokeWeight = this.topBorderStrokeWeight;
		tStyle.topBorderStrokeType = this.topBorderStrokeType;
		tStyle.topBorderStrokeColor = this.topBorderStrokeColor;
		tStyle.topBorderStrokeTint = this.topBorderStrokeTint;
		// Overprint flags are copied even when false, which is how this method can clear a flag
		// that copyNonDefaultTableStyleTo never would.
		tStyle.topBorderStrokeOverprint = this.topBorderStrokeOverprint;
		tStyle.topBorderStrokeGapColor = this.topBorderStrokeGapColor;
		tStyle.topBorderStrokeGapTint = this.topBorderStrokeGapTint;
		tStyle.topBorderStrokeGapOverprint = this.topBorderStrokeGapOverprint;
		tStyle.leftBorderStrokeWeight = this.leftBorderStrokeWeight;
		tStyle.leftBorderStrokeType = this.leftBorderStrokeType;
		tStyle.leftBorderStrokeColor = this.leftBorderStrokeColor;
		tStyle.leftBorderStrokeTint = this.leftBorderStrokeTint;
		tStyle.leftBorderStrokeOverprint = this.leftBorderStrokeOverprint;
		tStyle.leftBorderStrokeGapColor = this.leftBorderStrokeGapColor;
		tStyle.leftBorderStrokeGapTint = this.leftBorderStrokeGapTint;
		tStyle.leftBorderStrokeGapOverprint = this.leftBorderStrokeGapOverprint;
		tStyle.bottomBorderStrokeWeight = this.bottomBorderStrokeWeight;
		tStyle.bottomBorderStrokeType = this.bottomBorderStrokeType;
		tStyle.bottomBorderStrokeColor = this.bottomBorderStrokeColor;
		tStyle.bottomBorderStrokeTint = this.bottomBorderStrokeTint;
		tStyle.bottomBorderStrokeOverprint = this.bottomBorderStrokeOverprint;
		tStyle.bottomBorderStrokeGapColor = this.bottomBorderStrokeGapColor;
		tStyle.bottomBorderStrokeGapTint = this.bottomBorderStrokeGapTint;
		tStyle.bottomBorderStrokeGapOverprint = this.bottomBorderStrokeGapOverprint;
		tStyle.rightBorderStrokeWeight = this.rightBorderStrokeWeight;
		tStyle.rightBorderStrokeType = this.rightBorderStrokeType;
		tStyle.rightBorderStrokeColor = this.rightBorderStrokeColor;
		tStyle.rightBorderStrokeTint = this.rightBorderStrokeTint;
		tStyle.rightBorderStrokeOverprint = this.rightBorderStrokeOverprint;
		tStyle.rightBorderStrokeGapColor = this.rightBorderStrokeGapColor;
		tStyle.rightBorderStrokeGapTint = this.rightBorderStrokeGapTint;
		tStyle.rightBorderStrokeGapOverprint = this.rightBorderStrokeGapOverprint;
		// Skip counts and start and end counts are plain ints copied as they are, with no range
		// check against any table size.
		tStyle.skipFirstAlternatingStrokeRows = this.skipFirstAlternatingStrokeRows;
		tStyle.skipLastAlternatingStrokeRows = this.skipLastAlternatingStrokeRows;
		tStyle.startRowStrokeCount = this.startRowStrokeCount;
		tStyle.startRowStrokeColor = this.startRowStrokeColor;
		tStyle.startRowStrokeWeight = this.startRowStrokeWeight;
		tStyle.startRowStrokeType = this.startRowStrokeType;
		tStyle.startRowStrokeTint = this.startRowStrokeTint;
		tStyle.startRowStrokeGapOverprint = this.startRowStrokeGapOverprint;
		tStyle.startRowStrokeGapColor = this.startRowStrokeGapColor;
		tStyle.startRowStrokeGapTint = this.startRowStrokeGapTint;
		tStyle.startRowStrokeOverprint = this.startRowStrokeOverprint;
		tStyle.endRowStrokeCount = this.endRowStrokeCount;
		tStyle.endRowStrokeColor = this.endRowStrokeColor;
		tStyle.endRowStrokeWeight = this.endRowStrokeWeight;
		tStyle.endRowStrokeType = this.endRowStrokeType;
		tStyle.endRowStrokeTint = this.endRowStrokeTint;
		tStyle.endRowStrokeOverprint = this.endRowStrokeOverprint;
		tStyle.endRowStrokeGapColor = this.endRowStrokeGapColor;
		tStyle.endRowStrokeGapTint = this.endRowStrokeGapTint;
		tStyle.endRowStrokeGapOverprint = this.endRowStrokeGapOverprint;
		tStyle.skipFirstAlternatingStrokeColumns = this.skipFirstAlternatingStrokeColumns;
		tStyle.skipLastAlternatingStrokeColumns = this.skipLastAlternatingStrokeColumns;
		tStyle.startColumnStrokeCount = this.startColumnStrokeCount;
		tStyle.startColumnStrokeColor = this.startColumnStrokeColor;
		tStyle.startColumnStrokeWeight = this.startColumnStrokeWeight;
		tStyle.startColumnStrokeType = this.startColumnStrokeType;
		tStyle.startColumnStrokeTint = this.startColumnStrokeTint;
		tStyle.startColumnStrokeOverprint = this.startColumnStrokeOverprint;
		tStyle.startColumnStrokeGapColor = this.startColumnStrokeGapColor;
		tStyle.startColumnStrokeGapTint = this.startColumnStrokeGapTint;
		tStyle.startColumnStrokeGapOverprint = this.startColumnStrokeGapOverprint;
		tStyle.endColumnStrokeCount = this.endColumnStrokeCount;
		tStyle.endColumnStrokeColor = this.endColumnStrokeColor;
		tStyle.endColumnStrokeWeight = this.endColumnStrokeWeight;
		tStyle.endColumnStrokeType = this.endColumnStrokeType;
		tStyle.endColumnStrokeTint = this.endColumnStrokeTint;
		tStyle.endColumnStrokeOverprint = this.endColumnStrokeOverprint;
		tStyle.endColumnStrokeGapColor = this.endColumnStrokeGapColor;
		tStyle.endColumnStrokeGapTint = this.endColumnStrokeGapTint;
		tStyle.endColumnStrokeGapOverprint = this.endColumnStrokeGapOverprint;
		// From here the fill fields, region flags and cell style references follow, in the same
		// order as their declarations.
		tStyle.columnFillsPriority = this.columnFillsPriority;
		tStyle.skipFirstAlternatingFillRows = this.skipFirstAlternatingFillRows;
		tStyle.skipLastAlternatingFillRows = this.skipLastAlternatingFillRows;
		tStyle.startRowFillCount = this.startRowFillCount;
		tStyle.startRowFillColor = this.startRowFillColor;
		tStyle.startRowFillTint = this.startRowFillTint;
		tStyle.startRowFillOverprint = this.startRowFillOverprint;
		tStyle.endRowFillCount = this.endRowFillCount;
		tStyle.endRowFillColor = this.endRowFillColor;
		tStyle.endRowFillTint = this.endRowFillTint;
		tStyle.endRowFillOverprint = this.endRowFillOverprint;
		tStyle.skipFirstAlternatingFillColumns = this.skipFirstAlternatingFillColumns;
		tStyle.skipLastAlternatingFillColumns = this.skipLastAlternatingFillColumns;
		tStyle.startColumnFillCount = this.startColumnFillCount;
		tStyle.startColumnFillColor = this.startColumnFillColor;
		tStyle.startColumnFillTint = this.startColumnFillTint;
		tStyle.startColumnFillOverprint = this.startColumnFillOverprint;
		tStyle.endColumnFillCount = this.endColumnFillCount;
		tStyle.endColumnFillColor = this.endColumnFillColor;
		tStyle.endColumnFillTint = this.endColumnFillTint;
		tStyle.endColumnFillOverprint = this.endColumnFillOverprint;
		// Region flags and cell style references are copied even when false or null, so the
		// target's region settings are fully replaced.
		tStyle.headerRegionSameAsBodyRegion = this.headerRegionSameAsBodyRegion;
		tStyle.footerRegionSameAsBodyRegion = this.footerRegionSameAsBodyRegion;
		tStyle.leftColumnRegionSameAsBodyRegion = this.leftColumnRegionSameAsBodyRegion;
		tStyle.rightColumnRegionSameAsBodyRegion = this.rightColumnRegionSameAsBodyRegion;
		tStyle.headerRegionCellStyle = this.headerRegionCellStyle;
		tStyle.footerRegionCellStyle = this.footerRegionCellStyle;
		tStyle.leftColumnRegionCellStyle = this.leftColumnRegionCellStyle;
		tStyle.rightColumnRegionCellStyle = this.rightColumnRegionCellStyle;
		tStyle.bodyRegionCellStyle = this.bodyRegionCellStyle;
		// Text-level properties are handed to the inherited copyTo after the table fields, so they
		// are handled by that method and not here.
		this.copyTo((TextCommonProperties)tStyle);
	}
	
	// Copies only the values that differ from those of a freshly created style
	protected void copyNonDefaultTableStyleTo(TableStyle tStyle) {
		// A fresh instance is built on every call as the reference for default values. Since no
		// table field has an initializer, each comparison below is in effect against 0, 0.0, false
		// or null.
		TableStyle defaultTableStyle = new TableStyle();
		// Strings are compared with !=, which tests references; against a null default, this means
		// any non-null value is copied.
		if(this.strokeOrder != defaultTableStyle.strokeOrder)
			tStyle.strokeOrder = this.strokeOrder;
		// Doubles, ints and booleans compare by value, so a weight of 0.0, a tint or count of 0,
		// or a false flag is never copied and leaves the target's existing value in place.
		if(this.topBorderStrokeWeight != defaultTableStyle.topBorderStrokeWeight)
			tStyle.topBorderStrokeWeight = this.topBorderStrokeWeight;
		if(this.topBorderStrokeType != defaultTableStyle.topBorderStrokeType)
			tStyle.topBorderStrokeType = this.topBorderStrokeType;
		if(this.topBorderStrokeColor != defaultTableStyle.topBorderStrokeColor)
			tStyle.topBorderStrokeColor = this.topBorderStrokeColor;
		// Tint example: a tint of 30 on this style differs from the default 0 and is copied, while
		// a tint of 0 is skipped, so merging a 0 over a 60 keeps 60.
		if(this.topBorderStrokeTint != defaultTableStyle.topBorderStrokeTint)
			tStyle.topBorderStrokeTint = this.topBorderStrokeTint;
		// Overprint flags are copied only when true, so one style cannot switch off another's
		// overprint through merge or copyFromBase.
		if(this.topBorderStrokeOverprint != defaultTableStyle.topBorderStrokeOverprint)
			tStyle.topBorderStrokeOverprint = this.topBorderStrokeOverprint;
		// Gap colours, like the other string fields, are copied only when non-null, so an unset
		// colour never erases the target's colour.
		if(this.topBorderStrokeGapColor != defaultTableStyle.topBorderStrokeGapColor)
			tStyle.topBorderStrokeGapColor = this.topBorderStrokeGapColor;
		if(this.topBorderStrokeGapTint != defaultTableStyle.topBorderStrokeGapTint)
			tStyle.topBorderStrokeGapTint = this.topBorderStrokeGapTint;
		if(this.topBorderStrokeGapOverprint != defaultTableStyle.topBorderStrokeGapOverprint)
			tStyle.topBorderStrokeGapOverprint = this.topBorderStrokeGapOverprint;
		// The left, bottom and right border groups that follow use the same per-field rules as the
		// top border group above.
		if(this.leftBorderStrokeWeight != defaultTableStyle.leftBorderStrokeWeight)
			tStyle.leftBorderStrokeWeight = this.leftBorderStrokeWeight;
		if(this.leftBorderStrokeType != defaultTableStyle.leftBorderStrokeType)
			tStyle.leftBorderStrokeType = this.leftBorderStrokeType;
		if(this.leftBorderStrokeColor != defaultTableStyle.leftBorderStrokeColor)
			tStyle.leftBorderStrokeColor = this.leftBorderStrokeColor;
		if(this.leftBorderStrokeTint != defaultTableStyle.leftBorderStrokeTint)
			tStyle.leftBorderStrokeTint = this.leftBorderStrokeTint;
		if(this.leftBorderStrokeOverprint != defaultTableStyle.leftBorderStrokeOverprint)
			tStyle.leftBorderStrokeOverprint = this.leftBorderStrokeOverprint;
		if(this.leftBorderStrokeGapColor != defaultTableStyle.leftBorderStrokeGapColor)
			tStyle.leftBorderStrokeGapColor = this.leftBorderStrokeGapColor;
		if(this.leftBorderStrokeGapTint != defaultTableStyle.leftBorderStrokeGapTint)
			tStyle.leftBorderStrokeGapTint = this.leftBorderStrokeGapTint;
		if(this.leftBorderStrokeGapOverprint != defaultTableStyle.leftBorderStrokeGapOverprint)
			tStyle.leftBorderStrokeGapOverprint = this.leftBorderStrokeGapOverprint;
		if(this.bottomBorderStrokeWeight != defaultTableStyle.bottomBorderStrokeWeight)
			tStyle.bottomBorderStrokeWeight = this.bottomBorderStrokeWeight;
		if(this.bottomBorderStrokeType != defaultTableStyle.bottomBorderStrokeType)
			tStyle.bottomBorderStrokeType = this.bottomBorderStrokeType;
		if(this.bottomBorderStrokeColor != defaultTableStyle.bottomBorderStrokeColor)
			tStyle.bottomBorderStrokeColor = this.bottomBorderStrokeColor;
		if(this.bottomBorderStrokeTint != defaultTableStyle.bottomBorderStrokeTint)
			tStyle.bottomBorderStrokeTint = this.bottomBorderStrokeTint;
		if(this.bottomBorderStrokeOverprint != defaultTableStyle.bottomBorderStrokeOverprint)
			tStyle.bottomBorderStrokeOverprint = this.bottomBorderStrokeOverprint;
		if(this.bottomBorderStrokeGapColor != defaultTableStyle.bottomBorderStrokeGapColor)
			tStyle.bottomBorderStrokeGapColor = this.bottomBorderStrokeGapColor;
		if(this.bottomBorderStrokeGapTint != defaultTableStyle.bottomBorderStrokeGapTint)
			tStyle.bottomBorderStrokeGapTint = this.bottomBorderStrokeGapTint;
		if(this.bottomBorderStrokeGapOverprint != defaultTableStyle.bottomBorderStrokeGapOverprint)
			tStyle.bottomBorderStrokeGapOverprint = this.bottomBorderStrokeGapOverprint;
		if(this.rightBorderStrokeWeight != defaultTableStyle.rightBorderStrokeWeight)
			tStyle.rightBorderStrokeWeight = this.rightBorderStrokeWeight;
		if(this.rightBorderStrokeType != defaultTableStyle.rightBorderStrokeType)
			tStyle.rightBorderStrokeType = this.rightBorderStrokeType;
		if(this.rightBorderStrokeColor != defaultTableStyle.rightBorderStrokeColor)
			tStyle.rightBorderStrokeColor = this.rightBorderStrokeColor;
		if(this.rightBorderStrokeTint != defaultTableStyle.rightBorderStrokeTint)
			tStyle.rightBorderStrokeTint = this.rightBorderStrokeTint;
		if(this.rightBorderStrokeOverprint != defaultTableStyle.rightBorderStrokeOverprint)
			tStyle.rightBorderStrokeOverprint = this.rightBorderStrokeOverprint;
		if(this.rightBorderStrokeGapColor != defaultTableStyle.rightBorderStrokeGapColor)
			tStyle.rightBorderStrokeGapColor = this.rightBorderStrokeGapColor;
		if(this.rightBorderStrokeGapTint != defaultTableStyle.rightBorderStrokeGapTint)
			tStyle.rightBorderStrokeGapTint = this.rightBorderStrokeGapTint;
		if(this.rightBorderStrokeGapOverprint != defaultTableStyle.rightBorderStrokeGapOverprint)
			tStyle.rightBorderStrokeGapOverprint = this.rightBorderStrokeGapOverprint;
		// Skip counts for alternating rows follow the zero-is-unset rule, so a count of 0 here
		// cannot clear a count the target already holds.
		if(this.skipFirstAlternatingStrokeRows != defaultTableStyle.skipFirstAlternatingStrokeRows)
			tStyle.skipFirstAlternatingStrokeRows = this.skipFirstAlternatingStrokeRows;
		if(this.skipLastAlternatingStrokeRows != defaultTableStyle.skipLastAlternatingStrokeRows)
			tStyle.skipLastAlternatingStrokeRows = this.skipLastAlternatingStrokeRows;
		if(this.startRowStrokeCount != defaultTableStyle.startRowStrokeCount)
			tStyle.startRowStrokeCount = this.startRowStrokeCount;
		if(this.startRowStrokeColor != defaultTableStyle.startRowStrokeColor)
			tStyle.startRowStrokeColor = this.startRowStrokeColor;
		if(this.startRowStrokeWeight != defaultTableStyle.startRowStrokeWeight)
			tStyle.startRowStrokeWeight = this.startRowStrokeWeight;
		if(this.startRowStrokeType != defaultTableStyle.startRowStrokeType)
			tStyle.startRowStrokeType = this.startRowStrokeType;
		if(this.startRowStrokeTint != defaultTableStyle.startRowStrokeTint)
			tStyle.startRowStrokeTint = this.startRowStrokeTint;
		// In the start row block, the gap overprint is checked before the gap colour, matching the
		// field declarations; these checks are independent, so their order does not change the
		// result.
		if(this.startRowStrokeGapOverprint != defaultTableStyle.startRowStrokeGapOverprint)
			tStyle.startRowStrokeGapOverprint = this.startRowStrokeGapOverprint;
		if(this.startRowStrokeGapColor != defaultTableStyle.startRowStrokeGapColor)
			tStyle.startRowStrokeGapColor = this.startRowStrokeGapColor;
		if(this.startRowStrokeGapTint != defaultTableStyle.startRowStrokeGapTint)
			tStyle.startRowStrokeGapTint = this.startRowStrokeGapTint;
		if(this.startRowStrokeOverprint != defaultTableStyle.startRowStrokeOverprint)
			tStyle.startRowStrokeOverprint = this.startRowStrokeOverprint;
		// The end row stroke block is tested field by field in the same way as the start row
		// block.
		if(this.endRowStrokeCount != defaultTableStyle.endRowStrokeCount)
			tStyle.endRowStrokeCount = this.endRowStrokeCount;
		if(this.endRowStrokeColor != defaultTableStyle.endRowStrokeColor)
			tStyle.endRowStrokeColor = this.endRowStrokeColor;
		if(this.endRowStrokeWeight != defaultTableStyle.endRowStrokeWeight)
			tStyle.endRowStrokeWeight = this.endRowStrokeWeight;
		if(this.endRowStrokeType != defaultTableStyle.endRowStrokeType)
			tStyle.endRowStrokeType = this.endRowStrokeType;
		if(this.endRowStrokeTint != defaultTableStyle.endRowStrokeTint)
			tStyle.endRowStrokeTint = this.endRowStrokeTint;
		if(this.endRowStrokeOverprint != defaultTableStyle.endRowStrokeOverprint)
			tStyle.endRowStrokeOverprint = this.endRowStrokeOverprint;
		if(this.endRowStrokeGapColor != defaultTableStyle.endRowStrokeGapColor)
			tStyle.endRowStrokeGapColor = this.endRowStrokeGapColor;
		if(this.endRowStrokeGapTint != defaultTableStyle.endRowStrokeGapTint)
			tStyle.endRowStrokeGapTint = this.endRowStrokeGapTint;
		if(this.endRowStrokeGapOverprint != defaultTableStyle.endRowStrokeGapOverprint)
			tStyle.endRowStrokeGapOverprint = this.endRowStrokeGapOverprint;
		// The column stroke fields, like the row stroke fields, are copied only where they differ
		// from the defaults.
		if(this.skipFirstAlternatingStrokeColumns != defaultTableStyle.skipFirstAlternatingStrokeColumns)
			tStyle.skipFirstAlternatingStrokeColumns = this.skipFirstAlternatingStrokeColumns;
		if(this.skipLastAlternatingStrokeColumns != defaultTableStyle.skipLastAlternatingStrokeColumns)
			tStyle.skipLastAlternatingStrokeColumns = this.skipLastAlternatingStrokeColumns;
		if(this.startColumnStrokeCount != defaultTableStyle.startColumnStrokeCount)
			tStyle.startColumnStrokeCount = this.startColumnStrokeCount;
		if(this.startColumnStrokeColor != defaultTableStyle.startColumnStrokeColor)
			tStyle.startColumnStrokeColor = this.startColumnStrokeColor;
		if(this.startColumnStrokeWeight != defaultTableStyle.startColumnStrokeWeight)
			tStyle.startColumnStrokeWeight = this.startColumnStrokeWeight;
		if(this.startColumnStrokeType != defaultTableStyle.startColumnStrokeType)
			tStyle.startColumnStrokeType = this.startColumnStrokeType;
		if(this.startColumnStrokeTint != defaultTableStyle.startColumnStrokeTint)
			tStyle.startColumnStrokeTint = this.startColumnStrokeTint;
		if(this.startColumnStrokeOverprint != defaultTableStyle.startColumnStrokeOverprint)
			tStyle.startColumnStrokeOverprint = this.startColumnStrokeOverprint;
		if(this.startColumnStrokeGapColor != defaultTableStyle.startColumnStrokeGapColor)
			tStyle.startColumnStrokeGapColor = this.startColumnStrokeGapColor;
		if(this.startColumnStrokeGapTint != defaultTableStyle.startColumnStrokeGapTint)
			tStyle.startColumnStrokeGapTint = this.startColumnStrokeGapTint;
		if(this.startColumnStrokeGapOverprint != defaultTableStyle.startColumnStrokeGapOverprint)
			tStyle.startColumnStrokeGapOverprint = this.startColumnStrokeGapOverprint;
		if(this.endColumnStrokeCount != defaultTableStyle.endColumnStrokeCount)
			tStyle.endColumnStrokeCount = this.endColumnStrokeCount;
		if(this.endColumnStrokeColor != defaultTableStyle.endColumnStrokeColor)
			tStyle.endColumnStrokeColor = this.endColumnStrokeColor;
		if(this.endColumnStrokeWeight != defaultTableStyle.endColumnStrokeWeight)
			tStyle.endColumnStrokeWeight = this.endColumnStrokeWeight;
		if(this.endColumnStrokeType != defaultTableStyle.endColumnStrokeType)
			tStyle.endColumnStrokeType = this.endColumnStrokeType;
		if(this.endColumnStrokeTint != defaultTableStyle.endColumnStrokeTint)
			tStyle.endColumnStrokeTint = this.endColumnStrokeTint;
		if(this.endColumnStrokeOverprint != defaultTableStyle.endColumnStrokeOverprint)
			tStyle.endColumnStrokeOverprint = this.endColumnStrokeOverprint;
		if(this.endColumnStrokeGapColor != defaultTableStyle.endColumnStrokeGapColor)
			tStyle.endColumnStrokeGapColor = this.endColumnStrokeGapColor;
		if(this.endColumnStrokeGapTint != defaultTableStyle.endColumnStrokeGapTint)
			tStyle.endColumnStrokeGapTint = this.endColumnStrokeGapTint;
		if(this.endColumnStrokeGapOverprint != defaultTableStyle.endColumnStrokeGapOverprint)
			tStyle.endColumnStrokeGapOverprint = this.endColumnStrokeGapOverprint;
		// columnFillsPriority is carried over only when it is true.
		if(this.columnFillsPriority != defaultTableStyle.columnFillsPriority)
			tStyle.columnFillsPriority = this.columnFillsPriority;
		// The fill counts, colours, tints and overprint flags below follow the same rules as the
		// stroke fields, so a 0 tint or a false overprint is never copied.
		if(this.skipFirstAlternatingFillRows != defaultTableStyle.skipFirstAlternatingFillRows)
			tStyle.skipFirstAlternatingFillRows = this.skipFirstAlternatingFillRows;
		if(this.skipLastAlternatingFillRows != defaultTableStyle.skipLastAlternatingFillRows)
			tStyle.skipLastAlternatingFillRows = this.skipLastAlternatingFillRows;
		if(this.startRowFillCount != defaultTableStyle.startRowFillCount)
			tStyle.startRowFillCount = this.startRowFillCount;
		if(this.startRowFillColor != defaultTableStyle.startRowFillColor)
			tStyle.startRowFillColor = this.startRowFillColor;
		if(this.startRowFillTint != defaultTableStyle.startRowFillTint)
			tStyle.startRowFillTint = this.startRowFillTint;
		if(this.startRowFillOverprint != defaultTableStyle.startRowFillOverprint)
			tStyle.startRowFillOverprint = this.startRowFillOverprint;
		if(this.endRowFillCount != defaultTableStyle.endRowFillCount)
			tStyle.endRowFillCount = this.endRowFillCount;
		if(this.endRowFillColor != defaultTableStyle.endRowFillColor)
			tStyle.endRowFillColor = this.endRowFillColor;
		if(this.endRowFillTint != defaultTableStyle.endRowFillTint)
			tStyle.endRowFillTint = this.endRowFillTint;
		if(this.endRowFillOverprint != defaultTableStyle.endRowFillOverprint)
			tStyle.endRowFillOverprint = this.endRowFillOverprint;
		if(this.skipFirstAlternatingFillColumns != defaultTableStyle.skipFirstAlternatingFillColumns)
			tStyle.skipFirstAlternatingFillColumns = this.skipFirstAlternatingFillColumns;
		if(this.skipLastAlternatingFillColumns != defaultTableStyle.skipLastAlternatingFillColumns)
			tStyle.skipLastAlternatingFillColumns = this.skipLastAlternatingFillColumns;
		if(this.startColumnFillCount != defaultTableStyle.startColumnFillCount)
			tStyle.startColumnFillCount = this.startColumnFillCount;
		if(this.startColumnFillColor != defaultTableStyle.startColumnFillColor)
			tStyle.startColumnFillColor = this.startColumnFillColor;
		if(this.startColumnFillTint != defaultTableStyle.startColumnFillTint)
			tStyle.startColumnFillTint = this.startColumnFillTint;
		if(this.startColumnFillOverprint != defaultTableStyle.startColumnFillOverprint)
			tStyle.startColumnFillOverprint = this.startColumnFillOverprint;
		if(this.endColumnFillCount != defaultTableStyle.endColumnFillCount)
			tStyle.endColumnFillCount = this.endColumnFillCount;
		if(this.endColumnFillColor != defaultTableStyle.endColumnFillColor)
			tStyle.endColumnFillColor = this.endColumnFillColor;
		if(this.endColumnFillTint != defaultTableStyle.endColumnFillTint)
			tStyle.endColumnFillTint = this.endColumnFillTint;
		if(this.endColumnFillOverprint != defaultTableStyle.endColumnFillOverprint)
			tStyle.endColumnFillOverprint = this.endColumnFillOverprint;
		// The SameAsBodyRegion flags are carried over only when true, so layering styles can turn
		// one of these flags on but never off.
		if(this.headerRegionSameAsBodyRegion != defaultTableStyle.headerRegionSameAsBodyRegion)
			tStyle.headerRegionSameAsBodyRegion = this.headerRegionSameAsBodyRegion;
		if(this.footerRegionSameAsBodyRegion != defaultTableStyle.footerRegionSameAsBodyRegion)
			tStyle.footerRegionSameAsBodyRegion = this.footerRegionSameAsBodyRegion;
		if(this.leftColumnRegionSameAsBodyRegion != defaultTableStyle.leftColumnRegionSameAsBodyRegion)
			tStyle.leftColumnRegionSameAsBodyRegion = this.leftColumnRegionSameAsBodyRegion;
		if(this.rightColumnRegionSameAsBodyRegion != defaultTableStyle.rightColumnRegionSameAsBodyRegion)
			tStyle.rightColumnRegionSameAsBodyRegion = this.rightColumnRegionSameAsBodyRegion;
		// Cell style references are copied only when non-null, so in a merge one style can supply
		// the header region and another the body region.
		if(this.headerRegionCellStyle != defaultTableStyle.headerRegionCellStyle)
			tStyle.headerRegionCellStyle = this.headerRegionCellStyle;
		if(this.footerRegionCellStyle != defaultTableStyle.footerRegionCellStyle)
			tStyle.footerRegionCellStyle = this.footerRegionCellStyle;
		if(this.leftColumnRegionCellStyle != defaultTableStyle.leftColumnRegionCellStyle)
			tStyle.leftColumnRegionCellStyle = this.leftColumnRegionCellStyle;
		if(this.rightColumnRegionCellStyle != defaultTableStyle.rightColumnRegionCellStyle)
			tStyle.rightColumnRegionCellStyle = this.rightColumnRegionCellStyle;
		if(this.bodyRegionCellStyle != defaultTableStyle.bodyRegionCellStyle)
			tStyle.bodyRegionCellStyle = this.bodyRegionCellStyle;
		// Text-level properties are handled last by the inherited copyDifferencesTo, so both
		// copyFromBase and merge pick up this style's text differences along with its table
		// fields.
		this.copyDifferencesTo((TextCommonProperties)tStyle);
	}
	
	/**
	 * Returns selfId, which is set only by the "Self" key or by the assignments in copyFromBase
	 * and merge.
	 */
	@Override
	public String getSelfRef() {
		return selfId;
	}
	
	/**
	 * A second accessor for the same selfId that getSelfRef returns; it does not override
	 * anything.
	 */
	public String getSelfIdAlias() {
		return selfId;
	}

	/**
	 * Returns the "Name" value, or null if none was set; copyFromBase always passes on this
	 * style's name, even a null one.
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Resolves this style by building a new TableStyle through copyFromBase, with nullT's values
	 * underneath and this style's on top. nullT is used as the base and must be non-null, and the
	 * returned object is a TableStyle even though the declared type is ParagraphStyle.
	 */
	@Override
	public ParagraphStyle resolveAgainst(ParagraphStyle nullT) {
		return copyFromBase(nullT);
	}
	
}
