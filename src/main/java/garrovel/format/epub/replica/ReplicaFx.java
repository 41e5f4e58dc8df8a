/*
 * Runs a Replica conversion of the environment's OCD source file on a background worker, writing
 * the EPUB beside the source and, when moveResult is set, unpacking it into a folder named after
 * the source without its extension.
 */
package garrovel.format.epub.replica;

import garrovel.common.fx.task.FxWorker;
import garrovel.common.fx.task.Taskable;
import garrovel.common.Utils;
import garrovel.format.epub.ConverterProps;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxFinalEnvironment;
import garrovel.ocd.interfaces.OCDPageProcessor;

import unnamed.DocumentElement;
import unnamed.FileIO;
import unnamed.FileRef;

public class ReplicaFx extends FxFinalEnvironment implements Taskable<Void,Void>
{
	private FileRef
	source;

	private Replica
	replica;

	private boolean
	moveResult;

	public
	ReplicaFx(FxEnvironment environment, ConverterProps props, boolean moveResult, OCDPageProcessor cloudMaker, DocumentElement... progress)
	{
		super(environment);
		this.moveResult = moveResult;
		source = environment.ocd.file();
		replica = new Replica(props);
		replica.processor(cloudMaker);
		replica.outProgression.add(environment);
		replica.outProgression.add(progress);
		new FxWorker<Void,Void>(true,this,Utils.newExecutor());
	}

	@Override
	public Void
	taskWork(Void ignorable)
	{
		FileRef epub = source.replaceExtension(".epub");
		// Any earlier EPUB is removed before converting, and the unpack folder is created even
		// when moveResult is false.
		epub.delete();
		FileRef unzipped = source.replaceExtension("");
		unzipped.mkdirs();

		replica.convert(source, epub);
		if (moveResult)
			FileIO.unpack(epub,unzipped);

		return null;
	}

	@Override
	public void
	taskDone(Void result)
	{
	}

}
