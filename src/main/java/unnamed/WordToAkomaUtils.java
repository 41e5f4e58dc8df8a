/*
 * Creates child nodes of an AkomaEntry from text carrying [[name,...]] markers. parseInlineMarkup
 * splits off a leading number as a num node, then builds text nodes between markers and a
 * reference or resource node for each marker. addPublishingDate wraps the date digits in a date
 * node inside a new p node and passes the text on each side back through parseInlineMarkup.
 */
package unnamed;

import java.util.HashMap;

import garrovel.format.akomantoso.AkomaEntry;
import garrovel.format.akomantoso.AkomaGenericNode;
import garrovel.format.akomantoso.AkomaHierarchyEntry;
import garrovel.format.akomantoso.AkomaNum;
import garrovel.format.akomantoso.AkomaReference;

public class WordToAkomaUtils {
	

	public static void parseInlineMarkup(AkomaEntry entry, String text, HashMap<String, AkomaHierarchyEntry> activeFootnotes) {

		// Leading digits, an optional dot and whitespace (including a no-break space or tab)
		// become a num node; for example, "12. Foo" yields num "12." and leaves "Foo" as the text.
		if(text.trim().matches("^\\d+\\.?(\\s|\u00A0| |\\t)+.*$")) {
			text = text.trim();
			int dot = 0;
			while(text.charAt(dot) == '.' || Character.isDigit(text.charAt(dot))) dot++;
			AkomaNum num = new AkomaNum(entry);
			num.cdata = text.substring(0, dot).trim();
			text = text.substring(dot).trim();
		}
		
		final String footNoteStart = "[[";
		final String footNoteEnd = "]]";
		for(;;) {
			int start = text.indexOf(footNoteStart);
			if(start < 0) {
				AkomaGenericNode textNode = new AkomaGenericNode("",entry);
				textNode.cdata = text;
				return;
			}
			if(start > 0) {
				AkomaGenericNode textNode = new AkomaGenericNode("",entry);
				textNode.cdata = text.substring(0,start);			
			}
			int q = text.indexOf(",", start+1);
			// With no comma after [[, indexOf returns -1, which is below start, so the loop ends
			// and no further text is added.
			if(q < start) break;
			
			int b;
			String markup = text.substring(start+footNoteStart.length(),q);			
			switch(markup) {
			// [[footnote,3,see]] gives a reference with number "3", link text "see" and parsed
			// value 3; a non-numeric number makes Integer.parseInt throw NumberFormatException.
			case "footnote":
				int q2 = text.indexOf(",", q+1);
				String number = text.substring(q+1,q2);
				int b2 = text.indexOf(footNoteEnd, q2+1);
				String linkText = text.substring(q2+1,b2);
				new AkomaReference(entry, number, linkText, Integer.parseInt(number), activeFootnotes);
				b = b2;
				break;
			case "object":				
				b = text.indexOf(footNoteEnd, q+1);
				String name = text.substring(q+1,b);
				AkomaGenericNode object = new AkomaGenericNode("ressource", entry);
				object.addAttribute("src",name);
				break;		
			default:
				b = q;
				break;
			}
			text = text.substring(b+footNoteEnd.length());
		}
	}

	public static void addPublishingDate(AkomaEntry entry, String dateText, String ref, String date, HashMap<String, AkomaHierarchyEntry> activeFootnotes) {
		int p = 0;
		// keine numerischen Eintraege am Anfang
		// bis die Datums Zahl erreicht
		while(p < dateText.length() && !Character.isDigit(dateText.charAt(p))) {
			if(dateText.startsWith("[[", p)) {
				int e = dateText.indexOf("]]", p);
				if(e >= 0) p = e+1;
			}
			p++;
		}
		// Jahr finden. Der letzte Ziffernblock.
		int y = dateText.length()-1;
		boolean isEmbedded = false;
		// Scanning backwards, a ]] pair sets isEmbedded, so digits inside a marker are skipped
		// until its [[; y stops on the last digit outside any marker.
		while(y >= 0   && (!Character.isDigit(dateText.charAt(y)) || Character.isDigit(dateText.charAt(y)) && isEmbedded)) {
			y--;
			if(y < 0) break;
			if(dateText.charAt(y) == ']' && y+1 <dateText.length() && dateText.charAt(y+1) == ']') {
				isEmbedded = true;
			}
			if(dateText.charAt(y) == '[' && y+1 < dateText.length() && dateText.charAt(y+1) == '[') {
				isEmbedded = false;
			}
		}		
		if(y <= p) {
			System.out.println("garrovel.projects.fedlex.word.WordToAkomaUtils: WARNING - invalid publishing date (incomplete data) "+ dateText);
			return;
		}
		// This makes y an exclusive end: for "vom 5. März 2020", p is 4 and y goes from 15 to 16,
		// so the date text is "5. März 2020" and the prefix is "vom ".
		y++;
		AkomaGenericNode p1 = new AkomaGenericNode("p",entry);
		parseInlineMarkup(p1, dateText.substring(0, p), activeFootnotes);
		AkomaGenericNode date1 = new AkomaGenericNode("date", p1);
		date1.addAttribute("date", date);
		date1.cdata = dateText.substring(p,y);
		parseInlineMarkup(p1, dateText.substring(y), activeFootnotes);
	}
}
