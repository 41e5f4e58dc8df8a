/*
 * Builds a TextWrapPreference from its XML element in two passes. Root attributes come first,
 * matched by exact name to the inverse and master-page flags, the wrap side and the wrap mode.
 * Element children come next: Properties goes to readTextWrapOffset and ContourOption to
 * readContourOption. Both helpers write into the same TextWrapPreference that read returns.
 * Boolean attributes go through Util.parseBoolean, and unknown names are logged and skipped.
 */
package unnamed;


import garrovel.common.Util;
/**
 * TextWrapPreference files tags
 * 
 */
public class TextWrapPreferenceReader {

	/**
	 * Throws before building anything when the root is not named TextWrapPreference.
	 */
	public final static TextWrapPreference read(XmlElement rootElement) throws Exception {
		if(!rootElement.getName().equals("TextWrapPreference")) {
			throw new Exception("garrovel.format.idml.parser.item.TextWrapPreferenceReader: <TextWrapPreference> element expected found <" + rootElement.getName() + ">");
		}
		TextWrapPreference textWrap = new TextWrapPreference();
		for(int i = 0; i < rootElement.getAttributeCount(); i++) {
			XmlAttribute att  = rootElement.getAttributeAt(i);
			String name = att.getName(); 
			String value = att.getValue();
			if(name.equals("Inverse")) {
				textWrap.setInvertWrap(Util.parseBoolean(value));
			} else if(name.equals("ApplyToMasterPageOnly")) {
				textWrap.setApplyToMasterPages(Util.parseBoolean(value));
			} else if(name.equals("TextWrapSide")) {
				textWrap.setWrapSide(value);
			} else if(name.equals("TextWrapMode")) {
				textWrap.setWrapMode(value);
			} else {
				Util.log("garrovel.common.idml.parser.item.TextWrapPreferenceReader: unknown attribute '" + name + "'", 1, LogCategory.TextWrapPreference);
			}
		}
		for(int i = 0; i < rootElement.getChildCount(); i++) {
			XmlNode2 n = rootElement.getChild(i);
			switch(n.getType()) {
			case 0:
				XmlElement element = (XmlElement)n;
				String elementName = element.getName();
				if(elementName.equals("Properties")) {
					readTextWrapOffset(element, textWrap);
				} else if(elementName.equals("ContourOption")) {
					readContourOption(element, textWrap);
				} else {
					Util.log("garrovel.common.idml.parser.item.TextWrapPreferenceReader: not yet implemented element '" + elementName + "'", 1, LogCategory.TextWrapPreference);
				}
				break;
			} 
		}
		return textWrap;
	}

	/**
	 * Looks inside Properties for TextWrapOffset elements. Each Top, Left, Bottom and Right
	 * attribute is converted with Util.parseDouble and passed to the offset setter its branch
	 * names. Several TextWrapOffset elements call those setters again in document order, and other
	 * children are logged.
	 */
	private static void readTextWrapOffset(XmlElement rootElement, TextWrapPreference textWrap) {
		// parse each offset field
		for(int i = 0; i < rootElement.getChildCount(); i++) {
			XmlNode2 n = rootElement.getChild(i);
			switch(n.getType()) {
			case 0:
				XmlElement element = (XmlElement)n;
				String elementName = element.getName();
				if(elementName.equals("TextWrapOffset")) {
					for(int j = 0; j < element.getAttributeCount(); j ++) {
						XmlAttribute att = element.getAttributeAt(j);
						String name = att.getName();
						String value = att.getValue();
						if(name.equals("Top")) {
							textWrap.setOffsetLeft(Util.parseDouble(value));
						} else if(name.equals("Left")) {
							textWrap.setOffsetTop(Util.parseDouble(value));
						} else if(name.equals("Bottom")) {
							textWrap.setOffsetRight(Util.parseDouble(value));
						} else if(name.equals("Right")) {
							textWrap.setOffsetBottom(Util.parseDouble(value));
						} else {
							Util.log("garrovel.common.idml.parser.item.TextWrapPreferenceReader: unknown attribute '" + name + "'", 1, LogCategory.TextWrapPreference);
						}
					}
				} else {
					Util.log("garrovel.common.idml.parser.item.TextWrapPreferenceReader: not yet implemented element '" + elementName + "'", 1, LogCategory.TextWrapPreference);
				}
				break;
			} 
		}
	}

	/**
	 * Copies ContourType and ContourPathName as text and IncludeInsideEdges as a boolean; the
	 * element's children are not read.
	 */
	private static void readContourOption(XmlElement rootElement, TextWrapPreference textWrap) throws Exception {
		for(int i = 0; i < rootElement.getAttributeCount(); i ++) {
			XmlAttribute att  = rootElement.getAttributeAt(i);
			String name = att.getName(); 
			String value = att.getValue();
			if(name.equals("ContourType")) {
				textWrap.setContourType(value);

			} else if(name.equals("IncludeInsideEdges")) {
				textWrap.setIncludeInside(Util.parseBoolean(value));

			} else if(name.equals("ContourPathName")) {
				textWrap.setContourSource(value);
			} else {
				Util.log("garrovel.common.idml.parser.item.TextWrapPreferenceReader: unknown attribute '" + name + "'", 1, LogCategory.TextWrapPreference);
			}
		}
	}
}
