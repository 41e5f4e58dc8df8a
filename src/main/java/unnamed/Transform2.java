/*
 * Holds image option values parsed from name/value attributes by setAttribute and exposed through
 * getters, with no other way to change them. Text, alignment, format and resolution options are
 * kept as strings; only the two spacing values are parsed to doubles and the four flags to
 * booleans. Unknown names are reported rather than stored.
 */
package unnamed;


import garrovel.common.Util;
public class Transform2
{

	/**
	 * Field names drop one Property from their attribute names, e.g.
	 * ActualMetadataPropertyNamespacePrefix fills actualMetadataNamespacePrefix, so a search for
	 * one spelling will not find the other.
	 */
	private String actualMetadataNamespacePrefix;
	private String actualMetadataPropertyPath;
	private String actualTextSourceType;
	private String altMetadataNamespacePrefix;
	private String altMetadataPropertyPath;
	private String altTextSourceType;
	private String applyTagType;
	private String customActualText;
	private String customAltText;
	private boolean customImageAlignment;
	private boolean customImageConversion;
	private String customImageSizeOption;
	private boolean customLayout;
	private String customLayoutType;
	/**
	 * GIF and JPEG options and the export resolution are kept as raw strings, not numbers.
	 */
	private String gifOptionsPalette;
	private String gifOptionsInterlaced;
	private String imageAlignment;
	private String imageConversionType;
	private String imageExportResolution;
	private String imagePageBreak;
	/**
	 * The only numeric fields; both start at 0.0 and are replaced by Util.parseDouble.
	 */
	private double imageSpaceAfter;
	private double imageSpaceBefore;
	private String jpegOptionsQuality;
	private String jpegOptionsFormat;
	private String spaceUnit;
	/**
	 * Not set in the constructor, so it starts false by Java's field default like the other flags.
	 */
	private boolean useImagePageBreak;
	
	/**
	 * Sets defaults equal to Java's own field defaults; the string fields are left null.
	 */
	public Transform2()
	{
		customImageAlignment = false;
		customImageConversion = false;
		customLayout = false;
		imageSpaceAfter = 0.0;
		imageSpaceBefore = 0.0;
	}


	/**
	 * Compares with the literal on the left, so a null name matches nothing and reaches the
	 * unknown branch instead of throwing. Matching is case-sensitive and the first match wins;
	 * exceptions from the Util parsers are not caught and reach the caller.
	 */
	public void setAttribute(String attributeName, String attributeValue) throws Exception
	{
		if ("ActualMetadataPropertyNamespacePrefix".equals(attributeName))
			actualMetadataNamespacePrefix = attributeValue;
		else if ("ActualMetadataPropertyPropertyPath".equals(attributeName))
			actualMetadataPropertyPath = attributeValue;
		else if ("ActualTextSourceType".equals(attributeName))
			actualTextSourceType = attributeValue;
		else if ("AltMetadataPropertyNamespacePrefix".equals(attributeName))
			altMetadataNamespacePrefix = attributeValue;
		else if ("AltMetadataPropertyPropertyPath".equals(attributeName))
			altMetadataPropertyPath = attributeValue;
		else if ("AltTextSourceType".equals(attributeName))
			altTextSourceType = attributeValue;
		else if ("ApplyTagType".equals(attributeName))
			applyTagType = attributeValue;
		else if ("CustomActualText".equals(attributeName))
			customActualText = attributeValue;
		else if ("CustomAltText".equals(attributeName))
			customAltText = attributeValue;
		else if ("CustomImageAlignment".equals(attributeName))
			customImageAlignment = Util.parseBoolean(attributeValue);
		else if ("CustomImageConversion".equals(attributeName))
			customImageConversion = Util.parseBoolean(attributeValue);
		else if ("CustomImageSizeOption".equals(attributeName))
			customImageSizeOption = attributeValue;
		else if ("CustomLayout".equals(attributeName))
			customLayout = Util.parseBoolean(attributeValue);
		else if ("CustomLayoutType".equals(attributeName))
			customLayoutType = attributeValue;
		else if ("GIFOptionsPalette".equals(attributeName))
			gifOptionsPalette = attributeValue;
		else if ("GIFOptionsInterlaced".equals(attributeName))
			gifOptionsInterlaced = attributeValue;
		else if ("ImageAlignment".equals(attributeName))
			imageAlignment = attributeValue;
		else if ("ImageConversionType".equals(attributeName))
			imageConversionType = attributeValue;
		else if ("ImageExportResolution".equals(attributeName))
			imageExportResolution = attributeValue;
		else if ("ImagePageBreak".equals(attributeName))
			imagePageBreak = attributeValue;
		else if ("ImageSpaceAfter".equals(attributeName))
			imageSpaceAfter = Util.parseDouble(attributeValue);
		else if ("ImageSpaceBefore".equals(attributeName))
			imageSpaceBefore = Util.parseDouble(attributeValue);
		else if ("JPEGOptionsQuality".equals(attributeName))
			jpegOptionsQuality = attributeValue;
		else if ("JPEGOptionsFormat".equals(attributeName))
			jpegOptionsFormat = attributeValue;
		else if ("SpaceUnit".equals(attributeName))
			spaceUnit = attributeValue;
		else if ("UseImagePageBreak".equals(attributeName))
			useImagePageBreak = Util.parseBoolean(attributeValue);
		else
		{
			// Unknown names are printed and logged at level 1 under the Item category, identified
			// by this object's toString, inherited from Object since the class does not override
			// it.
			System.out.println(this + " not yet implemented '" + attributeName + "=\"" + attributeValue + "\"'" );	
			Util.log(this + " not yet implemented '" + attributeName + "=\"" + attributeValue + "\"'", 1, LogCategory.Item);
		}
	}

	/**
	 * Filled from ActualMetadataPropertyNamespacePrefix, not from a same-named attribute.
	 */
	public String getActualMetadataNamespacePrefix() {
		return actualMetadataNamespacePrefix;
	}

	public String getActualMetadataPropertyPath() {
		return actualMetadataPropertyPath;
	}

	public String getActualTextSourceType() {
		return actualTextSourceType;
	}

	public String getAltMetadataNamespacePrefix() {
		return altMetadataNamespacePrefix;
	}

	public String getAltMetadataPropertyPath() {
		return altMetadataPropertyPath;
	}

	public String getAltTextSourceType() {
		return altTextSourceType;
	}

	public String getApplyTagType() {
		return applyTagType;
	}

	public String getCustomActualText() {
		return customActualText;
	}

	public String getCustomAltText() {
		return customAltText;
	}

	/**
	 * False both when CustomImageAlignment was absent and when it parsed as false.
	 */
	public boolean isCustomImageAlignment() {
		return customImageAlignment;
	}

	public boolean isCustomImageConversion() {
		return customImageConversion;
	}

	public String getCustomImageSizeOption() {
		return customImageSizeOption;
	}

	public boolean isCustomLayout() {
		return customLayout;
	}

	public String getCustomLayoutType() {
		return customLayoutType;
	}

	public String getGifOptionsPalette() {
		return gifOptionsPalette;
	}

	public String getGifOptionsInterlaced() {
		return gifOptionsInterlaced;
	}

	public String getImageAlignment() {
		return imageAlignment;
	}

	public String getImageConversionType() {
		return imageConversionType;
	}

	public String getImageExportResolution() {
		return imageExportResolution;
	}

	public String getImagePageBreak() {
		return imagePageBreak;
	}

	/**
	 * Returns 0.0 when ImageSpaceAfter was never set, the same as an explicit zero.
	 */
	public double getImageSpaceAfter() {
		return imageSpaceAfter;
	}

	public double getImageSpaceBefore() {
		return imageSpaceBefore;
	}

	public String getJpegOptionsQuality() {
		return jpegOptionsQuality;
	}

	public String getJpegOptionsFormat() {
		return jpegOptionsFormat;
	}

	public String getSpaceUnit() {
		return spaceUnit;
	}

	public boolean isUseImagePageBreak() {
		return useImagePageBreak;
	}

	
}
