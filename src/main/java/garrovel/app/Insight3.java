/*
 * Configures and launches the Insight application. loadFX adds four file processors and eight pane
 * loaders to the lists inherited from Insight. Every static Open variant funnels into Launch,
 * which builds a new instance and calls launchFX with the arguments.
 */
package garrovel.app;

import garrovel.common.Level2;
import garrovel.dexter.DexterFx;
import garrovel.format.ocr.alto.gui.Alto2OCDFx;
import garrovel.format.ocr.omnipage.Omni2OCDFx;
import garrovel.insight.Insight;
import garrovel.insight.interfaces.FxFileProcessor;
import garrovel.insight.interfaces.FxPaneLoader;
import garrovel.insight.ribbon.file.BatchPane;
import garrovel.insight.ribbon.file.ConfigPane;
import garrovel.insight.ribbon.file.EpubPane;
import garrovel.insight.ribbon.file.FontPane;
import garrovel.insight.ribbon.file.LogPane;
import garrovel.insight.ribbon.file.MetadataPane;
import garrovel.insight.ribbon.file.PDFPane;
import garrovel.insight.ribbon.file.WordPane;
import garrovel.ocd.format.writer.Image2OCDFx;

import unnamed.FileRef;

public class Insight3 extends Insight {

	static {
		// Ensures App's shared setup has run before any Insight3 is created.
		App.Need();
	}

	public Insight3() {
		this("Garrovel Insight");
	}

	public Insight3(String appName) {
		super(appName);
	}

	@Override
	public void loadFX() {

		// Appended in this order to fileProcessors; the converters cover Dexter, image, OmniPage
		// and ALTO input.
		fileProcessors.addAll(new FxFileProcessor[]{
				DexterFx.PROCESSOR,
				Image2OCDFx.PROCESSOR,
				Omni2OCDFx.PROCESSOR,
				Alto2OCDFx.PROCESSOR
		});

		insighters.appendAll(new FxPaneLoader[]{
				MetadataPane.LOADER,
				FontPane.LOADER,
				PDFPane.LOADER,
				EpubPane.LOADER,
				WordPane.LOADER,
				BatchPane.LOADER,
				ConfigPane.LOADER,
				LogPane.LOADER,
		});

	}

	public static void main(String... args) {
		Launch(Level2.DEBUG, args);
	}

	public static void Open(FileRef ref) {
		Open(ref.path());
	}


	/**
	 * Uses the DEBUG level and passes the path as the only argument.
	 */
	public static void Open(String path) {
		Launch(Level2.DEBUG, path);
	}

	public static void Open(Level2 level, String path) {
		Launch(level, path);
	}


	public static void Launch(Level2 level, String... args) {
		new Insight3().launchFX(args);


	}
}
