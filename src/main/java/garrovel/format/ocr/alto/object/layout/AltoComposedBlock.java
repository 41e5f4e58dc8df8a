/*
 * Models a ComposedBlock, a group whose blocks can nest further content.
 */
package garrovel.format.ocr.alto.object.layout;

import garrovel.common.Documented;

@Documented(title = "ComposedBlock")
public class AltoComposedBlock extends AltoGroup
{
	public static final String TAG = "ComposedBlock";
}
