/*
 * Wraps a JavaFX WebView and its WebEngine, with chainable calls that place and size the view from
 * a Bounds3 and load an HTML string as its content.
 */
package garrovel.common.fx.webview;

import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import unnamed.Bounds3;

public class FxWebView {

    public WebView view = new WebView();
    public WebEngine engine = view.getEngine();

    public FxWebView setBounds(Bounds3 bounds) {
        view.setLayoutX(bounds.x);
        view.setLayoutY(bounds.y);
        view.setPrefSize(bounds.width, bounds.height);
        return this;
    }

    public FxWebView loadHTML(String html) {
        engine.loadContent(html);
        return this;
    }
}
