/*
 * Runs OCD-to-ALTO conversion on a background worker for the OCD document already open in the
 * environment. The given file only sets the output path, which keeps its name and takes the
 * suffix, ".zip" by default. taskDone does nothing once the conversion is finished.
 */
package garrovel.format.ocr.alto.gui;

import java.io.File;

import garrovel.common.Decimals;
import garrovel.common.fx.task.FxWorker;
import garrovel.common.fx.task.Taskable;
import garrovel.format.ocr.alto.OcdToAltoConverter;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxFinalEnvironment;

import unnamed.FileRef;

public class OCD2AltoFx extends FxFinalEnvironment implements Taskable<FileRef, Void>
{
  private FileRef          input;
  private OcdToAltoConverter  converter = new OcdToAltoConverter();
  private String       suffix    = ".zip";

  public OCD2AltoFx(FxEnvironment fx0, FileRef file0)
  {
    this(fx0, file0, null);
  }

  public OCD2AltoFx(FxEnvironment fx0, FileRef file0, String suffix)
  {
    super(fx0);
    input = file0;
    // A null suffix keeps ".zip".
    this.suffix = Decimals.valueOr(suffix, this.suffix);
    converter.progressTracker.addListeners(fx0);
    new FxWorker<>(true, this, file0);
  }

  @Override
  public Void taskWork(FileRef file)
  {
    // The document converted is env.ocd, not the worker's file, which only supplies the name of
    // the archive.
    converter.setOcdDocument(env.ocd)
             .convertToAlto(FileRef.fromFile((File) file).withExtension(suffix));
    return null;
  }

  @Override
  public void taskDone(Void aLong){}
}
