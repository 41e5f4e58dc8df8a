/*
 * Plugs ALTO-to-OCD conversion into the FX environment. PROCESSOR claims .xml, .xml.gz, .zip and
 * .alto files and builds an instance, whose constructor starts a background worker. taskWork
 * writes an .ocd file beside the source, and taskDone loads that file into the environment.
 */
package garrovel.format.ocr.alto.gui;

import garrovel.common.Decimals;
import garrovel.common.fx.task.FxWorker;
import garrovel.common.fx.task.Taskable;
import garrovel.format.ocr.alto.AltoToOcdConverter;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxFinalEnvironment;
import garrovel.insight.interfaces.FxFileProcessor;

import unnamed.FileRef;

public class Alto2OCDFx extends FxFinalEnvironment implements Taskable<FileRef, Void>
{
  /**
   * Returns true only when it claims the file and has started a conversion; false lets other
   * processors try it.
   */
  public static FxFileProcessor PROCESSOR = (fx0, file0, files)->
  {
    if (file0.endsWith(false, ".xml", ".xml.gz") || file0.hasExtension("zip", "alto"))
    {
      new Alto2OCDFx(fx0, file0, fx0.insight.config.debugMode);
      return true;
    }
    return false;
  };

  private FileRef  input;
  private boolean         working   = false;
  private AltoToOcdConverter converter = new AltoToOcdConverter();

  public Alto2OCDFx(FxEnvironment fx0, FileRef file0, boolean debug)
  {
    super(fx0);
    input             = file0;
    converter.debugEnabled = debug;
    converter.progressTracker.addListeners(fx0);
    // The worker is started from the constructor, so building an instance is enough to begin the
    // conversion.
    new FxWorker<>(true, this, file0);
  }

  @Override
  public Void taskWork(FileRef file)
  {
    working = true;
    // The output takes the source path with its extension replaced, which is the same path
    // taskDone loads.
    FileRef outFile = file.withExtension(".ocd");
    converter.withAltoFile(file)
             .writeOcd(outFile);
    Decimals.sleep(200);
    return null;
  }

  @Override
  public void taskDone(Void aLong)
  {
    working = false;
    // Loads the OCD file written beside the ALTO source.
    env.load(input.withExtension(".ocd"));
  }
}
