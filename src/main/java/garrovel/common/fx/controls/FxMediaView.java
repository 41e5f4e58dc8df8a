package garrovel.common.fx.controls;

import javafx.scene.media.MediaView;

/**
 * A MediaView.
 */
public class FxMediaView extends MediaView
{
}
