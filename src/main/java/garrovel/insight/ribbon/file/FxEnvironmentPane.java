package garrovel.insight.ribbon.file;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;

import garrovel.common.fx.base.Fx;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxEnvironmentable;

/**
 * A pane of the File ribbon, shown under its subtitle when its button, the icon and title, is
 * picked. Its content is read from the FXML file named after the subclass, its @FXML fields set
 * before the subclass constructor goes on; subclasses without one set the center themselves.
 */
public class FxEnvironmentPane extends BorderPane implements FxEnvironmentable
{
	public final FxEnvironment env;
	public final String title;
	public final String subtitle;
	public final Node icon;

	public FxEnvironmentPane(FxEnvironment env, String title, String subtitle, Node icon)
	{
		this.env = env;
		this.title = title;
		this.subtitle = subtitle;
		this.icon = icon;
		Label header = new Label(subtitle);
		header.setStyle("-fx-font-size: 16px; -fx-font-weight: bold;");
		header.setPadding(new Insets(0, 0, 8, 0));
		setTop(header);
		setPadding(new Insets(10));
		// Runs inside this constructor, before the subclass's own field initializers; a null root
		// leaves the centre to the subclass.
		Parent root = Fx.Fxml(this);
		if (root != null)
			setCenter(root);
	}

	@Override
	public FxEnvironment env()
	{
		return env;
	}

	/** Shows the document open now; called when the pane is shown and as documents open. */
	public void refresh()
	{
	}

	/** With a node, such as an icon, shown in the status bar beside the text. */
	public void message(String text, double seconds, Boolean success, Node graphic)
	{
		env.message(text, seconds, success);
		Fx.Run(() -> env.gui.statusPanel.setGraphic(graphic));
	}
}
