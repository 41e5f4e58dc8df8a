/*
 * Text buffer that builds one semicolon row for each logged frame and writes it to a file. start
 * clears the text, writes the header and starts the clock; log adds a row whose index and seconds
 * count from the first logged frame, followed by the beat flag, the solved flag and four x/y/z
 * groups, written as zeros while unsolved; open stops and writes.
 */
package unnamed;


import garrovel.common.statics.Clock;
import java.io.File;

import garrovel.common.collection.TextBuilder;

public class SessionLogger extends TextBuilder {

	boolean active = false;
	private Clock clock = new Clock();
	private long startTime = -1;
	private long startIndex = -1;
	
	public SessionLogger()
	{
		super(10_000);
	}
	
	public void start()
	{
		reset();
		append("index;time;beat;state;x0;y0;z0;x1;y1;z1;x2;y2;z2;x3;y3;z3").newLine();
		active = true;
		clock.start();
		// Clearing these makes the next log call take its own frame number and time as the zero
		// point.
		startTime = -1;
		startIndex = -1;
	}
	
	public void open(FileRef file)
	{
		// Stopping first ends logging and makes now() measure up to the stop time.
		clock.stop();
		active = false;
		writeTo((File) file);
	}
	
	public void log(int frameNumber, long now, boolean beat, SolverView solverView)
	{
		if(startTime < 0) {
			startTime = now;
			startIndex = frameNumber;
		}
		
		if(solverView.solver.solved)
		{
			Marker3[] m = solverView.solver.markers;
			// Marker groups are written in the order 0, 2, 1, 3, not in array order; e.g. now 2500
			// with start 1000 gives time (2500-1000)/1000.0 = 1.5.
			row(
					(frameNumber - startIndex),
					Marker2.format3((now - startTime)/1000.0),
					(beat ? 1 : 0),
					1,
					m[0].lookup(separator),
					m[2].lookup(separator),
					m[1].lookup(separator),
					m[3].lookup(separator)
			).newLine();
		} else {
			row(
					(frameNumber - startIndex),
					Marker2.format3((now - startTime)/1000.0),
					(beat ? 1 : 0),
					0,
					"0;0;0;0;0;0;0;0;0;0;0;0"
			).newLine();
		}
	}
	
	public long now()
	{
		return clock.elapsed(active ? garrovel.common.Utils.currentTimeMillis() : clock.stopTime);
	}
	
}
