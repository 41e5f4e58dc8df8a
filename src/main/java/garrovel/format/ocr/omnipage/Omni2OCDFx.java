package garrovel.format.ocr.omnipage;

import garrovel.common.fx.task.FxWorker;
import garrovel.common.fx.task.Taskable;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxFinalEnvironment;
import garrovel.insight.interfaces.FxFileProcessor;

import unnamed.FileIO;
import unnamed.FileRef;

/**
 * Converts an OmniPage XML file opened in Insight to an OCD document beside it, in the background,
 * and opens the result.
 */
public class Omni2OCDFx extends FxFinalEnvironment implements Taskable<FileRef, FileRef>
{
  /** Takes .omni files, and .xml files written by OmniPage. */
  public static FxFileProcessor PROCESSOR = (fx0, file0, files) ->
  {
    // && binds before ||, so only .xml files have their whole text read and searched for
    // "omnipage".
    if (file0.hasExtension("omni") || file0.hasExtension("xml") && FileIO.readText(file0).contains("omnipage"))
    {
      new Omni2OCDFx(fx0, file0);
      return true;
    }
    return false;
  };

  private final OmniOcdConverter converter = new OmniOcdConverter();

  public Omni2OCDFx(FxEnvironment fx0, FileRef file0)
  {
    super(fx0);
    converter.progressTracker.addListeners(fx0);
    // Starts the work at once: taskWork runs in the background, then taskDone gets its result.
    new FxWorker<>(true, this, file0);
  }

  @Override
  public FileRef taskWork(FileRef file)
  {
    FileRef output = file.withExtension(".ocd");
    // The output is the input with the .ocd extension. Null when writing gave null.
    return converter.setInput(file).writeDocument(output) == null ? null : output;
  }

  @Override
  public void taskDone(FileRef output)
  {
    // Nothing is opened when the conversion failed.
    if (output != null)
      env.load(output);
  }
}
