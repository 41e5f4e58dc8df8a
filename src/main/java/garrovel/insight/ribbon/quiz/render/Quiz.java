/*
 * Generates a self-contained XHTML quiz page from an annotation. Colors and fonts come from the
 * annotation's key-value settings, and the question data comes from its character data or a
 * bundled default. The markup, script and stylesheet come from bundled resources. htmlDoc stitches
 * these parts into the quiz.xhtml template, and write saves the resulting page to a file.
 */
package garrovel.insight.ribbon.quiz.render;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.FluentString;
import garrovel.format.epub.content.res.RS;
import garrovel.ocd.object.OCDAnnot;

import unnamed.FileIO;
import unnamed.FileRef;

public class Quiz {

	/**
	 * Keys under which the annotation stores the background colors and font families for the
	 * header, the content and the buttons.
	 */
	public static String
		HEADER_BG = "header_background",
		CONTENT_BG = "content_background",
		BUTTONS_BG = "buttons_background",
		HEADER_FONT = "header_font",
		CONTENT_FONT = "content_font",
		BUTTONS_FONT = "buttons_font";

	public OCDAnnot annot;

	public Quiz(OCDAnnot annot) {
		this.annot = annot;
	}

	public String get(String key, String value) {
		return annot.get(key, value);
	}

	public void set(String key, String value) {
		annot.set(key, value);
	}

	/**
	 * All three buttons read the same two button settings, so they always share one color and one
	 * font.
	 */
	public String bt(String id, String text) {
		return ("\n  <button id='" + id + "' class='sc-quiz-button' " +
			style(get(BUTTONS_BG,"#279"), get(BUTTONS_FONT, "Helvetica")) + ">" + text + "</button>");
	}

	/**
	 * Both values are HTML-escaped, so a quote inside a color or font name becomes an entity
	 * rather than ending the attribute.
	 */
	public String style(String background, String font) {
		return "style='background-color:" + escapeHtml(background) + "; font-family:\"" + escapeHtml(font) + "\";'";
	}

	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String jsString(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 16);
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				default:
					if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		sb.append('"');
		return sb.toString();
	}

	/**
	 * The swap turns style='...font-family:"Helvetica";' into style="...font-family:'Helvetica';".
	 * Setting values hold entities instead of quotes after escaping, so only the literal quotes
	 * change.
	 */
	public String htmlBox() {
		// single and double quotes are swapped at the end
		String html = (" <div class='sc-quiz-box' " +
			style(get(CONTENT_BG, "#f8f6f0"), get(CONTENT_FONT, "Helvetica")) + ">\n" +
			"  <h1 class='sc-quiz-h1' " + style(get(HEADER_BG, "#444"), get(HEADER_FONT, "Helvetica")) + ">Quiz on Important Facts</h1>\n" +
			"  <div class='sc-quiz-container'>\n" +
			"   <div id='sc-quiz'></div>\n" +
			"</div>" +
			bt("sc-quiz-previous", "Previous Question") +
			bt("sc-quiz-next", "Next Question") +
			bt("sc-quiz-submit", "Submit Quiz") +
			"\n  <div id='sc-quiz-results'></div>\n" +
			"  </div>")
			.replace("\"", "^")
			.replace("'", "\"")
			.replace("^", "'");

		Log.debug(this, ".htmlBox - " + html);
		return html;
	}

	/**
	 * Falls back to the bundled quiz.json when the annotation's character data is null or empty.
	 */
	public String json() {
		String data = annot.cdata();
		return FluentString.isNullOrEmpty(data) ? RS.String("quiz.json") : data;
	}

	/**
	 * The question data is embedded as a string literal, parsed with JSON.parse when the script
	 * runs, and then passed to loadQuiz.
	 */
	public String javascript() {
		return RS.String("quiz.js") + "\nvar myQuestions = JSON.parse(" + jsString(json()) + ");\nloadQuiz(myQuestions);";

	}

	public String css() {
		return RS.String("quiz.css");
	}

	public String htmlDoc() {
		return RS.String("quiz.xhtml")
			.replace("$style$", css())
			.replace("$html$", htmlBox())
			.replace("$javascript$", javascript());
	}

	@Override
	public String toString() {
		return htmlDoc();
	}

	public void write(FileRef file) {
		FileIO.write(file, htmlDoc());
	}

	public static void main(String... args) {
		Quiz quiz = new Quiz(null);
		Utils.printLine(quiz.toString());
		quiz.write(FileRef.fromPath("quiz.xhtml"));
	}
}
