/*
 * Renders an OCDPath for the toolbox. refresh applies the clip, builds the FX path with the
 * display's path highlighting, and may dim it before re-boxing.
 */
package garrovel.insight.ribbon.toolbox.render;

import garrovel.common.fx.shapes.FxPath;
import garrovel.ocd.object.OCDPath;

public class ToolPath extends ToolNode<OCDPath>
{
  public ToolPath(ToolPager pager, OCDPath path, String... styleClasses)
  {
    super(pager, path, styleClasses);
  }

  @Override
  public ToolPath refresh()
  {
    clip(node.fxClip());
    FxPath path = node.fx(display().highlightPaths);

    double opacity = pager.tab.opacitySlider.getValue();
    // Only negative slider values dim the path, so -30 gives an opacity of 0.7.
    if (opacity < 0) path.setOpacity((100 + opacity) * 1.0 / 100);

    set(path);
    boxing();

    return this;
  }

}
