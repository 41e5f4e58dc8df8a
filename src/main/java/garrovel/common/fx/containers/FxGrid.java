package garrovel.common.fx.containers;

import javafx.scene.layout.GridPane;

/**
 * A GridPane.
 */
public class FxGrid extends GridPane
{
}
