/*
 * Extends the paragraph style with frame settings (fill, stroke, corners, gradients and enable
 * flags) set by name through setProperty, with other names passed on to the paragraph style. Its
 * own identity fields replace the parent's, because getSelfRef and getName are overridden to read
 * them. copyChangesTo copies only fields that differ from a fresh instance, plus the text-property
 * differences. mergeWith and copyFromStyle build new styles by layering such copies so the
 * receiver's values win, and resolveAgainst goes through copyFromStyle, so resolving against this
 * type yields an ObjectStyle.
 */
package unnamed;


import garrovel.common.Util;
public class ObjectStyle extends ParagraphStyle {
    /**
     * setProperty stores Self here rather than in ParagraphStyle's selfRef, and getSelfRef and
     * getSelfAlias both read this field.
     */
    private String selfRef2;
    /**
     * Holds the Name attribute in place of the parent's name; the overriding getName returns it.
     */
    private String name;
    private boolean autoSizingEnabled;
    /**
     * Raw AppliedParagraphStyle value; it is public, so it can also be written directly, and
     * copyChangesTo passes it on only when non-null.
     */
    public String paragraphStyle;
    private boolean applyNextStyle;
    private boolean fillEnabled;
    private boolean strokeEnabled;
    private boolean paragraphStyleEnabled;
    private boolean textFrameGeneralEnabled;
    private boolean baselineEnabled;
    private boolean storyOptionsEnabled;
    private boolean textWrapEnabled;
    private boolean anchoredObjectEnabled;
    /**
     * Set from CornerRadius and kept apart from the four per-corner radii below; none of these
     * corner fields is derived from another here.
     */
    private double cornerRadius;
    /**
     * Set from FillColor; the overriding getFillColor returns this field, so this class reports
     * its own fill colour rather than the inherited one.
     */
    private String fillColor2;
    /**
     * Tints are whole numbers parsed from FillTint, StrokeTint and GapTint; 0 is both the default
     * and a value copyChangesTo will not pass on.
     */
    private int fillTint2;
    private double strokeWeight2;
    private double miterLimit2;
    private String endCap;
    private String endJoin;
    private String strokeType;
    private String leftLineEnd;
    private String rightLineEnd;
    private String strokeColor;
    private int strokeTint2;
    private boolean overprintStroke;
    private String gapColor;
    private int gapTint;
    private String strokeAlignment;
    private boolean nonprinting;
    private double gradientFillAngle;
    private double gradientStrokeAngle;
    private String appliedNamedGrid;
    private String keyboardShortcut;
    private String topLeftCornerOption;
    private String topRightCornerOption;
    private String bottomLeftCornerOption;
    private String bottomRightCornerOption;
    private double topLeftCornerRadius;
    private double topRightCornerRadius;
    private double bottomLeftCornerRadius;
    private double bottomRightCornerRadius;
    private boolean frameFittingEnabled;
    private String cornerOption;
    private boolean strokeAndCornerEnabled;
    /**
     * Public and carried by none of the copy, merge or resolve methods in this class.
     */
    public TextFramePreference transparencySettings;
    public TextWrapPreference shadowSettings;

    /**
     * Builds a new style from the source's text-property differences, then this style's changed
     * fields on top, then this style's identity, which is copied even when null.
     */
    public ObjectStyle copyFromStyle(ParagraphStyle source) {
        ObjectStyle copy = new ObjectStyle();
        source.copyDifferencesTo((TextCommonProperties) copy);
        // Applied after the source, so any non-default value of this style overrides the source's.
        this.copyChangesTo(copy);
        copy.selfRef2 = this.selfRef2;
        copy.name = this.name;
        return copy;
    }

    /**
     * Layers other's non-default fields, then this style's, onto a fresh style. A field this style
     * left at its default (false, 0 or null) keeps other's value: other fillTint2 50 with this 0
     * merges to 50, while this 30 gives 30.
     */
    public ObjectStyle mergeWith(ObjectStyle other) {
        ObjectStyle merged = new ObjectStyle();
        other.copyChangesTo(merged);
        this.copyChangesTo(merged);
        // Each later check overrides the earlier one, so a non-null selfRef2 or name on this
        // style always wins; the other's is kept only when this one is null.
        if (other.selfRef2 != null && !other.selfRef2.equals(merged.selfRef2)) {
            merged.selfRef2 = other.selfRef2;
        }
        if (this.selfRef2 != null && !this.selfRef2.equals(merged.selfRef2)) {
            merged.selfRef2 = this.selfRef2;
        }
        if (other.name != null && !other.name.equals(merged.name)) {
            merged.name = other.name;
        }
        if (this.name != null && !this.name.equals(merged.name)) {
            merged.name = this.name;
        }
        return merged;
    }

    @Override
    public void setProperty(String propertyName, String value) throws Exception {
        if (propertyName.equals("Self")) {
            this.selfRef2 = value;
        } else if (propertyName.equals("Name")) {
            this.name = value;
        } else if (propertyName.equals("EnableTextFrameAutoSizingOptions")) {
            this.autoSizingEnabled = Util.parseBoolean(value);
        } else if (propertyName.equals("AppliedParagraphStyle")) {
            // Unlike NestedStyleProcessor.setAttribute, which drops this name, an object style
            // keeps the value.
            this.paragraphStyle = value;
        } else if (propertyName.equals("ApplyNextParagraphStyle")) {
            this.applyNextStyle = Util.parseBoolean(value);
        } else if (propertyName.equals("EnableFill")) {
            this.fillEnabled = Util.parseBoolean(value);
        } else if (propertyName.equals("EnableStroke")) {
            this.strokeEnabled = Util.parseBoolean(value);
        } else if (propertyName.equals("EnableParagraphStyle")) {
            this.paragraphStyleEnabled = Util.parseBoolean(value);
        } else if (propertyName.equals("EnableTextFrameGeneralOptions")) {
            this.textFrameGeneralEnabled = Util.parseBoolean(value);
        } else if (propertyName.equals("EnableTextFrameBaselineOptions")) {
            this.baselineEnabled = Util.parseBoolean(value);
        } else if (propertyName.equals("EnableStoryOptions")) {
            this.storyOptionsEnabled = Util.parseBoolean(value);
        } else if (propertyName.equals("EnableTextWrapAndOthers")) {
            this.textWrapEnabled = Util.parseBoolean(value);
        } else if (propertyName.equals("EnableAnchoredObjectOptions")) {
            this.anchoredObjectEnabled = Util.parseBoolean(value);
        } else if (propertyName.equals("CornerRadius")) {
            this.cornerRadius = Util.parseDouble(value);
        } else if (propertyName.equals("FillColor")) {
            // FillColor, StrokeWeight and MiterLimit are kept in this class's own fields, which
            // the overriding getters return.
            this.fillColor2 = value;
        } else if (propertyName.equals("FillTint")) {
            this.fillTint2 = Util.parseInteger(value);
        } else if (propertyName.equals("StrokeWeight")) {
            this.strokeWeight2 = Util.parseDouble(value);
        } else if (propertyName.equals("MiterLimit")) {
            this.miterLimit2 = Util.parseDouble(value);
        } else if (propertyName.equals("EndCap")) {
            this.endCap = value;
        } else if (propertyName.equals("EndJoin")) {
            this.endJoin = value;
        } else if (propertyName.equals("StrokeType")) {
            this.strokeType = value;
        } else if (propertyName.equals("LeftLineEnd")) {
            this.leftLineEnd = value;
        } else if (propertyName.equals("RightLineEnd")) {
            this.rightLineEnd = value;
        } else if (propertyName.equals("StrokeColor")) {
            this.strokeColor = value;
        } else if (propertyName.equals("StrokeTint")) {
            this.strokeTint2 = Util.parseInteger(value);
        } else if (propertyName.equals("OverprintStroke")) {
            this.overprintStroke = Util.parseBoolean(value);
        } else if (propertyName.equals("GapColor")) {
            this.gapColor = value;
        } else if (propertyName.equals("GapTint")) {
            this.gapTint = Util.parseInteger(value);
        } else if (propertyName.equals("StrokeAlignment")) {
            this.strokeAlignment = value;
        } else if (propertyName.equals("Nonprinting")) {
            this.nonprinting = Util.parseBoolean(value);
        } else if (propertyName.equals("GradientFillAngle")) {
            this.gradientFillAngle = Util.parseDouble(value);
        } else if (propertyName.equals("GradientStrokeAngle")) {
            this.gradientStrokeAngle = Util.parseDouble(value);
        } else if (propertyName.equals("AppliedNamedGrid")) {
            this.appliedNamedGrid = value;
        } else if (propertyName.equals("KeyboardShortcut")) {
            // KeyboardShortcut is kept here as text, while ParagraphStyle.setProperty would ignore
            // it.
            this.keyboardShortcut = value;
        } else if (propertyName.equals("TopLeftCornerOption")) {
            this.topLeftCornerOption = value;
        } else if (propertyName.equals("TopRightCornerOption")) {
            this.topRightCornerOption = value;
        } else if (propertyName.equals("BottomLeftCornerOption")) {
            this.bottomLeftCornerOption = value;
        } else if (propertyName.equals("BottomRightCornerOption")) {
            this.bottomRightCornerOption = value;
        } else if (propertyName.equals("TopLeftCornerRadius")) {
            this.topLeftCornerRadius = Util.parseDouble(value);
        } else if (propertyName.equals("TopRightCornerRadius")) {
            this.topRightCornerRadius = Util.parseDouble(value);
        } else if (propertyName.equals("BottomLeftCornerRadius")) {
            this.bottomLeftCornerRadius = Util.parseDouble(value);
        } else if (propertyName.equals("BottomRightCornerRadius")) {
            this.bottomRightCornerRadius = Util.parseDouble(value);
        } else if (propertyName.equals("EnableFrameFittingOptions")) {
            this.frameFittingEnabled = Util.parseBoolean(value);
        } else if (propertyName.equals("CornerOption")) {
            this.cornerOption = value;
        } else if (propertyName.equals("EnableStrokeAndCornerOptions")) {
            this.strokeAndCornerEnabled = Util.parseBoolean(value);
        } else {
            // Self, Name and KeyboardShortcut are handled above, so the parent never sees them
            // from here. Other names, such as Imported and NextStyle, still follow the parent's
            // rules, and the rest go on to TextCommonProperties.
            super.setProperty(propertyName, value);
        }
    }

    /**
     * Copies every frame field unconditionally, defaults included, unlike copyChangesTo; selfRef2,
     * name and the two public preference objects are not copied.
     */
    protected void copyAllTo(ObjectStyle other) {
        other.autoSizingEnabled = this.autoSizingEnabled;
        other.paragraphStyle = this.paragraphStyle;
        other.applyNextStyle = this.applyNextStyle;
        other.fillEnabled = this.fillEnabled;
        other.strokeEnabled = this.strokeEnabled;
        other.paragraphStyleEnabled = this.paragraphStyleEnabled;
        other.textFrameGeneralEnabled = this.textFrameGeneralEnabled;
        other.baselineEnabled = this.baselineEnabled;
        other.storyOptionsEnabled = this.storyOptionsEnabled;
        other.textWrapEnabled = this.textWrapEnabled;
        other.anchoredObjectEnabled = this.anchoredObjectEnabled;
        other.cornerRadius = this.cornerRadius;
        other.fillColor2 = this.fillColor2;
        other.fillTint2 = this.fillTint2;
        other.strokeWeight2 = this.strokeWeight2;
        other.miterLimit2 = this.miterLimit2;
        other.endCap = this.endCap;
        other.endJoin = this.endJoin;
        other.strokeType = this.strokeType;
        other.leftLineEnd = this.leftLineEnd;
        other.rightLineEnd = this.rightLineEnd;
        other.strokeColor = this.strokeColor;
        other.strokeTint2 = this.strokeTint2;
        other.overprintStroke = this.overprintStroke;
        other.gapColor = this.gapColor;
        other.gapTint = this.gapTint;
        other.strokeAlignment = this.strokeAlignment;
        other.nonprinting = this.nonprinting;
        other.gradientFillAngle = this.gradientFillAngle;
        other.gradientStrokeAngle = this.gradientStrokeAngle;
        other.appliedNamedGrid = this.appliedNamedGrid;
        other.keyboardShortcut = this.keyboardShortcut;
        other.topLeftCornerOption = this.topLeftCornerOption;
        other.topRightCornerOption = this.topRightCornerOption;
        other.bottomLeftCornerOption = this.bottomLeftCornerOption;
        other.bottomRightCornerOption = this.bottomRightCornerOption;
        other.topLeftCornerRadius = this.topLeftCornerRadius;
        other.topRightCornerRadius = this.topRightCornerRadius;
        other.bottomLeftCornerRadius = this.bottomLeftCornerRadius;
        other.bottomRightCornerRadius = this.bottomRightCornerRadius;
        other.frameFittingEnabled = this.frameFittingEnabled;
        other.cornerOption = this.cornerOption;
        other.strokeAndCornerEnabled = this.strokeAndCornerEnabled;
        // The text properties are copied from this style into other.
        this.copyTo((TextCommonProperties) other);
    }

    protected void copyChangesTo(ObjectStyle other) {
        // A fresh instance supplies the defaults, false, 0 and null, because no field has an
        // initializer and the constructor is the implicit one.
        ObjectStyle defaults = new ObjectStyle();
        // For booleans, only true differs from the default, so a false here can never clear a true
        // on other.
        if (this.autoSizingEnabled != defaults.autoSizingEnabled) {
            other.autoSizingEnabled = this.autoSizingEnabled;
        }
        // Strings are compared by reference against a null default, so any non-null value is
        // copied, an empty string included.
        if (this.paragraphStyle != defaults.paragraphStyle) {
            other.paragraphStyle = this.paragraphStyle;
        }
        if (this.applyNextStyle != defaults.applyNextStyle) {
            other.applyNextStyle = this.applyNextStyle;
        }
        if (this.fillEnabled != defaults.fillEnabled) {
            other.fillEnabled = this.fillEnabled;
        }
        if (this.strokeEnabled != defaults.strokeEnabled) {
            other.strokeEnabled = this.strokeEnabled;
        }
        if (this.paragraphStyleEnabled != defaults.paragraphStyleEnabled) {
            other.paragraphStyleEnabled = this.paragraphStyleEnabled;
        }
        if (this.textFrameGeneralEnabled != defaults.textFrameGeneralEnabled) {
            other.textFrameGeneralEnabled = this.textFrameGeneralEnabled;
        }
        if (this.baselineEnabled != defaults.baselineEnabled) {
            other.baselineEnabled = this.baselineEnabled;
        }
        if (this.storyOptionsEnabled != defaults.storyOptionsEnabled) {
            other.storyOptionsEnabled = this.storyOptionsEnabled;
        }
        if (this.textWrapEnabled != defaults.textWrapEnabled) {
            other.textWrapEnabled = this.textWrapEnabled;
        }
        if (this.anchoredObjectEnabled != defaults.anchoredObjectEnabled) {
            other.anchoredObjectEnabled = this.anchoredObjectEnabled;
        }
        // A number equal to 0 counts as unchanged, so an explicit 0, such as a corner radius of 0,
        // never overwrites a non-zero value on other.
        if (this.cornerRadius != defaults.cornerRadius) {
            other.cornerRadius = this.cornerRadius;
        }
        if (this.fillColor2 != defaults.fillColor2) {
            other.fillColor2 = this.fillColor2;
        }
        if (this.fillTint2 != defaults.fillTint2) {
            other.fillTint2 = this.fillTint2;
        }
        if (this.strokeWeight2 != defaults.strokeWeight2) {
            other.strokeWeight2 = this.strokeWeight2;
        }
        if (this.miterLimit2 != defaults.miterLimit2) {
            other.miterLimit2 = this.miterLimit2;
        }
        if (this.endCap != defaults.endCap) {
            other.endCap = this.endCap;
        }
        if (this.endJoin != defaults.endJoin) {
            other.endJoin = this.endJoin;
        }
        if (this.strokeType != defaults.strokeType) {
            other.strokeType = this.strokeType;
        }
        if (this.leftLineEnd != defaults.leftLineEnd) {
            other.leftLineEnd = this.leftLineEnd;
        }
        if (this.rightLineEnd != defaults.rightLineEnd) {
            other.rightLineEnd = this.rightLineEnd;
        }
        if (this.strokeColor != defaults.strokeColor) {
            other.strokeColor = this.strokeColor;
        }
        if (this.strokeTint2 != defaults.strokeTint2) {
            other.strokeTint2 = this.strokeTint2;
        }
        if (this.overprintStroke != defaults.overprintStroke) {
            other.overprintStroke = this.overprintStroke;
        }
        if (this.gapColor != defaults.gapColor) {
            other.gapColor = this.gapColor;
        }
        if (this.gapTint != defaults.gapTint) {
            other.gapTint = this.gapTint;
        }
        if (this.strokeAlignment != defaults.strokeAlignment) {
            other.strokeAlignment = this.strokeAlignment;
        }
        if (this.nonprinting != defaults.nonprinting) {
            other.nonprinting = this.nonprinting;
        }
        // Doubles use !=, so -0.0 counts as the default like 0.0, while NaN always differs and is
        // copied.
        if (this.gradientFillAngle != defaults.gradientFillAngle) {
            other.gradientFillAngle = this.gradientFillAngle;
        }
        if (this.gradientStrokeAngle != defaults.gradientStrokeAngle) {
            other.gradientStrokeAngle = this.gradientStrokeAngle;
        }
        if (this.appliedNamedGrid != defaults.appliedNamedGrid) {
            other.appliedNamedGrid = this.appliedNamedGrid;
        }
        if (this.keyboardShortcut != defaults.keyboardShortcut) {
            other.keyboardShortcut = this.keyboardShortcut;
        }
        if (this.topLeftCornerOption != defaults.topLeftCornerOption) {
            other.topLeftCornerOption = this.topLeftCornerOption;
        }
        if (this.topRightCornerOption != defaults.topRightCornerOption) {
            other.topRightCornerOption = this.topRightCornerOption;
        }
        if (this.bottomLeftCornerOption != defaults.bottomLeftCornerOption) {
            other.bottomLeftCornerOption = this.bottomLeftCornerOption;
        }
        if (this.bottomRightCornerOption != defaults.bottomRightCornerOption) {
            other.bottomRightCornerOption = this.bottomRightCornerOption;
        }
        if (this.topLeftCornerRadius != defaults.topLeftCornerRadius) {
            other.topLeftCornerRadius = this.topLeftCornerRadius;
        }
        if (this.topRightCornerRadius != defaults.topRightCornerRadius) {
            other.topRightCornerRadius = this.topRightCornerRadius;
        }
        if (this.bottomLeftCornerRadius != defaults.bottomLeftCornerRadius) {
            other.bottomLeftCornerRadius = this.bottomLeftCornerRadius;
        }
        if (this.bottomRightCornerRadius != defaults.bottomRightCornerRadius) {
            other.bottomRightCornerRadius = this.bottomRightCornerRadius;
        }
        if (this.frameFittingEnabled != defaults.frameFittingEnabled) {
            other.frameFittingEnabled = this.frameFittingEnabled;
        }
        if (this.cornerOption != defaults.cornerOption) {
            other.cornerOption = this.cornerOption;
        }
        if (this.strokeAndCornerEnabled != defaults.strokeAndCornerEnabled) {
            other.strokeAndCornerEnabled = this.strokeAndCornerEnabled;
        }
        // Text-property differences are copied from this style into other.
        this.copyDifferencesTo((TextCommonProperties) other);
    }

    /**
     * Overrides the parent so the identity set through Self on this type is the one reported.
     */
    @Override
    public String getSelfRef() {
        return this.selfRef2;
    }

    /**
     * Returns the same field as getSelfRef.
     */
    public String getSelfAlias() {
        return this.selfRef2;
    }

    /**
     * Overrides the parent so the Name stored by this class's setProperty is reported.
     */
    @Override
    public String getName() {
        return this.name;
    }

    public boolean isAutoSizingEnabled() {
        return this.autoSizingEnabled;
    }

    public String getParagraphStyle() {
        return this.paragraphStyle;
    }

    public boolean isApplyNextStyle() {
        return this.applyNextStyle;
    }

    public boolean isFillEnabled() {
        return this.fillEnabled;
    }

    public boolean isStrokeEnabled() {
        return this.strokeEnabled;
    }

    public boolean isParagraphStyleEnabled() {
        return this.paragraphStyleEnabled;
    }

    public boolean isTextFrameGeneralEnabled() {
        return this.textFrameGeneralEnabled;
    }

    public boolean isBaselineEnabled() {
        return this.baselineEnabled;
    }

    public boolean isStoryOptionsEnabled() {
        return this.storyOptionsEnabled;
    }

    public boolean isTextWrapEnabled() {
        return this.textWrapEnabled;
    }

    public boolean isAnchoredObjectEnabled() {
        return this.anchoredObjectEnabled;
    }

    public double getCornerRadius() {
        return this.cornerRadius;
    }

    /**
     * Returns the value set through FillColor on this style, null if never set, rather than any
     * inherited fill colour.
     */
    @Override
    public String getFillColor() {
        return this.fillColor2;
    }

    public int getFillTint() {
        return this.fillTint2;
    }

    /**
     * Like getFillColor, returns this class's field set from StrokeWeight, 0 when never set.
     */
    @Override
    public double getStrokeWeight() {
        return this.strokeWeight2;
    }

    /**
     * Returns this class's field set from MiterLimit, 0 when never set.
     */
    @Override
    public double getMiterLimit() {
        return this.miterLimit2;
    }

    public String getEndCap() {
        return this.endCap;
    }

    public String getEndJoin() {
        return this.endJoin;
    }

    public String getStrokeType() {
        return this.strokeType;
    }

    public String getLeftLineEnd() {
        return this.leftLineEnd;
    }

    public String getRightLineEnd() {
        return this.rightLineEnd;
    }

    public String getStrokeColor() {
        return this.strokeColor;
    }

    public int getStrokeTint() {
        return this.strokeTint2;
    }

    public boolean isOverprintStroke() {
        return this.overprintStroke;
    }

    public String getGapColor() {
        return this.gapColor;
    }

    public int getGapTint() {
        return this.gapTint;
    }

    public String getStrokeAlignment() {
        return this.strokeAlignment;
    }

    public boolean isNonprinting() {
        return this.nonprinting;
    }

    public double getGradientFillAngle() {
        return this.gradientFillAngle;
    }

    public double getGradientStrokeAngle() {
        return this.gradientStrokeAngle;
    }

    public String getAppliedNamedGrid() {
        return this.appliedNamedGrid;
    }

    public String getKeyboardShortcut() {
        return this.keyboardShortcut;
    }

    public String getTopLeftCornerOption() {
        return this.topLeftCornerOption;
    }

    public String getTopRightCornerOption() {
        return this.topRightCornerOption;
    }

    public String getBottomLeftCornerOption() {
        return this.bottomLeftCornerOption;
    }

    public String getBottomRightCornerOption() {
        return this.bottomRightCornerOption;
    }

    public double getTopLeftCornerRadius() {
        return this.topLeftCornerRadius;
    }

    public double getTopRightCornerRadius() {
        return this.topRightCornerRadius;
    }

    public double getBottomLeftCornerRadius() {
        return this.bottomLeftCornerRadius;
    }

    public double getBottomRightCornerRadius() {
        return this.bottomRightCornerRadius;
    }

    public boolean isFrameFittingEnabled() {
        return this.frameFittingEnabled;
    }

    public String getCornerOption() {
        return this.cornerOption;
    }

    public boolean isStrokeAndCornerEnabled() {
        return this.strokeAndCornerEnabled;
    }

    /**
     * Reads the public field as it stands; no method in this class assigns it.
     */
    public TextFramePreference getTransparencySettings() {
        return this.transparencySettings;
    }

    public TextWrapPreference getShadowSettings() {
        return this.shadowSettings;
    }

    /**
     * Replaces the parent's resolution with copyFromStyle, so the result is an ObjectStyle in
     * which this style's non-default values win over other's. The parent's nested-style and
     * shortcut copying is not run.
     */
    @Override
    public ParagraphStyle resolveAgainst(ParagraphStyle other) {
        return this.copyFromStyle(other);
    }
}
