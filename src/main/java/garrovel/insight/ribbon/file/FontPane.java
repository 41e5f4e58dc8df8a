/*
 * Lists the fonts of the open document in a table, one row for each SVGFont in the document's font
 * handler. Each column is made by column from a title and a function that pulls one value out of a
 * font. refresh empties the table and refills it, and leaves it empty when no document is open.
 */
package garrovel.insight.ribbon.file;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.beans.property.SimpleObjectProperty;

import garrovel.common.graphics.Color3;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxPaneLoader;
import garrovel.ocd.object.font.SVGFont;
import garrovel.res.icons.Icon;

/**
 * The fonts of the document: name, family, weight, style and number of glyphs.
 */
public class FontPane extends FxEnvironmentPane
{
	public static FxPaneLoader LOADER = FontPane::new;

	private final TableView<SVGFont> table = new TableView<>();

	public FontPane(FxEnvironment env)
	{
		super(env, "Fonts", "Document Fonts", Icon.Awesome(Icon.PARAGRAPH, 36, Color3.LIGHT_GRAY));
		column("Font", f -> f.fontname());
		column("Family", f -> f.fontFamily);
		column("Weight", f -> f.weight());
		column("Style", f -> f.style());
		column("Glyphs", f -> f.glyphs().size());
		table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
		setCenter(table);
	}

	private void column(String title, java.util.function.Function<SVGFont, Object> value)
	{
		TableColumn<SVGFont, Object> c = new TableColumn<>(title);
		// The function is applied to the row's font and the result is wrapped in a plain property,
		// so a column only reads a value and never writes back to the font.
		c.setCellValueFactory(f -> new SimpleObjectProperty<>(value.apply(f.getValue())));
		table.getColumns().add(c);
	}

	@Override
	public void refresh()
	{
		// Clearing first keeps rows from an earlier document from adding up across refreshes.
		table.getItems().clear();
		if (env.ocd != null)
			for (SVGFont font : env.ocd.fontHandler)
				table.getItems().add(font);
	}
}
