/*
 * Notified by Document2.createPage with the new one-based page number and the total page count.
 */
package unnamed;

public abstract interface PageCountListener
{
  public abstract void onPagesChanged(int paramInt1, int paramInt2);
}
