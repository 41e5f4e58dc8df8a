/*
 * Holds one label's score for a sample together with its per-feature similarity values. compareTo
 * puts higher values first, so sorting a list of rates brings the best label to the front.
 */
package garrovel.ocd.enlighter.model;

import garrovel.common.xml.NumberParser;

/**
 * Rating of a label with its feature similarities
 */
public class Rate implements Comparable<Rate>
	{
	public Float value;
	public String label;
	public float[] feats;
	public OCDSample smp;
	
	public Rate(String label)
		{
		this.value = null;
		this.label = label;
		}
	
	@Override
	public String toString()
		{
		return label+" "+value+" ["+NumberParser.format(feats, 1)+"]";
		}
	
	@Override
	public int compareTo(Rate that)
		{
		return this.value < that.value ? 1 : this.value > that.value ? -1 : 0;
		}
		
	}
