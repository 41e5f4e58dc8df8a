package unnamed;

import javafx.scene.media.AudioClip;

import garrovel.common.fx.media.FxMedia;

/**
 * Plays one kick clip loaded once from the resource folder of this class.
 */
public class KickSound
	{

	private AudioClip clip;

	/**
	 * Loads our kick sound.
	 */
	public KickSound()
		{
		String uri = ResourceRoot.of( this ).child( "Kick.wav" ).toString();

		// Create our new clip
		this.clip = new AudioClip( uri );

		// Set the high priority
		clip.setPriority( 9 );

		// Also passes the same URI to the media helper; the clip played is the one created above.
		FxMedia.FromURI( uri );
		}

	/**
	 * Play the kick sound.
	 */
	public void play()
		{
		this.clip.play();
		}

	}
