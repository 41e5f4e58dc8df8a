/*
 * Base of the ribbon tab actions, whose constructors all chain to the last one. That one stores
 * the tab and its environment and sets the command, the optional tooltip and the icon on the Swing
 * action values.
 */
package garrovel.ocd.enlighter;

import java.awt.event.InputEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

import garrovel.common.gui.icons.CanvasIcon;
import garrovel.ocd.enlighter.ribbon.RibbonTab;

import unnamed.IconAction;

/**
 * An action of a ribbon tab: src is the tab, env its environment. A click runs act(), which runs
 * syncAct() unless a subclass overrides it.
 */
@SuppressWarnings("serial")
public abstract class EnlighterAction<T extends RibbonTab> extends IconAction<T> {

  public final T src;
  public final OldEnvironment env;

  /** The name is the command too. */
  public EnlighterAction(T src, String name, Icon icon) {
    this(src, name, name, "", icon);
  }

  public EnlighterAction(T src, String name, Class<?> resources, String icon) {
    this(src, name, name, "", resources, icon);
  }

  /**
   * A null or empty icon name gives no icon; any other is loaded as a CanvasIcon from the
   * resources class.
   */
  public EnlighterAction(T src, String command, String name, String tooltip, Class<?> resources, String icon) {
    this(src, command, name, tooltip, icon == null || icon.isEmpty() ? null : new CanvasIcon(resources, icon));
  }

  public EnlighterAction(T src, String command, String name, String tooltip, Icon icon) {
    super(name);
    this.src = src;
    // Read from the tab once, so the tab's env must already be set when the action is made; a null
    // src throws here.
    this.env = src.env;
    putValue(ACTION_COMMAND_KEY, command);
    if (tooltip != null && !tooltip.isEmpty()) setTooltip(tooltip);
    setIcon(icon);
  }

  public Icon icon() {
    return (Icon) getValue(SMALL_ICON);
  }

  public void setIcon(Icon icon) {
    putValue(SMALL_ICON, icon);
  }

  /**
   * A bare key with no modifier, which setCtrlAccelerator replaces by Ctrl plus the key.
   */
  public void setAccelerator(int keyCode) {
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyCode, 0));
  }

  public void setCtrlAccelerator(int keyCode) {
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyCode, InputEvent.CTRL_DOWN_MASK));
  }

  @Override
  public void act() {
    syncAct();
  }

  /**
   * Does nothing by default, so a subclass that overrides neither method gets an action whose
   * click has no effect.
   */
  public void syncAct() {
  }

}
