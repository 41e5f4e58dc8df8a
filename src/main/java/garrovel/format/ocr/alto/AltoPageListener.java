/*
 * Callbacks run by AltoFileWriter just before and just after each page entry is written.
 */
package garrovel.format.ocr.alto;

import garrovel.format.ocr.alto.object.AltoPage;

public interface AltoPageListener
{
	public void beforePage(AltoPage page);

	public void afterPage(AltoPage page);
}
