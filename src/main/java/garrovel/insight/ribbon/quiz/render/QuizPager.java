/*
 * Pager for the quiz ribbon. On each refresh it rebuilds one node per annotation that is not a
 * viewbox, and it renders quiz annotations as QuizAnnot nodes.
 */
package garrovel.insight.ribbon.quiz.render;

import garrovel.insight.render.FxOCDNode;
import garrovel.insight.render.FxPager;
import garrovel.insight.ribbon.quiz.QuizRibbon;
import garrovel.ocd.object.OCDAnnot;
import garrovel.ocd.object.OCDPaintable;

public class QuizPager extends FxPager<QuizRibbon> {

	public QuizPager(QuizRibbon tab) {
		super(tab, true);
	}

	@Override
	public void refresh() {
		super.refresh();

		// Cleared before the null-page check, so a refresh without a page leaves no stale
		// annotation nodes.
		board.annots.clear();

		if (page == null) {
			return;
		}

		for (OCDAnnot annot : page.annots()) {
			if (!annot.isViewbox()) {
				board.annots.add(fxNode(annot, null));
			}
		}
	}

	@Override
	public FxOCDNode createFxNode(OCDPaintable paintable, FxOCDNode parent) {
		// Annotations that are not quizzes fall out of the switch to the default node creation.
		switch (paintable.cast()) {
			case "OCDAnnot":
				if (paintable.asAnnot().isQuiz()) {
					return new QuizAnnot(this, paintable.asAnnot());
				}
		}
		return super.createFxNode(paintable, parent);
	}
}
