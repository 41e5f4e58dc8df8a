/*
 * Filter asked once per finished region; false drops it from the result.
 */
package garrovel.imapro.util.cc;

public interface CCAccepter
{
  public boolean accepts(CC cc);
}
