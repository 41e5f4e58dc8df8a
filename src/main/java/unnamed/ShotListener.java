/*
 * Listener whose two onEvent overloads receive either a Playback or a CaptureFrame.
 */
package unnamed;

public interface ShotListener
	{
	public void onEvent( Playback playback );

	public void onEvent( CaptureFrame frame );
	}
