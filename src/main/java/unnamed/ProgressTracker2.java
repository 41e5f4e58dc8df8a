/*
 * Counts steps toward a fixed total, printing a dot per step and a status line at log intervals,
 * and estimates the time left from recent timestamps; titles marked with addCurrentError are
 * listed by finish. The constructor calls reset, which restarts the count and all timestamps.
 */
package unnamed;

import garrovel.common.Utils;
import garrovel.common.collection.KeyList;

public class ProgressTracker2
{
  public KeyList errors    = new KeyList();
  public int count         = 0;
  public int total         = 0;
  public long startTime    = 0;
  public long now          = 0;
  public String status     = "";
  public int logInterval   = 100;
  public int verbosity     = 1;  //  0 prints no dots, above 0 prints a dot per step
  public long previousTime = 0;
  public long lastTime     = 0;

  public ProgressTracker2(int total)
  {
    this.total = total;
    reset();
  }

  public void reset()
  {
    count=0;
    startTime = now = previousTime = lastTime = Utils.currentTimeMillis();
    Utils.printStart();
  }

  public ProgressTracker2 setVerbosity (int v)
  { verbosity = v; return this; }

  public ProgressTracker2 setLogInterval(int n)
  { logInterval = n; return this; }

  public boolean isLogDue()
  { return isDueEvery (logInterval); }

  /**
   * True for counts below 2 and every multiple of n, so the first step always logs.
   */
  public boolean isDueEvery(int n)
  { return (count < 2) || (count % n == 0); }

  public void advance (String currentTitle)
  {
    count++;
    now = Utils.currentTimeMillis();

    // Below logInterval every step shifts the timestamps; afterwards only log steps do, so the
    // recent duration then spans a whole interval.
    if (isLogDue() || count < logInterval)
    {
      previousTime = lastTime;
      lastTime     = now;
    }

    status = currentTitle;
    if (isLogDue())
      Utils.printLine((verbosity>0 ? "\n" : "")+toString());

    if (verbosity > 0)
      System.out.print(".");
  }

  public int   percentComplete()
  { return (count*100) / total; }

  public long  elapsed()
  { return now - startTime; }

  public long  recentDuration()
  { return lastTime - previousTime; }

  /** Estimated milliseconds left to complete */
  public long estimatedRemaining()
  {
    // With logInterval 100, a last interval of 5000 ms and 400 steps left, the estimate is 5000 *
    // 400 / 100 = 20000 ms.
    return (count==0) ? 0 : (recentDuration() * (total-count))/logInterval;
  }

  public String elapsedString()
  { return (elapsed()/1000)+"s"; }

  public String remainingString()
  { return (estimatedRemaining()/1000)+"s"; }

  public ProgressTracker2 addCurrentError()
  {  errors.add(status); return this; }

  public KeyList getErrors()
  { return errors; }

  public ProgressTracker2 finish()
  {
    if (errors.isPopulated())
      Utils.printLine("\nErrors:"+errors.toString());

    Utils.printDone(startTime);
    return this;
  }

  @Override
  public String toString()
  {
    return (status+" "+count+"/"+total)+" ("+percentComplete()+"%)"+" at "+AppContext.timeStamp()+", left="+Utils.formatShortDuration(estimatedRemaining())+
            (errors.isPopulated() ? ", errors="+errors.size() : "");
  }
}
