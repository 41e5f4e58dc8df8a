/*
 * A list entry for one marker. It keeps the marker id and shows a label made of M, the padded
 * index and the marker's description.
 */
package unnamed;

public class MarkerEntry
{
	private int markerId;
	private String label;
	
	//---------- Construction ----------
	
	public MarkerEntry(int index, Marker2 marker)
	{
		this.markerId = marker.markerId;
		this.label = "M"+padIndex(index)+" "+marker.describe();
	}
	
	private String padIndex(int i)
	{
		// Pads to three digits: 7 gives 007, 42 gives 042, and 1234 stays 1234.
		return i < 10 ? "00"+i : i < 100 ? "0"+i : i + "";
	}
	
	@Override
	public String toString()
	{
		return label;
	}
}
