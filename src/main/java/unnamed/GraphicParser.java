/*
 * Reads a styles XML stream into a DocumentLoader. parse walks the root's element children, sends
 * each known root group to the reader for that kind, and throws ResourceException for any other
 * group name. The paragraph and character readers recurse through nested group elements. Each
 * reader builds a style from the element's attributes, then folds in any Properties child through
 * parseStyleProperties before registering the style on the loader. The cell, table and object
 * readers accept only their single style element and merge the returned ParagraphStyle into their
 * own style object. The loader is the only shared state, and styles reach it depth first in
 * document order.
 */
package unnamed;


import garrovel.common.Util;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods; the public constructor keeps no state.
 */
public class GraphicParser {
	public GraphicParser() {
	}

	/**
	 * Non-element children of the root are skipped, so whitespace or comments between groups do no
	 * harm. Any element name outside the listed ones aborts the whole parse with a
	 * ResourceException, and styles already added to the loader stay there.
	 */
	public static final void parse(DocumentLoader loader, InputStream input) throws Exception {
		XmlReader xmlReader = new XmlReader();
		XmlNode2 node;
		XmlElement elemRoot, elem, xGroup;
		String name;
		XmlDocument doc;

		doc = xmlReader.parse(input);
		elemRoot = doc.getRoot();
		for (int index = 0; index < elemRoot.getChildCount(); index++) {
			node = elemRoot.getChild(index);

			// node type 0 is an element
			if (node.getType() != 0)
				continue;
			elem = (XmlElement) node;
			name = elem.getName();

			// Each direct element child goes to parseCharacterStyle, which itself descends into
			// nested CharacterStyleGroup elements of any depth.
			if (name.equals("RootCharacterStyleGroup")) {
				xGroup = elem;
				for (int ix = 0; ix < xGroup.getChildCount(); ix++) {
					node = xGroup.getChild(ix);
					if (node.getType() == 0) {
						parseCharacterStyle(loader, (XmlElement) node);
					}
				}
			} else if (name.equals("RootParagraphStyleGroup")) {
				xGroup = elem;
				for (int ix = 0; ix < xGroup.getChildCount(); ix++) {
					node = xGroup.getChild(ix);
					if (node.getType() == 0) {
						parseParagraphStyle(loader, (XmlElement) node);
					}
				}
			} else if (name.equals("TOCStyle")) {
				// TOCStyle and TrapPreset are accepted here so they do not reach the exception
				// below, but they add nothing to the loader.
				Util.log("garrovel.common.idml.parser.StylesReader: not yet implemented style group '" + name + "'", 1, LogCategory.TextCommonProperties);
			} else if (name.equals("RootCellStyleGroup")) {
				xGroup = elem;
				for (int ix = 0; ix < xGroup.getChildCount(); ix++) {
					node = xGroup.getChild(ix);
					if (node.getType() == 0) {
						parseCellStyle(loader, (XmlElement) node);
					}
				}
			} else if (name.equals("RootTableStyleGroup")) {
				xGroup = elem;
				for (int ix = 0; ix < xGroup.getChildCount(); ix++) {
					node = xGroup.getChild(ix);
					if (node.getType() == 0) {
						parseTableStyle(loader, (XmlElement) node);
					}
				}
			} else if (name.equals("RootObjectStyleGroup")) {
				xGroup = elem;
				for (int ix = 0; ix < xGroup.getChildCount(); ix++) {
					node = xGroup.getChild(ix);
					if (node.getType() == 0) {
						parseObjectStyle(loader, (XmlElement) node);
					}
				}
			} else if (name.equals("TrapPreset")) {
				Util.log("garrovel.common.idml.parser.StylesReader: not yet implemented style group '" + name + "'", 1, LogCategory.TextCommonProperties);
			} else {
				throw new ResourceException("garrovel.common.idml.parser.StylesReader: invalid style group found " + name);
			}
		}
	}

	/**
	 * Recurses depth first through ParagraphStyleGroup elements, so styles in subgroups are added
	 * in the order they appear. Any name other than ParagraphStyleGroup or ParagraphStyle throws.
	 */
	public static final void parseParagraphStyle(DocumentLoader loader, XmlElement elem) throws Exception {

		XmlNode2 node;
		XmlElement xGroup, child;
		XmlAttribute attr;
		ParagraphStyle style;
		String name;

		name = elem.getName();
		if (name.equals("ParagraphStyleGroup")) {
			xGroup = elem;
			for (int ix = 0; ix < xGroup.getChildCount(); ix++) {
				node = xGroup.getChild(ix);
				if (node.getType() == 0) {
					parseParagraphStyle(loader, (XmlElement) node);
				}
			}
		} else if (name.equals("ParagraphStyle")) {
			// Every attribute goes to setProperty unchanged before any Properties child is read,
			// so values from parseStyleProperties are applied after the attribute values.
			style = new ParagraphStyle();
			for (int ix = 0; ix < elem.getAttributeCount(); ix++) {
				attr = elem.getAttributeAt(ix);
				name = attr.getName();
				style.setProperty(name, attr.getValue());
			}
			for (int ix = 0; ix < elem.getChildCount(); ix++) {
				node = elem.getChild(ix);
				if (node.getType() != 0)
					continue;
				child = (XmlElement) node;
				name = child.getName();
				if (name.equals("Properties")) {
					// parseStyleProperties returns the same object it receives, so this assignment
					// keeps the same instance.
					style = parseStyleProperties(child, style, loader);
				} else {
					Util.log("garrovel.common.idml.parser.StylesReader: not yet implemented style group '" + name + "'", 1, LogCategory.TextCommonProperties);
				}
			}
			// Registered only after every child is read, so the loader receives the finished
			// style.
			loader.addParagraphStyle(style);
		} else {
			throw new ResourceException("garrovel.common.idml.parser.StylesReader: <ParagraphStyle> element expected; found " + name);
		}
	}

	/**
	 * Reads the known children of a Properties element into style and returns that same object.
	 * Every style kind is passed in here, so CellStyle, TableStyle and ObjectStyle must be
	 * ParagraphStyle subtypes for these calls to compile.
	 */
	private static final ParagraphStyle parseStyleProperties(XmlElement elem, ParagraphStyle style, DocumentLoader loader) throws Exception {
		XmlNode2 node;
		XmlAttribute xAttr;
		XmlElement tElem, child;
		String name, tName;
		List<NestedStyleSpec> nestedStyles;
		NestedStyleSpec spec;

		for (int ix = 0; ix < elem.getChildCount(); ix++) {
			node = elem.getChild(ix);
			if (node.getType() != 0)
				continue;
			child = (XmlElement) node;
			name = child.getName();
			if (name.equals("Leading")) {
				// Leading needs a type attribute and a text child, and only the type "unit" is
				// parsed as a number. For example, <Leading type="unit">12</Leading> sets the
				// leading to 12.0.
				tName = child.getAttribute("type").getValue();
				if (tName.equals("unit")) {
					style.setLeading(Util.parseDouble(((XmlText) child.getChild(0)).getText()));
				} else {
					Util.log("garrovel.common.idml.parser.StylesReader: not yet implemented leading type '" + tName + "'", 1, LogCategory.TextCommonProperties);
				}
			} else if (name.equals("AppliedFont")) {
				// AppliedFont and BasedOn both take the text of their first child unchanged.
				style.setAppliedFont(((XmlText) child.getChild(0)).getText());
			} else if (name.equals("BasedOn")) {
				style.setBasedOn(((XmlText) child.getChild(0)).getText());
			} else if (name.equals("AllNestedStyles")) {
				// A fresh list replaces any earlier nested styles. Only ListItem elements add
				// entries, in document order, and an AllNestedStyles element with no ListItem sets
				// an empty list.
				nestedStyles = new ArrayList<NestedStyleSpec>();
				for (int tx = 0; tx < child.getChildCount(); tx++) {
					if (!(child.getChild(tx) instanceof XmlElement))
						continue;
					tElem = (XmlElement) child.getChild(tx);
					if (tElem.getName().equals("ListItem")) {
						spec = parseNestedStyleSpec(tElem);
						nestedStyles.add(spec);
					}
				}
				style.setNestedStyles(nestedStyles);
			} else if (name.equals("BulletChar")) {
				// These defaults hold for any attribute that is absent, so a BulletChar with no
				// attributes gives ("UnicodeOnly", 0x2022). BulletCharacterValue is read as a
				// decimal integer, so "8226" gives the same code, and a non-numeric value throws
				// NumberFormatException.
				String shortcutType = "UnicodeOnly";
				int shortcutValue = 0x2022; // bullet char code
				for (int tx = 0; tx < child.getAttributeCount(); tx++) {
					xAttr = child.getAttributeAt(tx);
					if (xAttr.getName().equals("BulletCharacterType")) {
						shortcutType = xAttr.getValue();
					} else if (xAttr.getName().equals("BulletCharacterValue")) {
						shortcutValue = Integer.parseInt(xAttr.getValue());
					}
				}
				style.setShortcut(shortcutType, shortcutValue);
			} else {
				Util.log("garrovel.common.idml.parser.StylesReader: not yet implemented style group '" + name + "'", 1, LogCategory.TextCommonProperties);
			}
		}
		return style;
	}

	/**
	 * Follows the same steps as parseParagraphStyle for CharacterStyleGroup and CharacterStyle
	 * elements. It builds a ParagraphStyle object as well, but registers it through
	 * addCharacterStyle.
	 */
	public static final void parseCharacterStyle(DocumentLoader loader, XmlElement elem) throws Exception {
		XmlNode2 node;
		XmlElement xGroup, child;
		XmlAttribute attr;
		ParagraphStyle style;
		String name;

		name = elem.getName();
		if (name.equals("CharacterStyleGroup")) {
			xGroup = elem;
			for (int ix = 0; ix < xGroup.getChildCount(); ix++) {
				node = xGroup.getChild(ix);
				if (node.getType() == 0) {
					parseCharacterStyle(loader, (XmlElement) node);
				}
			}
		} else if (name.equals("CharacterStyle")) {
			style = new ParagraphStyle();
			for (int ix = 0; ix < elem.getAttributeCount(); ix++) {
				attr = elem.getAttributeAt(ix);
				name = attr.getName();
				style.setProperty(name, attr.getValue());
			}
			for (int ix = 0; ix < elem.getChildCount(); ix++) {
				node = elem.getChild(ix);
				if (node.getType() != 0)
					continue;
				child = (XmlElement) node;
				name = child.getName();
				if (name.equals("Properties")) {
					style = parseStyleProperties(child, style, loader);
				} else {
					Util.log("garrovel.common.idml.parser.StylesReader: not yet implemented style group '" + name + "'", 1, LogCategory.TextCommonProperties);
				}
			}
			loader.addCharacterStyle(style);
		} else {
			throw new ResourceException("garrovel.common.idml.parser.StylesReader: <CharacterStyle> element expected; found " + name);
		}
	}

	/**
	 * Accepts only a CellStyle element. Its attributes go to setProperty first, then each
	 * Properties child is parsed into this same style.
	 */
	private static void parseCellStyle(DocumentLoader loader, XmlElement elem) throws Exception {
		XmlNode2 node;
		XmlElement child;
		XmlAttribute attr;
		CellStyle style;
		String name;

		name = elem.getName();
		if (name.equals("CellStyle")) {
			style = new CellStyle();
			for (int ix = 0; ix < elem.getAttributeCount(); ix++) {
				attr = elem.getAttributeAt(ix);
				name = attr.getName();
				style.setProperty(name, attr.getValue());
			}
			for (int ix = 0; ix < elem.getChildCount(); ix++) {
				node = elem.getChild(ix);
				if (node.getType() != 0)
					continue;
				child = (XmlElement) node;
				name = child.getName();
				if (name.equals("Properties")) {
					// Since parseStyleProperties returns the object it was given, fromBaseStyle
					// receives the cell style itself.
					style.fromBaseStyle(parseStyleProperties(child, style, loader));
				} else {
					Util.log("garrovel.common.idml.parser.StylesReader: not yet implemented style group '" + name + "'", 1, LogCategory.TextCommonProperties);
				}
			}
			loader.addCellStyle(style);
		} else {
			throw new ResourceException("garrovel.common.idml.parser.StylesReader: <CellStyle> element expected; found " + name);
		}
	}

	/**
	 * Accepts only a TableStyle element, following the same attribute-then-Properties order as the
	 * cell reader.
	 */
	private static void parseTableStyle(DocumentLoader loader, XmlElement elem) throws Exception {
		XmlNode2 node;
		XmlElement child;
		XmlAttribute attr;
		TableStyle style;
		String name;

		name = elem.getName();
		if (name.equals("TableStyle")) {
			style = new TableStyle();
			for (int ix = 0; ix < elem.getAttributeCount(); ix++) {
				attr = elem.getAttributeAt(ix);
				name = attr.getName();
				style.setProperty(name, attr.getValue());
			}
			for (int ix = 0; ix < elem.getChildCount(); ix++) {
				node = elem.getChild(ix);
				if (node.getType() != 0)
					continue;
				child = (XmlElement) node;
				name = child.getName();
				if (name.equals("Properties")) {
					// The argument passed to copyFromBase is this same table style, returned by
					// parseStyleProperties.
					style.copyFromBase(parseStyleProperties(child, style, loader));
				} else {
					Util.log("garrovel.common.idml.parser.StylesReader: not yet implemented style group '" + name + "'", 1, LogCategory.TextCommonProperties);
				}
			}
			loader.addTableStyle(style);
		} else {
			throw new ResourceException("garrovel.common.idml.parser.StylesReader: <TableStyle> element expected; found " + name);
		}
	}

	/**
	 * Besides Properties, reads the TextFramePreference and TextWrapPreference children through
	 * their reader classes into fields of the style.
	 */
	private static void parseObjectStyle(DocumentLoader loader, XmlElement elem) throws Exception {

		XmlNode2 node;
		XmlElement child;
		XmlAttribute attr;
		ObjectStyle style;
		String name;

		name = elem.getName();
		if (name.equals("ObjectStyle")) {
			style = new ObjectStyle();
			for (int ix = 0; ix < elem.getAttributeCount(); ix++) {
				attr = elem.getAttributeAt(ix);
				name = attr.getName();
				style.setProperty(name, attr.getValue());
			}

			for (int ix = 0; ix < elem.getChildCount(); ix++) {
				node = elem.getChild(ix);
				if (node.getType() != 0)
					continue;
				child = (XmlElement) node;
				name = child.getName();
				if (name.equals("Properties")) {
					// The value returned by copyFromStyle replaces style, so later children and
					// the loader both act on whatever object it returns.
					style = style.copyFromStyle(parseStyleProperties(child, style, loader));
				} else if (name.equals("TextFramePreference")) {
					style.transparencySettings = TextFramePreferenceReader.read(child);
				} else if (name.equals("TextWrapPreference")) {
					style.shadowSettings = TextWrapPreferenceReader.read(child);
				} else {
					Util.log("garrovel.common.idml.parser.StylesReader: not yet implemented ObjectStyle element '" + name + "'", 1, LogCategory.TextCommonProperties);
				}
			}
			loader.addObjectStyle(style);
		} else {
			throw new ResourceException("garrovel.common.idml.parser.StylesReader: <ObjectStyle> element expected; found " + name);
		}
	}

	/**
	 * Every attribute and every element child becomes a name/value pair on the spec; for a child
	 * element, the value is the text of its first child. When a name appears both as an attribute
	 * and as a child, the child's value is set last.
	 */
	private static NestedStyleSpec parseNestedStyleSpec(XmlElement elem) throws Exception {
		XmlNode2 node;
		XmlElement child;
		XmlAttribute attr;
		NestedStyleSpec spec;
		String name;

		spec = new NestedStyleSpec();
		for (int ix = 0; ix < elem.getAttributeCount(); ix++) {
			attr = elem.getAttributeAt(ix);
			name = attr.getName();
			spec.setAttribute(name, attr.getValue());
		}
		for (int ix = 0; ix < elem.getChildCount(); ix++) {
			node = elem.getChild(ix);
			if (node.getType() != 0)
				continue;
			child = (XmlElement) node;
			spec.setAttribute(child.getName(), ((XmlText) child.getChild(0)).getText());
		}
		return spec;
	}

}
