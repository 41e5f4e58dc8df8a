/*
 * Models the SP space element, a text item whose height starts at -1.
 */
package garrovel.format.ocr.alto.object.layout;

import garrovel.common.Documented;

@Documented(title = "SP")
public class AltoSpace extends AltoText
{
	public static final String TAG = "SP";
	
	public AltoSpace()
	{
		HEIGHT = -1;
	}
}
