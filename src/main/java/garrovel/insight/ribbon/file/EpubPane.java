/*
 * Offers two buttons that start an ePub export of the open document, one through the replica
 * converter and one through the liquid converter. Both pass default ConverterProps and this pane
 * as the progress receiver. When progress reports completion, the pane shows a status message for
 * three seconds that names the document file with the .epub extension.
 */
package garrovel.insight.ribbon.file;

import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

import garrovel.common.graphics.Color3;
import garrovel.common.interfaces.Progressable;
import garrovel.format.epub.ConverterProps;
import garrovel.format.epub.liquid.LiquidFx;
import garrovel.format.epub.replica.ReplicaFx;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxPaneLoader;
import garrovel.res.icons.Icon;

import unnamed.DocumentElement;

/**
 * Exports the document as an ePub beside it: a replica keeps the pages as they are laid out, a
 * liquid ePub reflows the text.
 */
public class EpubPane extends FxEnvironmentPane implements DocumentElement
{
	public static FxPaneLoader LOADER = EpubPane::new;

	public EpubPane(FxEnvironment env)
	{
		super(env, "ePub", "ePub Export", Icon.Awesome(Icon.FILE_TEXT_ALT, 36, Color3.LIGHT_GRAY));
		Button replica = new Button("Export replica ePub");
		replica.setOnAction(e -> {
			// With no document open, the click starts nothing.
			if (env.ocd != null)
				new ReplicaFx(env, new ConverterProps(), false, null, this);
		});
		Button liquid = new Button("Export liquid ePub");
		liquid.setOnAction(e -> {
			if (env.ocd != null)
				new LiquidFx(env, new ConverterProps(), true, null, this);
		});
		setCenter(new VBox(10, replica, liquid));
	}

	@Override
	public void progress(Progressable progress)
	{
		// Progress that is not yet complete shows nothing. The file name is read from env.ocd when
		// completion arrives, not when the export started.
		if (progress.isProgressComplete())
			message("ePub written - " + env.ocd.file().withExtension(".epub").name(), 3, true, null);
	}
}
