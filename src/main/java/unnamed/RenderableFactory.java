/*
 * Contract for a named source that turns vertex arrays into Areas, turns a PathBuilder with
 * styling into a Renderable, and looks up labels, titles and prefixes by integer id.
 */
package unnamed;

import java.awt.geom.Area;

public interface RenderableFactory {
	public Area createArea(float[][] parMRescaledVertices, int borderStyle, String theggText, float thenColour, boolean isRedrawNeeded);

	public Renderable createRenderable(PathBuilder areaMDBuilder, String kind,
									   float areaStroke[][],
									   int alpha,
									   String name,
									   float opacity, String title);

	public String getName();
	public String getLabelFor(Integer id);
	public String getTitleFor(Integer id);
	public String getPrefixFor(Integer id);
}
