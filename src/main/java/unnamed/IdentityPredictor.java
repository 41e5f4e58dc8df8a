/*
 * Pass-through predictor: decode hands back the same input array unchanged.
 */
package unnamed;

public class IdentityPredictor extends Predictor
{
	public IdentityPredictor()
	{
		super(-1);
	}

	@Override public byte[] decode(byte[] row) { return row; }
}
