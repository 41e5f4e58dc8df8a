package garrovel.common.fx;

import javafx.scene.Node;
import javafx.scene.layout.StackPane;
import javafx.stage.Window;

import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxApp;
import garrovel.common.fx.base.FxScene;
import garrovel.common.fx.dialogs.FxWindow;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.dnd.FileDroppable;
import garrovel.common.fx.event.FxContext;
import garrovel.common.fx.event.FxEventHandler;
import garrovel.common.fx.event.FxInput;
import garrovel.common.fx.event.FxKeyboard;
import garrovel.common.fx.event.FxMouse;
import garrovel.common.fx.event.FxScroll;

/**
 * The root pane of a program's window: launchFX starts JavaFX if needed, opens a window titled
 * with the pane's title and showing the pane, then calls loadFX once to build the content.
 * Subclasses override the event methods they need and register with scene().handleEvents(this).
 */
public class FxRootPane extends StackPane implements FxEventHandler, FileDroppable
{
	/**
	 * The window showing this pane, null until one is opened.
	 */
	protected FxWindow wnd;

	private final String title;
	private final double width;
	private final double height;
	private boolean loaded;

	public FxRootPane(String title)
	{
		// The default window size is 800 by 600.
		this(title, 800, 600);
	}

	public FxRootPane(String title, double width, double height)
	{
		this.title = title;
		this.width = width;
		this.height = height;
		// Both listeners report the whole size, cut to whole pixels; a change of both width and
		// height calls resized twice.
		widthProperty().addListener((o, old, now) -> resized((int) getWidth(), (int) getHeight()));
		heightProperty().addListener((o, old, now) -> resized((int) getWidth(), (int) getHeight()));
	}

	// ===================================================================================
	//   Launch
	// ===================================================================================

	public void launchFX()
	{
		launchFX(null, null);
	}

	/**
	 * Opens the window on the FX thread, starting JavaFX when no application (app) did, then runs
	 * done there.
	 */
	public void launchFX(FxApp app, Runnable done)
	{
		// Runs at once when already on the FX thread, otherwise queued after starting the toolkit;
		// done runs after the window is shown.
		Fx.Run(() -> {
			openWindow(null, false);
			if (done != null) done.run();
		});
	}

	/**
	 * Shows this pane in a new window, built with loadFX the first time. Called on the FX thread.
	 */
	public FxWindow openWindow(Window owner, boolean modal)
	{
		// A new window every call; wnd holds the latest one.
		wnd = new FxWindow(title, false, owner, width, height);
		if (modal) wnd.modal();
		wnd.set(this);
		wnd.setOnClose(this::onClose);
		// The content is built only for the first window; later windows show the pane as already
		// built.
		if (!loaded)
		{
			// Set before loadFX, so a window opened from within loadFX does not build again.
			loaded = true;
			// Runs before the window is shown.
			loadFX(wnd.scene());
		}
		wnd.show();
		return wnd;
	}

	/**
	 * Builds the content; the default calls loadFX().
	 */
	public void loadFX(FxScene scene)
	{
		loadFX();
	}

	public void loadFX()
	{
	}

	/**
	 * Loads the FXML file named after the subclass, with its @FXML fields injected. With root
	 * true the file is an fx:root document (type StackPane) filling this pane, else its root is
	 * added to the pane.
	 */
	public void loadFxml(boolean root)
	{
		// With root, the loaded root is this pane itself, so nothing is added.
		Node node = Fx.Fxml(this, root ? this : null);
		// null when the file is missing or cannot be read; then nothing is added.
		if (!root && node != null) add(node);
	}

	// ===================================================================================
	//   Window
	// ===================================================================================

	public FxScene scene()
	{
		// null until the pane is in a scene, and when that scene is not an FxScene.
		return getScene() instanceof FxScene ? (FxScene) getScene() : null;
	}

	public FxWindow window()
	{
		return wnd;
	}

	public boolean isShowingInWindow()
	{
		return wnd != null && wnd.isShowing();
	}

	/**
	 * Opens this pane in its own window, or closes that window.
	 */
	public FxRootPane showWindow(boolean inWindow)
	{
		// Opens only when no window is showing, so repeated calls never stack windows.
		if (inWindow && !isShowingInWindow()) openWindow(null, false);
		else if (!inWindow && isShowingInWindow()) wnd.close();
		return this;
	}

	public void fullscreen(boolean on)
	{
		// Ignored until a window is opened.
		if (wnd != null) wnd.setFullScreen(on);
	}

	/**
	 * Called when the window is closed.
	 */
	public void onClose()
	{
	}

	public void resized(int width, int height)
	{
	}

	public void refresh()
	{
	}

	/**
	 * A dark theme for this pane and all it holds.
	 */
	public void darky(boolean on)
	{
		// The empty style removes every inline style of this pane, not only the theme.
		setStyle(on ? "-fx-base: #3c3f41; -fx-background: #2b2b2b; -fx-control-inner-background: #313335;"
			+ " -fx-background-color: -fx-background;" : "");
	}

	public void add(Node... nodes)
	{
		getChildren().addAll(nodes);
	}

	// ===================================================================================
	//   Events, for subclasses
	// ===================================================================================

	@Override public void keyEvent(FxKeyboard event) { }
	@Override public void mouseEvent(FxMouse event) { }
	@Override public void inputEvent(FxInput event) { }
	@Override public void scrollEvent(FxScroll event) { }
	@Override public void contextEvent(FxContext event) { }
	@Override public void fileDropped(FileDnD dnd) { }
}
