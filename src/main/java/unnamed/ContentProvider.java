/*
 * Supplies a PageRenderer each time provide is called.
 */
package unnamed;

public interface ContentProvider
{
  PageRenderer provide();
}
