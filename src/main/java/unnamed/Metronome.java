/*
 * Plays a loaded click whenever tick finds the scheduled time reached, spacing the clicks by a
 * repeating pattern of intervals.
 */
package unnamed;

import javafx.scene.media.AudioClip;

import garrovel.common.Log;
import garrovel.common.fx.media.FxMedia;

public class Metronome {
	private AudioClip clip;
	private long nextTick = 0;
	private int[] pattern = new int[] { 0 };
	private int patternIndex = 0;
	
	public Metronome() 
	{
		String beatPath = ResourceRoot.of(this).resolve("Metronome.wav").toString();
		clip = new AudioClip(beatPath);
		clip.setPriority(9);
		
		FxMedia.FromURI(beatPath);
		
		Log.info(this, " - loaded Metronome.wav");
	}

	private int advancePattern()
	{
		// Pre-increments and wraps to 0 at the end: with {500, 250} the calls return 250, 500,
		// 250, because the first call moves from index 0 to 1.
		return pattern[ (patternIndex = ( (++patternIndex) < pattern.length ? patternIndex : 0 ) ) ];
	}
	
	public void setPattern(int ... intervals)
	{
		pattern = intervals;
	}

	public void play()
	{
		clip.play();
	}

	public boolean tick(long now)
	{
		if(now >= nextTick) {
			int i = advancePattern();
			if(i > 0) {
				// Stepping from the last tick keeps the spacing even; if that is still behind now,
				// timing restarts from now so missed beats are not played in a burst.
				nextTick += i;
				if(now >= nextTick)
					nextTick = now + i;
	
				play();
				return true;
			} else {
				// A zero or negative interval plays nothing and checks again 1000 later.
				nextTick = now + 1000;
			}
		}
		return false;
	}

	public String describe()
	{
		// Shows at most the first two intervals: {500, 250, 125} gives "500-250".
		return (pattern.length > 0 ? (pattern[0] 
				+"") : "") + (pattern.length > 1 ? ("-"+pattern[1]) : "");
	}
}
