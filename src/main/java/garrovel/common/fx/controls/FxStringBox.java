package garrovel.common.fx.controls;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.ComboBox;

/**
 * A combo box of strings.
 */
public class FxStringBox extends ComboBox<String>
{
	/**
	 * Sets the text shown while no value is selected.
	 */
	public FxStringBox prompt(String text)
	{
		setPromptText(text);
		return this;
	}

	/**
	 * Listens to the selected value.
	 */
	public FxStringBox listen(ChangeListener<? super String> listener)
	{
		// The listener is added, not replacing earlier ones, and fires on every value change,
		// including ones made by code.
		valueProperty().addListener(listener);
		return this;
	}

	public FxStringBox setAll(String... items)
	{
		// Replaces all earlier items.
		getItems().setAll(items);
		return this;
	}

	/**
	 * True when the box has no items.
	 */
	public boolean isEmpty()
	{
		return getItems().isEmpty();
	}

	public void setSelectedIndex(int index)
	{
		getSelectionModel().select(index);
	}

	public String selected()
	{
		// Null while nothing is selected.
		return getSelectionModel().getSelectedItem();
	}
}
