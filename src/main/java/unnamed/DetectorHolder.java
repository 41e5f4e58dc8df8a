/*
 * Holds the app session passed in at construction; it is the owner type that DetectorShape takes.
 */
package unnamed;

public class DetectorHolder
{

  private OptiTrackApp session;

  public DetectorHolder(OptiTrackApp session)
  {
    this.session = session;
  }

}
