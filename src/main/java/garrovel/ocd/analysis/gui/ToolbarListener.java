/*
 * Receives the zoom fraction and the page number a Toolbar selects.
 */
package garrovel.ocd.analysis.gui;

public abstract interface ToolbarListener
{
  public abstract void onZoomChange(float newZoom);

  public abstract void onPageChange(int newPage);
}
