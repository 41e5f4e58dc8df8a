/*
 * Contract for a drawable item: painting into a Graphics2D with a style and outline width, plus
 * opacity, visibility, selection, kind, label and covered area.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.Area;

public interface Renderable {
	int KIND_ONE = 1;
	int KIND_TWO = 2;
	int KIND_THREE = 3;
	int KIND_FOUR = 4;
	public void paint(int renderStyle, Graphics2D context, float outlineWidth, boolean absolute);
	public float getOpacity();
	public int getKind();
	public boolean isHidden();
	public Area getArea();
	public String getLabel();
	public void setOpacity(float opacity);
	public int resolveStyle(int style);
	public void setHidden(boolean hidden);
	/**
	 * @return true if the object is selected
	 */
	public boolean isSelected();
}
