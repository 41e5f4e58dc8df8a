/*
 * Renders quiz annotations to an HTML page through Quiz.htmlDoc. One test checks that the page
 * holds the quiz script and starts it, with default questions when the annotation has no data and
 * the annotation's own questions when it does. The other test parses the page as XML.
 */
package garrovel.insight.ribbon.quiz.render;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

import garrovel.ocd.object.OCDAnnot;

import unnamed.Bounds3;

/** A quiz annotation rendered as a page: the shipped template, style and script around its questions. */
class QuizTest
{
	@Test
	void pageHoldsTheQuestionsAndStartsTheQuiz()
	{
		OCDAnnot annot = new OCDAnnot(null, "Quiz", "quiz", new Bounds3(0, 0, 400, 300));
		String page = new Quiz(annot).htmlDoc();
		// The script defines loadQuiz and calls it on myQuestions, which must be present for the
		// quiz to start.
		assertTrue(page.contains("function loadQuiz(questions)") && page.contains("loadQuiz(myQuestions);"), page);
		assertTrue(page.contains("federal city of Switzerland") && page.contains(".sc-quiz-slide"), page);
		// The $style$, $html$ and $javascript$ placeholders of the template must all have been
		// filled in.
		assertFalse(page.contains("$style$") || page.contains("$html$") || page.contains("$javascript$"), page);

		// A data attribute holding a JSON question list replaces the default questions entirely.
		annot.set("data", "[{\"question\": \"Largest canton?\", \"answers\": {\"a\": \"Graubünden\"}, \"correctAnswer\": \"a\"}]");
		String own = new Quiz(annot).htmlDoc();
		assertTrue(own.contains("Largest canton?") && !own.contains("federal city"), own);
	}

	@Test
	void thePageIsWellFormedXhtml() throws Exception
	{
		String page = new Quiz(new OCDAnnot(null, "Quiz", "quiz", new Bounds3(0, 0, 400, 300))).htmlDoc();
		// parse throws on malformed markup, which fails the test, so no assertion is needed.
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(page)));
	}
}
