/*
 * Adds three vector-policy strings, read from attributes, to the image attribute model, plus crop
 * options that arrive only through setCropOptions; every other attribute name goes to the
 * superclass parser.
 */
package unnamed;

public class ContentSettings extends Image2
{
	private String grayVectorPolicy;
	private String cmykVectorPolicy;
	private String rgbVectorPolicy;
	private PdfAttribute cropOptions;
	
	/**
	 * Unlike the superclass, this override catches every exception, so a value that fails to parse
	 * leaves its field unchanged and the caller never learns of it.
	 */
	@Override
	public void setAttribute(String attName, String attValue)
	{
		try
		{
			if (attName.equals("GrayVectorPolicy"))
				grayVectorPolicy = attValue;
			else if (attName.equals("CMYKVectorPolicy"))
				cmykVectorPolicy = attValue;
				else if (attName.equals("RGBVectorPolicy"))
					rgbVectorPolicy = attValue;
			else
				super.setAttribute(attName, attValue);
		}
		catch (Exception e)
		{
			
		}		
	}

	public String getGrayVectorPolicy() {
		return grayVectorPolicy;
	}

	public String getCmykVectorPolicy() {
		return cmykVectorPolicy;
	}

	public String getRgbVectorPolicy() {
		return rgbVectorPolicy;
	}

	public PdfAttribute getCropOptions() {
		return cropOptions;
	}

	public void setCropOptions(PdfAttribute cropOptions) {
		this.cropOptions = cropOptions;
	}
	
}
