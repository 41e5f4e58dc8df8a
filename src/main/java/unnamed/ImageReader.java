/*
 * Turns parsed XML elements for images and PDFs into model objects. readImage and readPdf first
 * check the root element name and copy every root attribute through setAttribute. They then walk
 * the children in document order, send each element child by name to the smaller static readers
 * here or to TextWrapPreferenceReader.read, and store each result through a setter on the object
 * being built. Only element nodes (type 0) take part in that walk; other node types are passed
 * over, and element names with no branch are logged and skipped. Properties and ImageIOPreference
 * children write straight into the object being built instead of returning a value.
 */
package unnamed;


import garrovel.common.Util;
@SuppressWarnings("unused")
public class ImageReader {




	/**
	 * Throws before any attribute is read when the root is not named Image, so a wrong element
	 * yields no partial object. Root attributes are copied before the children are walked, so any
	 * setAttribute calls made by Properties or ImageIOPreference children come after them.
	 */
	public final static Image2 readImage(XmlElement rootElement) throws Exception{
		// the return image object
		Image2 image = new Image2();
		
		if(!rootElement.getName().equals("Image")) {
			throw new Exception("ImageReader: <" + image.getClass().getName() + "> element expected found <" + rootElement.getName() + ">");
		}
		// add root attributes
		for(int i = 0; i < rootElement.getAttributeCount(); i ++){
			XmlAttribute att = rootElement.getAttributeAt(i);
			image.setAttribute(att.getName(), att.getValue());
		}
		// parse the children tag
		for(int i = 0; i < rootElement.getChildCount(); i++) {
			XmlNode2 n = rootElement.getChild(i);
			// Only type 0 nodes reach the cast to XmlElement; any other node type falls out of the
			// switch untouched.
			switch(n.getType()) {
			case 0:
				XmlElement element = (XmlElement)n;
				String elementName = element.getName();
				if(elementName.equals("Properties")) {
					readProperties(element, image);
				} else if (elementName.equals("TextWrapPreference")) {
					image.setLink(TextWrapPreferenceReader.read(element));
				} else if (elementName.equals("MetadataPacketPreference")){
					image.setLabel(readMetadataPacket(element));
				} else if (elementName.equals("Link")){
					image.setAsset(readLink(element));
				} else if (elementName.equals("ClippingPathSettings")){
					image.setSettings(readClippingPathSettings(element));
				} else if (elementName.equals("ImageIOPreference")) { 
					// ImageIOPreference attributes are copied onto the image as plain attributes,
					// the same way a GraphicBounds element inside Properties is.
					readGraphicBounds(element, image);
				} else {
					System.out.println("ImageReader: not yet implemented element '" + elementName + "'");
					Util.log("ImageReader: not yet implemented element '" + elementName + "'", 1, LogCategory.General);
				}
				break;
			} 
		}
		return image;
	}






	/**
	 * Same shape as readImage, but the root must be named PDF and a PDFAttribute child is also
	 * mapped to crop options. Because pdf is passed to readProperties and readGraphicBounds, which
	 * take an Image2, ContentSettings must be assignable to Image2.
	 */
	public final static ContentSettings readPdf(XmlElement rootElement) throws Exception{
		// the return pdf object
		ContentSettings pdf = new ContentSettings();
		
		if(!rootElement.getName().equals("PDF")) {
			throw new Exception("PdfReader: <" + pdf.getClass().getName() + "> element expected found <" + rootElement.getName() + ">");
		}
		// add root attributes
		for(int i = 0; i < rootElement.getAttributeCount(); i ++){
			XmlAttribute att = rootElement.getAttributeAt(i);
			pdf.setAttribute(att.getName(), att.getValue());
		}
		// parse the children tag
		for(int i = 0; i < rootElement.getChildCount(); i++) {
			XmlNode2 n = rootElement.getChild(i);
			switch(n.getType()) {
				case 0:
					XmlElement element = (XmlElement)n;
					String elementName = element.getName();
					if(elementName.equals("Properties")) {
						readProperties(element, pdf);
					} else if (elementName.equals("TextWrapPreference")) {
							pdf.setLink(TextWrapPreferenceReader.read(element));
					} else if (elementName.equals("MetadataPacketPreference")){
						pdf.setLabel(readMetadataPacket(element));
					} else if (elementName.equals("Link")){
						pdf.setAsset(readLink(element));
					} else if (elementName.equals("ClippingPathSettings")){
						pdf.setSettings(readClippingPathSettings(element));
					} else if (elementName.equals("PDFAttribute")){
						pdf.setCropOptions(readPdfAttribute(element));

					} else if (elementName.equals("ImageIOPreference")) { 
						readGraphicBounds(element, pdf);
					} else {
						// Unknown children are only logged here, and the message identifies the
						// PDF through getSelf.
						Util.log("ImageReader parsePdf: not yet implemented element <" + elementName + "> for PDF " + pdf.getSelf(), 1, LogCategory.General);
					}
					break;
			} 
		}
		return pdf;
	}





	/**
	 * Walks the element children of a MetadataPacketPreference element: inside Properties, a
	 * Contents element passes without a log entry and any other element is logged; any direct
	 * child other than Properties is logged.
	 */
	public static String readMetadataPacket(XmlElement rootElement) {
		String ret = null;
		for(int j = 0; j < rootElement.getChildCount(); j++) {
			XmlNode2 n = rootElement.getChild(j);
			switch(n.getType()) {
			case 0:
				XmlElement element = (XmlElement)n;
				String elementName = element.getName();
				if(elementName.equals("Properties")) {
					for(int k = 0; k < element.getChildCount(); k++) {
						XmlNode2 nn = element.getChild(k);
						switch(nn.getType()) {
						case 0:
							String tagName = ((XmlElement)nn).getName();
							if (!tagName.equals("Contents")){
								System.out.println("ImageReader: not yet implemented element MetadataPacketPreference/Properties/'" + tagName + "'");
								Util.log("ImageReader: not yet implemented element MetadataPacketPreference/Properties/'" + tagName + "'", 1, LogCategory.General);
							}
							break;
						}
					}
				} else {
					System.out.println("ImageReader: not yet implemented element MetadataPacketPreference/'" + elementName + "'");
					Util.log("ImageReader: not yet implemented element MetadataPacketPreference/'" + elementName + "'", 1, LogCategory.General);
				}
				break;
			} 
		}
		return ret;
	}




	/**
	 * Checks the Link name and copies every attribute onto a new LinkPreference; child nodes are
	 * not read.
	 */
	public static LinkPreference readLink(XmlElement rootElement) throws Exception{
		LinkPreference link = new LinkPreference();
		
		if(!rootElement.getName().equals("Link")) {
			throw new Exception("ImageReader: <" + link.getClass().getName() + "> element expected, but found <" + rootElement.getName() + ">");
		}
		// add root attributes
		for(int i = 0; i < rootElement.getAttributeCount(); i ++){
			XmlAttribute att = rootElement.getAttributeAt(i);
			link.setAttribute(att.getName(), att.getValue());
		}
		return link;
	}





	/**
	 * Same pattern as readLink: name check first, then every root attribute copied; children are
	 * not read.
	 */
	public static ClippingPathSettings readClippingPathSettings(XmlElement rootElement) throws Exception{
		// the return clipping settings object
		ClippingPathSettings polygonSettings = new ClippingPathSettings();
		if(!rootElement.getName().equals("ClippingPathSettings")) {
			throw new Exception("ImageReader: <" + polygonSettings.getClass().getName() + "> element expected, but found <" + rootElement.getName() + ">");
		}
		// add root attributes
		for(int i = 0; i < rootElement.getAttributeCount(); i ++){
			XmlAttribute att = rootElement.getAttributeAt(i);
			polygonSettings.setAttribute(att.getName(), att.getValue());
		}
		return polygonSettings;
	}



	/**
	 * Unlike readLink, no name check is made, so the attributes of whatever element is passed in
	 * are copied; readPdf calls it only for a PDFAttribute child.
	 */
	public static PdfAttribute readPdfAttribute(XmlElement rootElement) {
		PdfAttribute pdfAtt = new PdfAttribute();
		// add root attributes
		for(int i = 0; i < rootElement.getAttributeCount(); i ++){
			XmlAttribute att = rootElement.getAttributeAt(i);
			pdfAtt.setAttribute(att.getName(), att.getValue());
		}
		return pdfAtt;
	}




	

	/**
	 * Profile stores the text of its first child under the attribute name Profile, so that child
	 * must be an XmlText or the cast throws ClassCastException. GraphicBounds attributes are
	 * merged into the image, and Contents is handed to readContents.
	 */
	private static void readProperties(XmlElement rootElement, Image2 image) throws Exception{
		for(int i = 0; i < rootElement.getChildCount(); i ++) {
			XmlNode2 n = rootElement.getChild(i);
			switch(n.getType()) {
			case 0:
				XmlElement element = (XmlElement)n;
				String elementName = element.getName();
				if(elementName.equals("Profile")) {
					image.setAttribute(elementName, ((XmlText)element.getChild(0)).getText());
	
				} else if(elementName.equals("GraphicBounds")) {
					readGraphicBounds(element, image);
	
				} else if(elementName.equals("Contents")) {
					readContents(n);
	
				} else {
					System.out.println("ImageReader: not yet implemented element " + image.getClass().getSimpleName() + "/Properties/" +  "<" + elementName + ">" + " for " + image.getSelf());
					Util.log("ImageReader: not yet implemented element Properties/'" + elementName + "'", 1, LogCategory.TextWrapPreference);
				}
				break;
			}
		}
	}




	/**
	 * Type 1 children are cast to XmlText and joined with one space before every child after the
	 * first, so texts "a" and "b" give "a b". Any other child type is logged under the Story
	 * category instead of being appended.
	 */
	private static void readContents(XmlNode2 r) {
		XmlElement rootElement = (XmlElement)r;

		int type = r.getType();
		String _type = ( type == 0 ? "ELEMENT" : ( type == 1 ? "CDATA" : ( type == 2 ? "COMMENT" : "unknown" ) ) );
		String out = "";
		for(int i = 0; i < rootElement.getChildCount(); i ++) {
			XmlNode2 n = rootElement.getChild(i);
			if(n.getType() == 1) {
				out += (i  > 0 ?  " " : "") + ((XmlText)n).getText();
			} else {
				System.out.println("not yet implemented hierarchy -> objects instead text content");
				Util.log("garrovel.common.idml.parser.StoryReader: not yet implemented hierarchy -> objects instead text content", 1, LogCategory.Story);
			}
		}
	}





	/**
	 * Copies each attribute name and value onto the image through setAttribute; the element's
	 * children are not examined.
	 */
	private static void readGraphicBounds(XmlElement rootElement, Image2 image) throws Exception {
		for(int i = 0; i < rootElement.getAttributeCount(); i++) {
			image.setAttribute(rootElement.getAttributeAt(i).getName(), rootElement.getAttributeAt(i).getValue());
		}
	}


}
