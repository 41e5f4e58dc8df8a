/*
 * Keeps the smallest distance passed to update and its index. Ties keep the earlier index, and
 * reset restores index 0 and the largest double.
 */
package unnamed;

public class NearestTracker
{
	public int index = 0;
	public double minDistance = Double.MAX_VALUE;

	public NearestTracker update(double distance, int index)
	{
		if (distance < minDistance)
		{
			minDistance = distance;
			this.index = index;
		}
		return this;
	}
	
	public void reset()
	{
		index     = 0; 
		minDistance = Double.MAX_VALUE;
	}
}
