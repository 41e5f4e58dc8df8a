package garrovel.insight;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseButton;
import javafx.scene.robot.Robot;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.render.ISTextBlock;
import garrovel.insight.ribbon.quiz.QuizRibbon;
import garrovel.insight.ribbon.quiz.render.QuizAnnot;
import garrovel.insight.ribbon.toolbox.ToolboxRibbon;
import garrovel.insight.ribbon.toolbox.render.ToolPager;
import garrovel.insight.ribbon.toolbox.render.ToolTextLine;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.resources.RS_OCD;

import unnamed.Bounds3;

/**
 * The ribbons of the whole Insight on a document: the Toolbox picks and deletes blocks, the Quiz
 * ribbon adds quizzes.
 */
class RibbonsTest
{
	@TempDir
	static File dir;
	static FxEnvironment env;

	@BeforeAll
	static void window() throws Exception
	{
		System.setProperty("garrovel.prefs", new File(dir, "prefs").getPath());
		Insight insight = new Insight("Ribbons Test");
		insight.ribbonLoaders.addAll(new FxRibbonLoader[]{ToolboxRibbon.LOADER, QuizRibbon.LOADER});
		env = insight.env;
		File doc = new File(dir, "doc.ocd");
		Files.copy(RS_OCD.WelcomeFile().toPath(), doc.toPath());
		insight.launchFX(doc.getPath());
		InsightTest.waitFor(() -> env.page != null);
	}

	@Test
	void aBlockClickedInTheToolboxIsPickedAndTheDeleteKeyRemovesIt() throws Exception
	{
		ISTextBlock block = InsightTest.fx(() -> {
			env.gui.ribbonTabPane.select(0);
			for (Node n : env.gui.board.content.getChildren())
				if (n instanceof ISTextBlock)
				{
					Bounds b = n.localToScreen(n.getBoundsInLocal());
					Robot robot = new Robot();
					robot.mouseMove(b.getCenterX(), b.getCenterY());
					robot.mouseClick(MouseButton.PRIMARY);
					return (ISTextBlock) n;
				}
			return null;
		});
		OCDTextBlock model = block.node;
		ToolPager pager = (ToolPager) env.ribbon().pager;
		InsightTest.waitFor(() -> pager.selected().contains(model));
		assertTrue(block.getChildren().stream().anyMatch(n -> n instanceof ToolTextLine), "the toolbox draws the lines");

		InsightTest.fx(() -> { new Robot().keyType(KeyCode.DELETE); return null; });
		InsightTest.waitFor(() -> !env.page.content().children().contains(model));
	}

	@Test
	void aQuizAddedOverTheFramedRegionIsAnAnnotationOfTypeQuizThatTheRibbonDraws() throws Exception
	{
		QuizRibbon quiz = InsightTest.fx(() -> {
			env.gui.ribbonTabPane.select(1);
			QuizRibbon ribbon = (QuizRibbon) env.ribbon();
			ribbon.pager.interactor.restart(new Bounds3(60, 400, 200, 150));
			ribbon.addQuiz();
			return ribbon;
		});
		assertEquals(1, env.page.annots().type("Quiz").children().size());
		assertTrue(InsightTest.fx(() -> env.gui.board.annots.getChildren().stream().anyMatch(n -> n instanceof QuizAnnot)));
		assertFalse(quiz.pager.hasInteractor());
	}
}
