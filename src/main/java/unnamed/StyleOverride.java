/*
 * A text style that resolves each property through up to two layers: a DefaultStyle when one is
 * set, otherwise a StyledRun, and only when neither is set the values inherited from TextStyle.
 * Every getter tests the same two fields in the same order, so whichever layer wins answers all of
 * them. Besides the chain it keeps a name, a flag and a drop-cap value of its own, routes line
 * spacing into the inherited padding and border width, and copyFrom merges another override's
 * layers into this one before copying the base fields.
 */
package unnamed;

import garrovel.common.graphics.Color3;

public class StyleOverride extends TextStyle {

    /**
     * Second layer, read only when textStyle is null; getStyleIndex depends on it alone.
     */
    private StyledRun style;
    /**
     * First layer; when set it answers every overridden getter and the StyledRun is not consulted.
     */
    private DefaultStyle textStyle;
    /**
     * Only stored and returned; no getter of the style chain reads it.
     */
    private boolean flag = false;
    /** The name the style is kept under. */
    private String name;
    /**
     * Kept apart from the chain: neither layer is asked for it.
     */
    private float dropCap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the style
     */
    public StyledRun getStyle() {
        return style;
    }

    /**
     * @param style the style to set
     */
    public void setStyle(StyledRun style) {
        // Setting a StyledRun has no effect on the getters while a DefaultStyle is also set, but
        // it still changes getStyleIndex.
        this.style = style;
    }

    /**
     * @return the textStyle
     */
    public DefaultStyle getTextStyle() {
        return textStyle;
    }

    /**
     * @param textStyle the textStyle to set
     */
    public void setTextStyle(DefaultStyle textStyle) {
        // Passing null hands the getters back to the StyledRun, or to the inherited values if that
        // is null too.
        this.textStyle = textStyle;
    }

    /**
     * Example of the order: with textStyle spacing 0 and style spacing 2, this returns 0, since a
     * set DefaultStyle wins even with a zero value.
     */
    @Override
    public float getSpacing() {
        if (textStyle != null) {
            return textStyle.getSpacing();
        } else if (style != null) {
            return style.getSpacing();
        } else {
            return super.getSpacing();
        }
    }

    @Override
    public String getFontName() {
        if (textStyle != null) {
            return textStyle.getFontName();
        } else if (style != null) {
            return style.getFontName();
        } else {
            return super.getFontName();
        }
    }

    @Override
    public float getLeading() {
        if (textStyle != null) {
            return textStyle.getLeading();
        } else if (style != null) {
            return style.getLeading();
        } else {
            return super.getLeading();
        }
    }

    /**
     * For example, with no DefaultStyle and a StyledRun of size 12, this returns 12 whatever the
     * inherited font size is.
     */
    @Override
    public float getFontSize() {
        if (textStyle != null) {
            return textStyle.getFontSize();
        } else if (style != null) {
            return style.getFontSize();
        } else {
            return super.getFontSize();
        }
    }

    @Override
    public float getIndent() {
        if (textStyle != null) {
            return textStyle.getIndent();
        } else if (style != null) {
            return style.getIndent();
        } else {
            return super.getIndent();
        }
    }

    /**
     * A false from the DefaultStyle still beats a true from the StyledRun, because the test is on
     * the layer object, not on the value.
     */
    @Override
    public boolean getBold() {
        if (textStyle != null) {
            return textStyle.getBold();
        } else if (style != null) {
            return style.getBold();
        } else {
            return super.getBold();
        }
    }

    @Override
    public boolean getItalic() {
        if (textStyle != null) {
            return textStyle.getItalic();
        } else if (style != null) {
            return style.getItalic();
        } else {
            return super.getItalic();
        }
    }

    @Override
    public Alignment getAlignment() {
        if (textStyle != null) {
            return textStyle.getAlignment();
        } else if (style != null) {
            return style.getAlignment();
        } else {
            return super.getAlignment();
        }
    }

    @Override
    public float getScale() {
        if (textStyle != null) {
            return textStyle.getScale();
        } else if (style != null) {
            return style.getScale();
        } else {
            return super.getScale();
        }
    }

    /**
     * Object values pass through as the winning layer gives them, so a null color from a set
     * DefaultStyle is returned rather than falling back.
     */
    @Override
    public Color3 getColor() {
        if (textStyle != null) {
            return textStyle.getColor();
        } else if (style != null) {
            return style.getColor();
        } else {
            return super.getColor();
        }
    }

    @Override
    public String getHint() {
        if (textStyle != null) {
            return textStyle.getHint();
        } else if (style != null) {
            return style.getHint();
        } else {
            return super.getHint();
        }
    }

    @Override
    public int getMaxLength() {
        if (textStyle != null) {
            return textStyle.getMaxLength();
        } else if (style != null) {
            return style.getMaxLength();
        } else {
            return super.getMaxLength();
        }
    }

    @Override
    public int getRows() {
        if (textStyle != null) {
            return textStyle.getRows();
        } else if (style != null) {
            return style.getRows();
        } else {
            return super.getRows();
        }
    }

    @Override
    public int getOffset() {
        if (textStyle != null) {
            return textStyle.getOffset();
        } else if (style != null) {
            return style.getOffset();
        } else {
            return super.getOffset();
        }
    }

    @Override
    public boolean getUnderline() {
        if (textStyle != null) {
            return textStyle.getUnderline();
        } else if (style != null) {
            return style.getUnderline();
        } else {
            return super.getUnderline();
        }
    }

    @Override
    public boolean getStrikethrough() {
        if (textStyle != null) {
            return textStyle.getStrikethrough();
        } else if (style != null) {
            return style.getStrikethrough();
        } else {
            return super.getStrikethrough();
        }
    }

    @Override
    public boolean getOutline() {
        if (textStyle != null) {
            return textStyle.getOutline();
        } else if (style != null) {
            return style.getOutline();
        } else {
            return super.getOutline();
        }
    }

    @Override
    public boolean getShadow() {
        if (textStyle != null) {
            return textStyle.getShadow();
        } else if (style != null) {
            return style.getShadow();
        } else {
            return super.getShadow();
        }
    }

    @Override
    public boolean getHidden() {
        if (textStyle != null) {
            return textStyle.getHidden();
        } else if (style != null) {
            return style.getHidden();
        } else {
            return super.getHidden();
        }
    }

    @Override
    public boolean getWrapped() {
        if (textStyle != null) {
            return textStyle.getWrapped();
        } else if (style != null) {
            return style.getWrapped();
        } else {
            return super.getWrapped();
        }
    }

    @Override
    public boolean getVisible() {
        if (textStyle != null) {
            return textStyle.getVisible();
        } else if (style != null) {
            return style.getVisible();
        } else {
            return super.getVisible();
        }
    }

    @Override
    public boolean getEditable() {
        if (textStyle != null) {
            return textStyle.getEditable();
        } else if (style != null) {
            return style.getEditable();
        } else {
            return super.getEditable();
        }
    }

    @Override
    public boolean getEnabled() {
        if (textStyle != null) {
            return textStyle.getEnabled();
        } else if (style != null) {
            return style.getEnabled();
        } else {
            return super.getEnabled();
        }
    }

    @Override
    public VerticalAlign getVerticalAlign() {
        if (textStyle != null) {
            return textStyle.getVerticalAlign();
        } else if (style != null) {
            return style.getVerticalAlign();
        } else {
            return super.getVerticalAlign();
        }
    }

    @Override
    public String getUrl() {
        if (textStyle != null) {
            return textStyle.getUrl();
        } else if (style != null) {
            return style.getUrl();
        } else {
            return super.getUrl();
        }
    }

    @Override
    public String getLink() {
        if (textStyle != null) {
            return textStyle.getLink();
        } else if (style != null) {
            return style.getLink();
        } else {
            return super.getLink();
        }
    }

    @Override
    public String getTooltip() {
        if (textStyle != null) {
            return textStyle.getTooltip();
        } else if (style != null) {
            return style.getTooltip();
        } else {
            return super.getTooltip();
        }
    }

    @Override
    public String getLanguage() {
        if (textStyle != null) {
            return textStyle.getLanguage();
        } else if (style != null) {
            return style.getLanguage();
        } else {
            return super.getLanguage();
        }
    }

    /**
     * setLineSpace calls the inherited setPadding, but this getter reaches the inherited value
     * only when both layers are null.
     */
    @Override
    public float getPadding() {
        if (textStyle != null) {
            return textStyle.getPadding();
        } else if (style != null) {
            return style.getPadding();
        } else {
            return super.getPadding();
        }
    }

    @Override
    public float getBorderWidth() {
        if (textStyle != null) {
            return textStyle.getBorderWidth();
        } else if (style != null) {
            return style.getBorderWidth();
        } else {
            return super.getBorderWidth();
        }
    }

    public float getDropCap() {
        return dropCap;
    }

    public void setDropCap(float dropCap) {
        this.dropCap = dropCap;
    }

    /**
     * The text layout reads the line space as the padding and the space after it as the border
     * width, as the Word import sets them.
     */
    public void setLineSpace(float lineSpace) {
        setPadding(lineSpace);
    }

    /**
     * Passes straight to the inherited setBorderWidth; getBorderWidth returns a layer's value
     * instead whenever a layer is set.
     */
    public void setLineSpaceAfter(float lineSpaceAfter) {
        setBorderWidth(lineSpaceAfter);
    }

    /**
     * @return the flag
     */
    public boolean isFlag() {
        return flag;
    }

    /**
     * @param flag the flag to set
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Index of the StyledRun layer, or -1 when it is absent, whatever the DefaultStyle layer
     * holds.
     */
    public int getStyleIndex() {
        if (style != null) {
            return style.getIndex();
        } else {
            return -1;
        }
    }

    /**
     * A null source leaves this unchanged, and a plain TextStyle source only sets the base fields,
     * leaving both layers as they are.
     */
    @Override
    public void copyFrom(TextStyle style) {
        if (style == null) {
            return;
        }

        if (!(style instanceof StyleOverride)) {
            super.copyFrom(style);
            return;
        }

        StyleOverride override = (StyleOverride) style;

        // Each layer of the source is copied into this one's existing layer or into a fresh one; a
        // layer the source lacks is left as it is here, not cleared. Example: if this has a
        // DefaultStyle and the source has none, the old DefaultStyle remains and keeps winning
        // every getter.
        if (this.textStyle != null && override.textStyle != null) {
            this.textStyle.copyFrom(override.textStyle);
        } else if (override.textStyle != null) {
            // A new DefaultStyle is made rather than taking the source's own object, so the two
            // overrides never hold the same layer instance.
            this.textStyle = new DefaultStyle();
            this.textStyle.copyFrom(override.textStyle);
        }

        if (this.style != null && override.style != null) {
            this.style.copyFrom(override.style);
        } else if (override.style != null) {
            this.style = new StyledRun();
            this.style.copyFrom(override.style);
        }

        // Name, flag and dropCap are not touched in this method; the base fields are copied last.
        super.copyFrom(override);
    }
}
