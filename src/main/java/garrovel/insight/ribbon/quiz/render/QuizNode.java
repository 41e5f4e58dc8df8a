/*
 * Base node for quiz pages, keeping a typed reference to the quiz pager it was given.
 */
package garrovel.insight.ribbon.quiz.render;

import garrovel.insight.render.FxOCDNode;
import garrovel.ocd.object.OCDPaintable;

public class QuizNode<T extends OCDPaintable> extends FxOCDNode<T> {

	public QuizPager pager;

	public QuizNode(QuizPager pager, T paintable, String... types) {
		super(pager, paintable, types);
		this.pager = pager;
	}
}
