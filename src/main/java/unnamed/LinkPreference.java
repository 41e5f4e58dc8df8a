/*
 * Holds the attributes of a linked resource, filled one name/value pair at a time by setAttribute
 * and read back through getters. Flags and the two ids are parsed with Util, while times, stamps,
 * size and URIs are kept as the raw strings. No other method changes its state, so what
 * setAttribute has seen is all it holds.
 */
package unnamed;


import garrovel.common.Util;
public class LinkPreference
{
	
	private String self;
	private String assetId;
	private String assetUrl;
	/**
	 * The three Can flags default to true, while the two modified flags and showInUi default to
	 * false; each keeps its default if its attribute never arrives.
	 */
	private boolean canEmbed = true;
	private boolean canPackage = true;
	private boolean canUnembed = true;
	private String exportPolicy;
	private String importPolicy;
	/**
	 * Ids read 0 when their attribute is absent, which cannot be told apart from a parsed 0.
	 */
	private int linkClassId = 0;
	private int linkClientId = 0;
	/**
	 * Times, stamp and size are stored unparsed, so any comparison or arithmetic on them is left
	 * to the caller.
	 */
	private String linkImportModificationTime;
	private String linkImportStamp;
	private String linkImportTime;
	private boolean linkObjectModified = false;
	private String linkResourceFormat;
	private boolean linkResourceModified = false;
	private String linkResourceSize;
	private String linkResourceUri;
	private boolean showInUi = false;
	private String storedState;


	
	
	
	/**
	 * Matches names case-sensitively in turn and stores the first match; the ID, URL, URI and UI
	 * suffixes are upper case in the attribute names though not in the fields. Exceptions from the
	 * Util parsers reach the caller, and a null name throws on the first equals call.
	 */
	public void setAttribute(String attributeName, String attributeValue) throws Exception
	{
		if (attributeName.equals("Self"))
			self = attributeValue;
		else if (attributeName.equals("AssetID"))
			assetId = attributeValue;
		else if (attributeName.equals("AssetURL"))
			assetUrl = attributeValue;
		else if (attributeName.equals("CanEmbed"))
			canEmbed = Util.parseBoolean(attributeValue);
		else if (attributeName.equals("CanPackage"))
			canPackage = Util.parseBoolean(attributeValue);
		else if (attributeName.equals("CanUnembed"))
			canUnembed = Util.parseBoolean(attributeValue);
		else if (attributeName.equals("ExportPolicy"))
			exportPolicy = attributeValue;
		else if (attributeName.equals("ImportPolicy"))
			importPolicy = attributeValue;
		else if (attributeName.equals("LinkClassID"))
			linkClassId = Util.parseInteger(attributeValue);
		else if (attributeName.equals("LinkClientID"))
			linkClientId = Util.parseInteger(attributeValue);
		else if (attributeName.equals("LinkImportModificationTime"))
			linkImportModificationTime = attributeValue;
		else if (attributeName.equals("LinkImportStamp"))
			linkImportStamp = attributeValue;
		else if (attributeName.equals("LinkImportTime"))
			linkImportTime = attributeValue;
		else if (attributeName.equals("LinkObjectModified"))
			linkObjectModified = Util.parseBoolean(attributeValue);
		else if (attributeName.equals("LinkResourceFormat"))
			linkResourceFormat = attributeValue;
		else if (attributeName.equals("LinkResourceModified"))
			linkResourceModified = Util.parseBoolean(attributeValue);
		else if (attributeName.equals("LinkResourceSize"))
			linkResourceSize = attributeValue;
		else if (attributeName.equals("LinkResourceURI"))
			linkResourceUri = attributeValue;
		else if (attributeName.equals("ShowInUI"))
			showInUi = Util.parseBoolean(attributeValue);
		else if (attributeName.equals("StoredState"))
			storedState = attributeValue;
		else
		{
			// Unknown names are printed and logged at level 1 with only the class name, not the
			// Self id, and nothing is stored.
			System.out.println(getClass().getName() + ": unknown attribute " + attributeName + "=\"" + attributeValue + "\"");
			Util.log(getClass().getName() + ": unknown attribute " + attributeName + "=\"" + attributeValue + "\"'", 1, LogCategory.General);
		}

	}


	public String getSelf() {
		return self;
	}


	public String getAssetId() {
		return assetId;
	}


	public String getAssetUrl() {
		return assetUrl;
	}


	public boolean isCanEmbed() {
		return canEmbed;
	}


	public boolean isCanPackage() {
		return canPackage;
	}


	public boolean isCanUnembed() {
		return canUnembed;
	}


	public String getExportPolicy() {
		return exportPolicy;
	}


	public String getImportPolicy() {
		return importPolicy;
	}


	public int getLinkClassId() {
		return linkClassId;
	}


	public int getLinkClientId() {
		return linkClientId;
	}


	public String getLinkImportModificationTime() {
		return linkImportModificationTime;
	}


	public String getLinkImportStamp() {
		return linkImportStamp;
	}


	public String getLinkImportTime() {
		return linkImportTime;
	}


	public boolean isLinkObjectModified() {
		return linkObjectModified;
	}


	public String getLinkResourceFormat() {
		return linkResourceFormat;
	}


	public boolean isLinkResourceModified() {
		return linkResourceModified;
	}


	public String getLinkResourceSize() {
		return linkResourceSize;
	}


	public String getLinkResourceUri() {
		return linkResourceUri;
	}


	public boolean isShowInUi() {
		return showInUi;
	}


	public String getStoredState() {
		return storedState;
	}
	
}
