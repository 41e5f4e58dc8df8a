/*
 * Builds the HTML of one text block from its glyph runs: each run is preceded by the bold/italic
 * tag changes its font implies, lines are joined with a single space, and small raised runs are
 * wrapped in sup. Callers use startLine per line, appendText per run and endRun once at the end.
 */
package garrovel.format.epub.liquid;

import garrovel.common.collection.TextBuilder;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextLine;

public class TextRunBuilder extends TextBuilder
{


	FontStyleTracker styleTracker = new FontStyleTracker();
	private char lastChar = ' ';	// --> prevent double spaces between text runs
	private float baseline; 		// --> for superscript/subscript
	private float fontSize;			// --> for superscript/subscript
	private boolean superscript = false;
	private boolean subscript = false;
	private String htmlText;
	private int textIndex = 0;


	public String fontName;


	public void startLine(OCDTextLine l) {
		textIndex = 0;
		baseline = l.guessBaseline();
		fontSize = l.guessFontsize();
	}


	public void appendText(OCDText t) {
		fontName = t.fontname();
		append(styleTracker.transition(fontName));
		if( textIndex == 0 && lastChar != ' ' ) appendChar(' ');

		float fs = t.scaledFontsize();
		float y = t.y();
		// Example: with a line font size of 12 and an 8pt run 3 above the baseline, 8 < 9 and 3 >
		// 2.4, so the run becomes superscript.
		superscript = fs < 3*fontSize/4  &&  baseline-y > fontSize/5;

		htmlText = t.htmlString();
		lastChar = htmlText.isEmpty()? ' ' : htmlText.charAt(htmlText.length()-1);

		if( htmlText.endsWith("&#822;") ) {
			htmlText += "\u00A0"; // non-breaking space
		}

		append(decorate(htmlText));
		++textIndex;
	}


	private String decorate(String html) {
		if( superscript) return "<sup>"+htmlText+"</sup>";
		if(   subscript) return   "<sub>"+htmlText+"</sub>";
		return htmlText;
	}


	public void endRun() {
		append(styleTracker.closeTags());
	}


}
