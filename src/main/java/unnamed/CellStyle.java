package unnamed;

import java.util.ArrayList;

import garrovel.common.graphics.Color3;

public class CellStyle {

    private float minWidth = 0;
    private float minHeight = 0;
    private boolean wrap = false;
    private Color3 color = new Color3();
    private float lineSpacing = 0;
    private float spacingBefore = 0;
    private float spacingAfter = 0;
    private String alignment;

    private ArrayList<BorderStyle> headerStyles = new ArrayList<>();
    private ArrayList<BorderStyle> bodyStyles = new ArrayList<>();
    private ArrayList<BorderStyle> footerStyles = new ArrayList<>();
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
        headerStyles.add(style);
    }

    public BorderStyle getHeaderStyle(int position){
        // An empty list falls back to one shared default style for every position.
        if (headerStyles.size() == 0) return DEFAULT_STYLE;
        // The position wraps around the list, so the styles repeat cyclically; for example,
        // position 5 with 2 styles picks index 1. A negative position throws.
        return headerStyles.get(position % headerStyles.size());
    }

    public void addBodyStyle(BorderStyle style){
        bodyStyles.add(style);
    }

    public BorderStyle getBodyStyle(int position){
        if (bodyStyles.size() == 0) return DEFAULT_STYLE;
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
}
