/*
 * Mutable record of a scan's id, score, success and flag, attempt count and elapsed time; reset
 * clears everything except id. copyTo and copy carry over only score and successful, so a copy
 * keeps attempts, elapsed and flagged at their defaults.
 */
package unnamed;

public class ScanResult
{
	public int id=0;
	public float score=0;
	public boolean successful = false,
				 flagged = false;
	
	public int attempts = 0;
	public float elapsed= 0;		
	
	public ScanResult(int pId)
	{
		id = pId;
	}
	public void reset()
	{
		score=0;
		successful = false;
		attempts = 0;
		flagged = false;
		elapsed=0;
	}
	public String getStatus()
	{
		// For example, successful and flagged gives 'successful*', and neither gives 'failed'.
		return (successful?"successful":"failed")+(flagged?"*":"");
	}

	public void copyTo(ScanResult pResult) {
		pResult.score = score;
		pResult.successful 	= successful;
	}

	public ScanResult copy() 
	{
		ScanResult result = new ScanResult(id);
		this.copyTo(result);
		return result;
	}
}
