/*
 * Indexes styles by id and, at construction, fills each style's basedOn inheritance from its
 * parent. The getters find a style through a one-entry cache and read one run or paragraph
 * property from it. They return the caller's default when the style is missing or the property is
 * null or NaN. getJustification, isBold, isItalic and getTabs read cachedStyle directly, so they
 * depend on findStyle being called first in the same expression.
 */
package unnamed;

import java.util.Iterator;

import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.DocumentList;
import garrovel.common.interfaces.Fct;
import garrovel.format.microsoft.word.object.WDocDefaults;
import garrovel.format.microsoft.word.object.WStyle;
import garrovel.format.microsoft.word.object.WStyles;
import garrovel.format.microsoft.word.object.WTab;

public class StyleLookup extends BaseValueList<WStyle> {

    private WStyles styles;
    private WDocDefaults docDefaults;

    private transient WStyle cachedStyle = null;

    public StyleLookup(WStyles styles) {
        this.styles = styles;
        this.docDefaults = styles.docDefaults;
        putAll(styles.styleMap());
        resolveBasedOn();
    }

    /**
     * Each round first drops styles that report basedOn done, then populates each remaining style
     * whose parent is already done. A chain A, B based on A, C based on B therefore needs more
     * than one round. A style whose basedOn names no style here is never populated, and the loop
     * ends after the round limit.
     */
    private void resolveBasedOn() {
        DocumentList<WStyle> remaining = new DocumentList<>(this.values());
        // The post-decrement lets the outer loop run at most 10 rounds.
        var loopPrevent = 10;
        while (remaining.isPopulated() && loopPrevent-- > 0) {
            Iterator<WStyle> it = remaining.iterator();
            while (it.hasNext()) {
                WStyle s = it.next();
                if (s.isBasedOnDone()) {
                    // Removing through the iterator avoids a ConcurrentModificationException on
                    // the list being walked.
                    it.remove();
                }
            }
            for (WStyle s : remaining) {
                WStyle basedOnStyle;
                if ((basedOnStyle = get(s.basedOn)) != null && basedOnStyle.isBasedOnDone()) {
                    s.populateBasedOn(basedOnStyle);
                }
            }
        }
    }

    public float resolveFloat(String styleId, float defaultValue, Fct<WStyle, Float> fct) {
        WStyle style = findStyle(styleId);
        if (style == null) return defaultValue;
        Float value = fct.evaluate(style);
        // A NaN result counts as unset, just like null.
        if (value == null || value.isNaN()) return defaultValue;
        return value;
    }

    public boolean resolveBoolean(String styleId, boolean defaultValue, Fct<WStyle, Boolean> fct) {
        WStyle style = findStyle(styleId);
        if (style == null) return defaultValue;
        Boolean value = fct.evaluate(style);
        if (value == null) return defaultValue;
        return value;
    }

    /**
     * Repeated lookups of the same id skip the map get. A miss stores null, so the next call looks
     * up again.
     */
    public WStyle findStyle(String styleId) {
        WStyle result;
        if (cachedStyle == null || !cachedStyle.isID(styleId)) {
            cachedStyle = result = get(styleId);
        } else {
            result = cachedStyle;
        }
        return result;
    }

    public float getFontSize(String styleId, float defaultValue) {
        // The size is read as stored. A missing value becomes null and falls back to defaultValue
        // in resolveFloat.
        return resolveFloat(styleId, defaultValue, s -> s.runProps.sz);
    }

    public float getSpaceBefore(String styleId, float defaultValue) {
        return resolveFloat(styleId, defaultValue, s -> s.parProps.spacingBefore(defaultValue));
    }

    public float getLineSpacing(String styleId, float defaultValue) {
        return resolveFloat(styleId, defaultValue, s -> {
            return s.parProps.spacingLine(defaultValue);
        });
    }

    public float getSpaceAfter(String styleId, float defaultValue) {
        return resolveFloat(styleId, defaultValue, s -> {
            return s.parProps.spacingAfter(defaultValue);
        });
    }

    public float getIndentLeft(String styleId, float i) {
        return resolveFloat(styleId, i, s -> {
            return s.parProps.indentLeft(i);
        });
    }

    public float getIndentHanging(String styleId, float i) {
        return resolveFloat(styleId, i, s -> {
            return s.parProps.indentHanging(i);
        });
    }

    public String getJustification(String styleId, String defaultValue) {
        // cachedStyle is the style that findStyle just found, because this branch runs only when
        // the result was non-null.
        return findStyle(styleId) == null ? defaultValue : (cachedStyle.parProps.jc == null
                ? defaultValue
                : cachedStyle.parProps.jc);
    }

    public boolean isBold(String styleId, boolean defaultValue) {
        // The stored value of b decides bold. Only its absence falls back to the default.
        return findStyle(styleId) == null ? defaultValue : (cachedStyle.runProps.b == null
                ? defaultValue
                : cachedStyle.runProps.isBold(defaultValue));
    }

    /**
     * As with bold, only an absent i falls back to the default. A stored value is passed on to
     * isItalic.
     */
    public boolean isItalic(String styleId, boolean defaultValue) {
        return findStyle(styleId) == null ? defaultValue : (cachedStyle.runProps.i == null
                ? defaultValue
                : cachedStyle.runProps.isItalic(defaultValue));
    }

    /**
     * defaultValue is used only when no style is found. A found style always returns its own tab
     * list.
     */
    public WTab[] getTabs(String styleId, WTab... defaultValue) {
        return findStyle(styleId) == null ? defaultValue : cachedStyle.parProps.tabs.tabs();
    }
}
