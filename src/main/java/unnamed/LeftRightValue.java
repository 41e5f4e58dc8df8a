/*
 * A labeled left/right float pair that reads its sides from the property stored under its label
 * and prints as label(left,right); -1 marks a side with no value.
 */
package unnamed;

import java.io.Serializable;

import garrovel.common.collection.PropertyMap;
import garrovel.common.xml.NumberParser;

public class LeftRightValue implements Serializable {
	public String label;
	public float left;
	public float right;
	public boolean flagged;
	
	public LeftRightValue(String label)
	{
		this.label = label;
		reset();
	}
	
	public LeftRightValue reset()
	{
		// -1 on both sides keeps isValid false until a parse gives real values.
		left = -1;
		right = -1;
		return this;
	}
	
	public boolean isValid()
	{
		return left >= 0 && right >= 0;
	}
	
	public LeftRightValue parse(PropertyMap data)
	{
		// Zeroing first means a null map leaves 0 on both sides, which isValid accepts, unlike
		// reset's -1.
		left = 0;
		right = 0;
		if(data == null)
			return this;
		
		try {
			// NaN text becomes -1 and a missing L or R key reads as -1, so those sides are
			// invalid; a swallowed exception keeps 0 for any side not yet read.
			PropertyMap props = JsonParser2.parse(data.trim(label).replace("NaN", "-1")).toMap();
			this.left = (float)props.real("L", -1);
			this.right = (float)props.real("R", -1);
			
		} catch( Exception t ) {}
		
		return this;
	}

	public String toJson() {
		return Json.toJson(this);
	}

	@Override
	public String toString()
	{
		return this.label + "(" + NumberParser.format(left)+","+NumberParser.format(right)+")";
	}
	
	
}
