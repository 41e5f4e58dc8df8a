/*
 * Snapshot of one capture: time relative to the recording start, the capture frame number kept as
 * beat, and each marker's record stored under that marker's name.
 */
package unnamed;

import garrovel.common.collection.BaseValueList;

public class Frame3 {
	long time;
	long beat;
	
	BaseValueList<NamedFloatArray> states = new BaseValueList<NamedFloatArray>();
	
	public Frame3(long time, CaptureFrame frame, Marker2 ... markers)
	{
		this.time = time;
		this.beat = frame.frameNumber;
		for (int i = 0; i < markers.length; i++) 
			states.put(markers[i].name, markers[i].toRecord());
	}

}
