package garrovel.insight.ribbon.quiz;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.HBox;

import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.ribbon.quiz.render.QuizPager;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDPage;

/**
 * Quizzes on pages: a quiz is an annotation shown as a web view; with move on, quizzes can be
 * moved and sized instead of answered.
 */
public class QuizRibbon extends FxRibbon
{
	public static FxRibbonLoader LOADER = QuizRibbon::new;

	public final ToggleButton moveBt = new ToggleButton("Move");

	public QuizRibbon(FxEnvironment env)
	{
		super(env, "Quiz");
		Button add = new Button("Add Quiz");
		add.setOnAction(e -> addQuiz());
		// Toggling move only draws the page again, so the quizzes on it take the new mode.
		moveBt.setOnAction(e -> update());
		HBox bar = new HBox(6, add, moveBt);
		bar.setPadding(new Insets(6));
		getChildren().add(bar);
	}

	@Override
	public QuizPager pager()
	{
		return pager == null ? new QuizPager(this) : (QuizPager) pager;
	}

	/** A quiz over the region the interactor frames. */
	public void addQuiz()
	{
		OCDPage page = page();
		// With no page or nothing framed there is no region for a quiz, so nothing is added.
		if (page == null || !pager.hasInteractor())
			return;
		page.modify().annots().addAnnotation(new OCDAnnot(null, "Quiz", "Quiz", pager.interactor.bounds())).setID(page.autoID("quiz"));
		// The frame is reset only after the annotation has taken its bounds.
		pager.interactor.reset();
		update();
	}
}
