/*
 * Runs a Liquid conversion as a background task. The constructor wires the converter's progress to
 * the environment and any extra listeners, then hands this task to an FxWorker. taskWork writes
 * the EPUB next to the environment's OCD file and, when plugins are requested, unpacks it into a
 * folder.
 */
package garrovel.format.epub.liquid;

import garrovel.common.Utils;
import garrovel.common.fx.task.FxWorker;
import garrovel.common.fx.task.Taskable;
import garrovel.format.epub.ConverterProps;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxFinalEnvironment;
import garrovel.ocd.interfaces.OCDPageProcessor;

import unnamed.DocumentElement;
import unnamed.FileIO;
import unnamed.FileRef;

public class LiquidFx extends FxFinalEnvironment implements Taskable<Void,Void>
{


	public LiquidFx(FxEnvironment E, ConverterProps p, boolean runPlugins, OCDPageProcessor process ,DocumentElement...more) {
		super(E);

		this.runPlugins = runPlugins;
		this.epub = E.ocd.file();
		this.liquid = new Liquid(p);
		this.liquid.processor(process);
		this.liquid.outProgression.addListeners(new DocumentElement[]{E});
		this.liquid.outProgression.addListeners(more);

		new FxWorker(true,this,Utils.runner());
	}


	private boolean runPlugins;
	private Liquid liquid;
	private FileRef epub;


	@Override
	public Void taskWork(Void in) {
		// Any previous EPUB is deleted first, and a directory named after the file without its
		// extension is created to receive the extracted copy.
		FileRef output = epub.withExtension(".epub"); output.delete();
		FileRef html = epub.withExtension(""); html.createDirs();

		liquid.convert(epub, output);
		if( runPlugins ) {
			FileIO.extract(output, html);
		} 

		return null;
	}


	@Override
	public void taskDone(Void out) {
	}


}
