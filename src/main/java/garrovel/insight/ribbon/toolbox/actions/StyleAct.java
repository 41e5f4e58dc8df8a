/*
 * Applies a style name as the class name of each selected text block or cell, or clears it when
 * the style is blank, and marks each touched page as modified. The static lastStyle keeps the
 * style of the most recent act, so an action built with a single space reapplies it. After the
 * loop the action reports done and refreshes the ribbon's style pane.
 */
package garrovel.insight.ribbon.toolbox.actions;

import garrovel.common.collection.FluentString;
import garrovel.common.fx.menus.FxColorIcon;
import garrovel.common.graphics.Color3;
import garrovel.insight.core.FxRibbonAction;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.res.icons.Icon;

public class StyleAct extends FxRibbonAction<ToolboxRibbon>
  {

  // last applied style, reused when an action is created with a blank style

  private static String lastStyle = "";

  //// ATTRIBUTES ///////////////////////////////////////////////////////////

  private String style;

  //// CONSTRUCTORS /////////////////////////////////////////////////////////

  public StyleAct(ToolboxRibbon ribbon)
    {
    super(ribbon,"Reset Tag(s)",
          Icon.TAGS.get(ribbon.iconSize,Color3.COLUMBIA_BLUE));
    style  = "";
    }

  public StyleAct(ToolboxRibbon ribbon, String style)
    {
    super(ribbon,style,new FxColorIcon(ribbon.env().modeler.styleColor(style),ribbon.iconSize).corner(8));
    // Null becomes "", and a single space becomes lastStyle as it stands at construction time. For
    // example, after applying "Heading", StyleAct(r," ") applies "Heading". The icon above is
    // still built from the raw argument.
    this.style = style == null ? "" : style.equals(" ") ? lastStyle: style;
    }

  //// APPLY STYLE //////////////////////////////////////////////////////////

  @Override
  public void act()
    {
    // An empty style, as set by the one-argument constructor, means reset: the class name becomes
    // null, and for text blocks the class ID does too.
    boolean clear = FluentString.isNullOrEmpty(style);
    for (OCDPaintable paintable : tab.pager().selected())
      {
      if (paintable.isTextBlock())
        {
        OCDTextBlock text = paintable.asTextBlock();
        text.setClassname(clear ? null : style);
        if (clear)
          { text.setClassID(null); }
        paintable.page().modify();
        }
      else if (paintable.isCell())
        {
        paintable.asCell().setClassname(clear ? null : style);
        paintable.page().modify();
        }
      }
    // This is stored even when empty, so a later StyleLast after a reset clears again.
    lastStyle = style;
    done(true);
    tab.stylePane.refresh();
    }

  //// STATIC ///////////////////////////////////////////////////////////////

  public static void StyleLast(ToolboxRibbon ribbon)
    { Trigger(ribbon," "); }

  public static void Trigger(ToolboxRibbon ribbon, String style)
    { new StyleAct(ribbon,style).act(); }
  }
