/*
 * Collects Frame3 snapshots timed from the first frame added after creation or reset; toString
 * renders the recording through Json.format.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

public class Recording 
{
	long startTime = 0;
	private DocumentList<Frame3> frames = new DocumentList<Frame3>();
	
	public Frame3 addFrame(CaptureFrame frame, Marker2 ... markers)
	{
		// With no start time or no frames, timing restarts, so the first frame added gets time 0.
		if(startTime == 0 || frames.isEmpty())
			startTime = frame.now;
		
		Frame3 f = new Frame3(frame.now - startTime, frame, markers);
		frames.add(f);
		return f;
	}
	
	public void reset()
	{
		frames.clear();
		startTime = 0;
	}
	
	@Override
	public String toString()
	{
		return Json.format(this, false, true);
	}
}
