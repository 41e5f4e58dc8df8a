/*
 * Shows the Dublin Core elements of the open document as rows of a grid, each a label with a text
 * field. Typing in a field writes straight into that element's value. refresh rebuilds the grid
 * from scratch and leaves it empty when no document is open.
 */
package garrovel.insight.ribbon.file;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Region;

import garrovel.common.graphics.Color3;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxPaneLoader;
import garrovel.ocd.object.metadata.dc.DCElement;
import garrovel.res.icons.Icon;

/**
 * The Dublin Core metadata of the document, one field an element; edits go to the document.
 */
public class MetadataPane extends FxEnvironmentPane
{
	public static FxPaneLoader LOADER = MetadataPane::new;

	private final GridPane grid = new GridPane();

	public MetadataPane(FxEnvironment env)
	{
		super(env, "Metadata", "Document Metadata", Icon.Awesome(Icon.TAGS, 36, Color3.LIGHT_GRAY));
		grid.setHgap(8);
		grid.setVgap(4);
		setCenter(grid);
	}

	@Override
	public void refresh()
	{
		grid.getChildren().clear();
		if (env.ocd == null)
			return;
		int row = 0;
		// Rows are numbered from 0, in the order the elements are returned.
		for (DCElement e : env.ocd.metadata().elements())
		{
			TextField field = new TextField(e.value);
			field.setPrefColumnCount(30);
			// Each change to the text sets the element's value at once, and this pane has no
			// separate apply step.
			field.textProperty().addListener((o, old, now) -> e.value = now);
			Label label = new Label(e.tag);
			// This keeps a label from shrinking below the width of its text.
			label.setMinWidth(Region.USE_PREF_SIZE);
			grid.addRow(row++, label, field);
		}
	}
}
