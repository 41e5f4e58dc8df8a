/*
 * Callback contract whose single method receives a Playback and returns nothing.
 */
package unnamed;

public interface EventHandler2
	{
	public void handle( Playback playback );
	}
