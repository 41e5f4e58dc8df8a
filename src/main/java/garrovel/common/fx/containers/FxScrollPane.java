package garrovel.common.fx.containers;

import javafx.scene.control.ScrollPane;

/**
 * A ScrollPane.
 */
public class FxScrollPane extends ScrollPane
{
	/**
	 * Stretches the content to the viewport when it is smaller.
	 */
	public FxScrollPane fit()
	{
		// Only resizable content is stretched; larger content still scrolls.
		setFitToWidth(true);
		setFitToHeight(true);
		return this;
	}
}
