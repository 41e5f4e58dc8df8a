/*
 * Shows a quiz annotation as an embedded web view over a tinted box. If the ribbon's move button
 * was selected when the node was built, the box takes the mouse so the annotation can be moved and
 * resized. Otherwise the box lets clicks pass through to the quiz page.
 */
package garrovel.insight.ribbon.quiz.render;

import garrovel.common.fx.webview.FxWebView;
import garrovel.common.graphics.Color3;
import garrovel.insight.core.IS;
import garrovel.insight.render.interaction.FxInteractor;
import garrovel.ocd.object.OCDAnnot;

public class QuizAnnot extends QuizNode<OCDAnnot> {

	private FxWebView browser = new FxWebView();

	private boolean interactable = true;

	public QuizAnnot(QuizPager pager, OCDAnnot annot) {
		super(pager, annot);

		box.fill(IS.SC_BLUE.alpha(0.1));
		box.stroke(IS.SC_BLUE.alpha(0.5), 1);

		// Read once here, so later toggling of the move button does not affect this node.
		interactable = pager.tab.moveBt.isSelected();

		if (interactable) focusOnMouseOver();
		setMouseTransparent(false);
		box.setMouseTransparent(!interactable);

		add(browser.view);
		updateJson();
	}

	@Override
	public boolean isMovable() {
		return true;
	}

	@Override
	public boolean isResizable() {
		return true;
	}

	/**
	 * Rebuilds the full page from the annotation's current settings and data, then realigns the
	 * view.
	 */
	public void updateJson() {
		Quiz quiz = new Quiz(node);
		browser.loadHTML(quiz.htmlDoc());
		refresh();
	}

	@Override
	public QuizAnnot refresh() {
		// The box is only re-fitted while interactable, but the web view always follows the node's
		// bounds.
		if (interactable) {
			boxing(node.bounds());
			box.paint(Color3.SC_BLUE.alpha(0.1), Color3.SC_BLUE.alpha(0.8), 1);
		}
		browser.setBounds(node.bounds());
		return this;
	}

	@Override
	public void interacted(FxInteractor interactor) {
		// Stores the dragged or resized extent on the annotation before refresh reads it back.
		node.setBounds(interactor.extent().toBounds());
		refresh();
	}
}
