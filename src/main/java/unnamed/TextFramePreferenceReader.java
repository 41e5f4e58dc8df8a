/*
 * Builds a TextFramePreference from its XML element. Root attributes are matched by exact name and
 * passed to one setter each. The value first goes through Util.parseBoolean, parseDouble or
 * parseInteger where the setter takes a typed value; FirstBaselineOffset, Self,
 * VerticalJustification, AutoSizingType and AutoSizingReferencePoint are stored as text. Next,
 * each element child of a Properties child goes to readInsetSpacing, which checks the InsetSpacing
 * type attribute and parses either a list or a single unit value. Unknown attributes and elements
 * are logged and skipped.
 */
package unnamed;


import garrovel.common.Util;
/**
 * TextFramePreference files tags
 * 
 */
public class TextFramePreferenceReader {


	/**
	 * Throws before creating the frame if the root name differs. Each attribute name leads to its
	 * own setter, so attribute order does not matter, and a repeated name just calls the same
	 * setter again.
	 */
	public final static TextFramePreference read(XmlElement rootElement) throws Exception {
		if(!rootElement.getName().equals("TextFramePreference")) {
			throw new Exception("garrovel.format.idml.parser.item.TextFramePreferenceReader: <TextFramePreference> element expected, found <" + rootElement.getName() + ">");
		}
		// create new instance frame
		TextFramePreference textFrame = new TextFramePreference();
		// add root attributes
		for(int i = 0; i < rootElement.getAttributeCount(); i ++){
			XmlAttribute att = rootElement.getAttributeAt(i);
			String name = att.getName(); 
			String value = att.getValue();
			if(name.equals("FirstBaselineOffset")) {
				textFrame.setFirstBaselineOffset(value);
			} else if(name.equals("IgnoreWrap")) {
				textFrame.setClipContents(Util.parseBoolean(value));
			} else if(name.equals("MinimumFirstBaselineOffset")) {
				textFrame.setInsetTop(Util.parseDouble(value));
			} else if(name.equals("Self")) {
				textFrame.setFrameLabel(value);
			} else if(name.equals("TextColumnCount")) {
				textFrame.setColumnCount(Util.parseInteger(value));
			} else if(name.equals("TextColumnFixedWidth")) {
				textFrame.setColumnWidth(Util.parseDouble(value));
			} else if(name.equals("TextColumnGutter")) {
				textFrame.setGutter(Util.parseDouble(value));
			} else if(name.equals("UseFixedColumnWidth")) {
				textFrame.setAutoSizeWidth(Util.parseBoolean(value));
			} else if(name.equals("VerticalBalanceColumns")) {
				textFrame.setAutoSizeHeight(Util.parseBoolean(value));
			} else if(name.equals("VerticalJustification")) {
				textFrame.setVerticalJustification(value);
			} else if(name.equals("VerticalThreshold")) {
				textFrame.setInsetBottom(Util.parseDouble(value));
			} else if(name.equals("UseMinimumHeightForAutoSizing")) {
				textFrame.setLockedFrame(Util.parseBoolean(value));
			} else if(name.equals("MinimumHeightForAutoSizing")) {
				textFrame.setInsetLeft(Util.parseDouble(value));
			} else if(name.equals("UseMinimumWidthForAutoSizing")) {
				textFrame.setHasCustomBaseline(Util.parseBoolean(value));
			} else if(name.equals("MinimumWidthForAutoSizing")) {
				textFrame.setInsetRight(Util.parseDouble(value));
			} else if(name.equals("UseNoLineBreaksForAutoSizing")) {
				textFrame.setHasCustomWidth(Util.parseBoolean(value));
			} else if(name.equals("UseFlexibleColumnWidth")) {
				textFrame.setUseColumnGuides(Util.parseBoolean(value));
			} else if(name.equals("TextColumnMaxWidth")) {
				textFrame.setPadding(Util.parseDouble(value));
			} else if(name.equals("AutoSizingType")) {
				textFrame.setAutoSizingType(value);
			} else if(name.equals("AutoSizingReferencePoint")) {
				textFrame.setAutoSizingReferencePoint(value);
			} else {
				Util.log("garrovel.common.idml.parser.item.TextFramePreferenceReader: unknown attribute '" + name + "'", 1, LogCategory.TextFramePreference);
			}
		}
		
		for(int i = 0; i < rootElement.getChildCount(); i++) {
			XmlNode2 n = rootElement.getChild(i);
			switch(n.getType()) {
			case 0:
				XmlElement element = (XmlElement)n;
				String elementName = element.getName();
				// Only element children of Properties are passed on; text or other node types
				// inside Properties are skipped, and any direct child other than Properties is
				// logged.
				if(elementName.equals("Properties")) {
					for(int j = 0; j < element.getChildCount(); j++) {
						XmlNode2 nn = element.getChild(j);
						switch(nn.getType()) {
						case 0:
							readInsetSpacing((XmlElement)nn, textFrame);
							break;
						}
					}
				} else {
					Util.log("garrovel.common.idml.parser.item.TextFramePreferenceReader: not yet implemented element '" + elementName + "'", 1, LogCategory.TextFramePreference);
				}
				break;
			}
		}
		return textFrame;
	}
	


	/**
	 * Reads one InsetSpacing element and branches on its type attribute, whose value is read
	 * directly; list, unit and anything else each take their own path, and any element not named
	 * InsetSpacing is logged.
	 */
	private static void readInsetSpacing(XmlElement rootElement, TextFramePreference textFrame) {
		// parse custom
		String elementName = rootElement.getName();
		if(elementName.equals("InsetSpacing")) {
			XmlAttribute att = rootElement.getAttribute("type");
			String typename = att.getValue();
			// A list holds up to four ListItem children, parsed in order into datas, so items 1,
			// 2, 3, 4 give {1, 2, 3, 4}. A fifth ListItem overruns the four-slot array and throws
			// ArrayIndexOutOfBoundsException. Each ListItem's first child must be an XmlText for
			// the cast to succeed.
			if(typename.equals("list")) {
				double[] datas = new double[4];
				int dataCount = 0;
				for(int i = 0; i < rootElement.getChildCount(); i++) {
					XmlNode2 n = rootElement.getChild(i);
					switch(n.getType()) {
					case 0:
						XmlElement element = (XmlElement)n;
						String datatag = element.getName();
						if(datatag.equals("ListItem")) {
							datas[dataCount++] = Util.parseDouble(((XmlText)element.getChild(0)).getText());
						} else {
							System.out.println("TextFramePreferenceReader: unknown inset spacing list tag '" + datatag + "'");
							Util.log("garrovel.common.idml.parser.item.TextFramePreferenceReader: unknown inset spacing list tag '" + datatag + "'", 1, LogCategory.TextFramePreference);
						}
						break;
					}
				}
			} else if(typename.equals("unit")) {
				// A unit value is one number taken from the element's first child, which must be
				// an XmlText for the cast to succeed.
				double[] datas = new double[1];
				datas[0] = Util.parseDouble(((XmlText)rootElement.getChild(0)).getText());
			} else {
				System.out.println("TextFramePreferenceReader: unknown inset spacing type '" + typename + "'");
				Util.log("garrovel.common.idml.parser.item.TextFramePreferenceReader: unknown inset spacing type '" + typename + "'", 1, LogCategory.TextFramePreference);
			}
		} else {
			System.out.println("TextFramePreferenceReader: not yet implemented element '" + elementName + "'");
			Util.log("garrovel.common.idml.parser.item.TextFramePreferenceReader: not yet implemented element '" + elementName + "'", 1, LogCategory.TextFramePreference);
		}
	}
}
