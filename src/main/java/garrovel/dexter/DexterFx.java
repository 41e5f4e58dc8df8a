package garrovel.dexter;

import garrovel.common.fx.task.FxWorker;
import garrovel.common.fx.task.Taskable;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxFinalEnvironment;
import garrovel.insight.interfaces.FxFileProcessor;
import garrovel.ocd.object.OCDDocument;

import unnamed.FileRef;

/**
 * Converts a PDF file opened in an FX application to the OCD file beside it, in the background,
 * then opens the OCD file.
 */
public class DexterFx extends FxFinalEnvironment implements Taskable<FileRef, FileRef>
{
	public static FxFileProcessor PROCESSOR = (env, file, files) -> {
		// Only files with the pdf extension are taken; for others it answers false.
		if (!file.hasExtension(new String[] {"pdf"}))
			return false;
		new DexterFx(env, file);
		return true;
	};

	public DexterFx(FxEnvironment env, FileRef pdf)
	{
		super(env);
		new FxWorker<>(true, this, pdf);
	}

	@Override
	public FileRef taskWork(FileRef pdf)
	{
		OCDDocument ocd = Dexter.convert(pdf);
		// Null when the PDF cannot be read; taskDone then loads nothing.
		if (ocd == null)
			return null;
		// The document is closed before its file is loaded again from disk.
		ocd.close();
		return pdf.withExtension(".ocd");
	}

	@Override
	public void taskDone(FileRef ocd)
	{
		if (ocd != null)
			env.load(ocd);
	}
}
