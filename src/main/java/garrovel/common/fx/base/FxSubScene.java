/*
 * SubScene with constructors that default to balanced antialiasing, access to an FxGroup root, and
 * a helper that binds its size to a parent pane minus offsets.
 */
package garrovel.common.fx.base;

import javafx.beans.value.ObservableNumberValue;
import javafx.scene.Parent;
import javafx.scene.SceneAntialiasing;
import javafx.scene.SubScene;
import javafx.scene.layout.Pane;

@SuppressWarnings("all")
public class FxSubScene extends SubScene {

	public FxSubScene(Parent root, double width, double height) {
		super(root, width, height);
	}


	public FxSubScene(Parent root, double width, double height, boolean holdBuffer) {
		super(root, width, height, holdBuffer, SceneAntialiasing.BALANCED);
	}


	public FxSubScene(Parent root, double width, double height, boolean holdBuffer, SceneAntialiasing antialiasing) {
		super(root, width, height, holdBuffer, antialiasing);
	}


	public FxGroup rootGroup() {
		// Returns null when the root is not an FxGroup.
		return getRoot() != null && getRoot() instanceof FxGroup ? (FxGroup) getRoot() : null;
	}


	public FxSubScene bindSize(Pane parent, ObservableNumberValue wOffset, ObservableNumberValue hOffset) {
		// The bindings track the parent: a parent 800 wide with a width offset of 20 keeps this at
		// 780, and the value follows every resize.
		this.widthProperty().bind(parent.widthProperty().subtract(wOffset));
		this.heightProperty().bind(parent.heightProperty().subtract(hOffset));
		return this;
	}
}
