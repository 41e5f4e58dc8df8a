package garrovel.insight.side;

import java.io.IOException;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.TitledPane;

import garrovel.common.Log;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxEnvironmentable;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

/**
 * A pane a ribbon shows right of the page, under its title. Its content is read from the FXML
 * file of the given name beside the subclass, its @FXML fields set before the subclass
 * constructor goes on; with no name the subclass sets the content itself.
 */
public class InsightSide extends TitledPane implements FxEnvironmentable
{
	public final FxEnvironment env;

	public InsightSide(FxEnvironment env, String title, String fxml)
	{
		super(title, null);
		this.env = env;
		setCollapsible(true);
		// getClass() is the subclass, so a name "Style" reads Style.fxml from the subclass's
		// package.
		URL url = fxml == null ? null : getClass().getResource(fxml + ".fxml");
		if (url != null)
		{
			FXMLLoader loader = new FXMLLoader(url);
			// A subclass @FXML field must have no initializer, since initializers run after this
			// constructor and would overwrite what the loader set.
			loader.setController(this);
			try
			{
				setContent(loader.<Node>load());
			}
			catch (IOException e)
			{
				// A view that fails to load leaves the pane empty with a warning, and the ribbon
				// still opens.
				Log.warn(this, " - " + fxml + ".fxml: " + e);
			}
		}
		else if (fxml != null)
			Log.warn(this, " - no view " + fxml + ".fxml");
	}

	@Override
	public FxEnvironment env()
	{
		return env;
	}

	public OCDDocument ocd()
	{
		return env.ocd;
	}

	public OCDPage page()
	{
		return env.page;
	}

	public void prefWidth(int width)
	{
		setPrefWidth(width);
	}

	/** Called when the ribbon is closed, to let go what the pane holds. */
	public void dispose()
	{
	}

	/** Shows the model again. */
	public void refresh()
	{
	}
}
