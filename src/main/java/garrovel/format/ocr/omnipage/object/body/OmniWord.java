/*
 * Converts one word element into a text object on the converter's current page. It walks the child
 * chars, gathering their text, left and right edges, summed widths and per-char points, then
 * settles position, font and size. Font name and size fall back on values stored in the converter,
 * so a word without its own font or size reuses those of the last word that had them. The font
 * face is reduced to a sans or serif family.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Decimals;
import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.TextBuilder;
import garrovel.format.ocr.omnipage.OmniConverter;
import garrovel.format.ocr.omnipage.OmniOcdConverter;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.font.SVGFont;

public class OmniWord extends OmniRun {
	public static final String TAG = "wd";

	public OCDText ocdText(OmniOcdConverter oc, final OmniLine line) {
		OCDPage page = oc.pageState.currentOcdPage;
		OCDText text = new OCDText(oc.pageState.currentOcdPage);
		TextBuilder textBuilder = new TextBuilder();
		DocumentList charSpacingList = new DocumentList();
		float wordWidth = 0.0f;
		// x1 ends as the first usable char's left edge and x2 as the last one's right edge, unless
		// the word's own l or r overrides them below.
		Float x2 = null;
		Float x1 = null;

		DocumentList<OmniPaintable> nodes = nodes();

		boolean populated = nodes.isPopulated();
		if (populated) {
			for (OmniPaintable node : nodes) {
				switch (node.tag) {
					case "ch", "alt" -> {
						// An alternative reading gives its first char.
						OmniChar ch = node instanceof OmniAlt alt ? alt.first() : (OmniChar) node;
						if (ch == null || !ch.hasChar()) {
							// glyph-less chars are only reported when they are not line breaks
							if (ch == null || FluentString.indexOfPrefix(ch.cdata, new String[]{"\n"}) < 0) {
								Log.debug(this, ".ocdText - no char found: " + node);
							}
							continue;
						}
						if (node.parent().is("run")) {
							((OmniRun) node.parent()).feed(this);
						}
						textBuilder.append(ch.cdata);
						if (x1 == null)
							x1 = OmniConverter.toOcd(ch.l);
						x2 = OmniConverter.toOcd(ch.r);

						wordWidth += ch.ocdWidth();
						// Each char's point uses the line's baseline when a line is given,
						// otherwise the char's own bottom.
						charSpacingList.add(OmniConverter.toOcdPoint(ch.l, line == null ? ch.b : line.baseLine));
					}
					case "space" -> {
					}
					default -> Log.debug(this, ".ocdText - word child: " + node.tag);
				}
			}
		} else {
			Log.debug(this, ".ocdText - no text: " + this);
		}

		// Positive word-level edges replace the char-derived ones; zero or negative keeps what the
		// chars gave.
		if (l > 0)
			x1 = OmniConverter.toOcd(l);
		if (r > 0)
			x2 = OmniConverter.toOcd(r);
		String fontname;
		if (fontFace == null) {
			Log.debug(this, ".ocdText - null font face: " + this);
			// The default is written into the field, so later calls on this word see Helvetica
			// too.
			fontFace = "Helvetica";
		}
		boolean isSans = Decimals.matchesAny(fontFace.toLowerCase(), new String[]{"helvetica", "swiss", "arial", "tahoma", "verdana"});
		if (fontFace != null) {
			// The renamed font is also stored in the converter for words that follow.
			fontname = oc.fontName = SVGFont.Rename(isSans ? "Helvetica" : "Times", bold(), italic());

		} else {
			fontname = oc.fontName;
		}
		text.setFontname(fontname);
		text.setX(x1.floatValue());
		text.setY(OmniConverter.toOcd(line == null ? b : line.baseLine));
		text.setUnicodes(textBuilder.toString());
		text.ensureFont();
		float specifiedFontSize;
		if (fontSize > 0) {
			// fontSize is in hundredths, e.g. 1200 becomes 12.0; the result is kept in the
			// converter as the fallback for later words.
			oc.fontSize = specifiedFontSize = (((float) fontSize) / 100.0f);
		} else {
			specifiedFontSize = oc.fontSize;
		}

		float usedFontSize = specifiedFontSize;
		if (oc.options.roundsFontSize()) {
			usedFontSize = Math.round(usedFontSize);
		}

		text.setFontsize(usedFontSize);
		// For sizes above 15, expected width is glyphsWidth times size; e.g. 2.0 × 20 = 40 against
		// an observed 25 gives rate 1.6, so the text is squeezed to 0.6. A zero observed width
		// makes the float division infinite, which also exceeds 1.5.
		if (usedFontSize > 15) {
			float glyphsWidth = text.glyphsWidth();
			float expectedWidth = glyphsWidth * usedFontSize;
			float observedWidth = wordWidth;
			double rate = expectedWidth / observedWidth;
			if (rate > 1.5) {
				text.setScaleX(0.6);
			}
		}
		if (populated) {
			text.updateCS(charSpacingList);
		}
		if (x2 != null && x1 != null) {
			// The span from first left edge to last right edge is handed over for inferring char
			// spacing.
			text.inferCS(x2.floatValue() - x1.floatValue());
		}
		return text;
	}


}
