package garrovel.common.fx.dialogs;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.image.Image;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxScene;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.fx.dnd.FileDroppable;

/**
 * A window whose scene holds one pane, windowPane, that takes the content: the subclass's own
 * FXML file (SubClass.fxml beside it) or what set is given. Files dropped on it reach
 * fileDropped once dnd is called.
 */
public class FxWindow extends Stage implements FileDroppable
{
	protected final StackPane windowPane = new StackPane();
	protected final FxScene scene;
	private Runnable closeAction;

	/**
	 * With fxml true the subclass's FXML file is loaded, its @FXML fields injected, and its root
	 * shown; a missing file leaves the window empty.
	 */
	public FxWindow(String title, boolean fxml, Window owner)
	{
		// Both sizes -1, so the window takes the size of its content.
		this(title, fxml, owner, -1, -1);
	}

	public FxWindow(String title, boolean fxml, Window owner, boolean modal)
	{
		this(title, fxml, owner, -1, -1);
		// Modality is set here, before the window can be shown.
		if (modal) modal();
	}

	/**
	 * A width or height of -1 lets the window take the size of its content.
	 */
	public FxWindow(String title, boolean fxml, Window owner, double width, double height)
	{
		setTitle(title);
		// The owner is set before the first show.
		if (owner != null) initOwner(owner);
		scene = new FxScene(windowPane, width, height);
		setScene(scene);
		// Runs on every hide, whether by the close button, hide() or show(false).
		setOnHidden(e -> {
			onClose();
			// After onClose(), so a subclass has finished its own clean-up first.
			if (closeAction != null) closeAction.run();
		});
		if (fxml)
		{
			// The scene and windowPane already exist here, so set can place the loaded root.
			Parent root = Fx.Fxml(this);
			if (root != null) set(root);
		}
	}

	public FxScene scene()
	{
		return scene;
	}

	public FxWindow set(Node content)
	{
		// Replaces any earlier content; the node is moved out of any other parent it has.
		windowPane.getChildren().setAll(content);
		return this;
	}

	/**
	 * The content follows the size of the window.
	 */
	public FxWindow bindSize(Region content)
	{
		// Once bound, the content's preferred size can no longer be set directly.
		content.prefWidthProperty().bind(scene.widthProperty());
		content.prefHeightProperty().bind(scene.heightProperty());
		return this;
	}

	public FxWindow icon(Image image)
	{
		// Replaces earlier icons.
		getIcons().setAll(image);
		return this;
	}

	/**
	 * Modality is set before the window is first shown.
	 */
	public FxWindow modality(Modality modality)
	{
		initModality(modality);
		return this;
	}

	public FxWindow title(String title) { setTitle(title); return this; }
	public FxWindow modal() { return modality(Modality.APPLICATION_MODAL); }
	public FxWindow noModality() { return modality(Modality.NONE); }

	public FxWindow minSize(double width, double height)
	{
		setMinWidth(width);
		setMinHeight(height);
		return this;
	}

	public FxWindow size(double width, double height)
	{
		setWidth(width);
		setHeight(height);
		return this;
	}

	public FxWindow resizable(boolean resizable)
	{
		setResizable(resizable);
		return this;
	}

	public void show(boolean show)
	{
		if (show) show();
		else hide();
	}

	/**
	 * Runs each time the window is closed or hidden, after onClose().
	 */
	public void setOnClose(Runnable onClose)
	{
		closeAction = onClose;
	}

	/**
	 * Called each time the window is closed or hidden.
	 */
	public void onClose()
	{
	}

	/**
	 * Brings the content up to date with its model.
	 */
	public void refresh()
	{
	}

	/**
	 * Sends files dropped on the window to fileDropped.
	 */
	public FxWindow dnd()
	{
		// Each call adds another drop handler to the scene.
		FileDnD.Handle(scene, this);
		return this;
	}

	@Override
	public void fileDropped(FileDnD dnd)
	{
	}
}
