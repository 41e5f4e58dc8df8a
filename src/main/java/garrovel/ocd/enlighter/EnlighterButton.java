package garrovel.ocd.enlighter;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.SwingConstants;

import garrovel.common.gui.icons.CanvasIcon;
import garrovel.ocd.enlighter.ribbon.RibbonTab;

import unnamed.Button2;

/**
 * A ribbon button of a tab: a click runs syncAct(), which by default opens the button's popup
 * menu, if it has one, under the button.
 */
@SuppressWarnings("serial")
public class EnlighterButton<T extends RibbonTab> extends Button2 {

  public final T src;
  public final OldEnvironment env;

  public EnlighterButton(T src, String command, String name, String tooltip, Class<?> resources, String icon) {
    // Unlike EnlighterAction, there is no check for an empty icon name here; the icon is always
    // made.
    this(src, command, name, tooltip, new CanvasIcon(resources, icon));
  }

  public EnlighterButton(T src, String command, String name, String tooltip, Icon icon) {
    super(name, icon);
    this.src = src;
    this.env = src.env;
    setActionCommand(command);
    if (tooltip != null && !tooltip.isEmpty()) setToolTipText(tooltip);
    // Every click goes to syncAct, so subclasses change the click by overriding it.
    addActionListener(e -> syncAct());
    ribbonize(this);
  }

  public void syncAct() {
    // Shows the popup just below the button's left edge; with no popup menu, a click does nothing.
    if (getComponentPopupMenu() != null) getComponentPopupMenu().show(this, 0, getHeight());
  }

  /** The look of every ribbon button: flat, text under the icon. */
  public static void ribbonize(AbstractButton b) {
    // Not focusable, so a click does not take the keyboard focus away from the board.
    b.setFocusable(false);
    b.setOpaque(false);
    b.setVerticalTextPosition(SwingConstants.BOTTOM);
    b.setHorizontalTextPosition(SwingConstants.CENTER);
  }

}
