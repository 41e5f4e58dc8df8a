/*
 * A JsonModel subclass with a tag constant and six float coordinates, which Java starts at 0.
 */
package unnamed;

public class ConnectSettings extends JsonModel {

	public static final String CONNECT_TAG = "SKConnect"; 
	public float[] coords;
	{
		coords = new float[6];
	}

}
