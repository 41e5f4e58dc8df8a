/*
 * Callback told which node area was selected on which ribbon tab.
 */
package garrovel.ocd.enlighter.ribbon;

public interface RibbonListener {
  void ribbonAreaSelected(NodeArea area, RibbonTab tab);
}
