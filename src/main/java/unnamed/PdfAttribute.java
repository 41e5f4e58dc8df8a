/*
 * Holds a page number, crop name and transparent-background flag read from attributes;
 * setAttribute catches every exception, so a value that fails to parse leaves its field unchanged.
 */
package unnamed;


import garrovel.common.Util;
public class PdfAttribute 
{	
	
	private int pageNumber = 0;
	private String pdfCrop;
	private boolean transparentBackground = false;
	
	
	/**
	 * Crop names known to the code; PDFCrop is stored as given and never checked against this
	 * list, and the array is public and can be reassigned or edited by any caller.
	 */
	public static String[] CROP_TYPES = new String[]
	{
		"CropArt",				
		"CropPDF",						
		"CropTrim",
		"CropBleed",
		"CropMedia",
		"CropContentVisibleLayers",		
		"CropContentAllLayers",		
		"CropContent"		
	};	
	
	public void setAttribute(String attributeName, String attributeValue)
	{
		try
		{
			if (attributeName.equals("PageNumber"))
				pageNumber = Util.parseInteger(attributeValue);
			else if (attributeName.equals("PDFCrop"))
				pdfCrop = attributeValue;
			else if (attributeName.equals("TransparentBackground"))
				transparentBackground = Util.parseBoolean(attributeValue);
			else
			{
				System.out.println(getClass().getName() + ": unknown attribute " + attributeName + "=\"" + attributeValue + "\"");
				Util.log(getClass().getName() + ": unknown attribute " + attributeName + "=\"" + attributeValue + "\"'", 1, LogCategory.General);
			}
		}
		catch (Exception e)
		{
			
		}		
	}


	public int getPageNumber() {
		return pageNumber;
	}


	public String getPdfCrop() {
		return pdfCrop;
	}


	public boolean isTransparentBackground() {
		return transparentBackground;
	}
	
	
}
