package unnamed;

import java.io.File;

import garrovel.common.interfaces.Progressable;

public abstract class FileConverter <I,O> implements Progressable
{
  protected I input;
  protected O output;

  public boolean             finished = false;
  public PageDistillerBase   progressTracker;

  public Diagnostics<Void>   listeners = new Diagnostics <Void>(this);

  public FileConverter()
  {
    // A subclass named Foo gets a tracker named "Foo" and described as "Foo is converting file".
    String clazz = getClass().getSimpleName();

    progressTracker = new PageDistillerBase (clazz,
        clazz + " is converting file");
  }

  public abstract FileConverter withInputFile(File f);
  public abstract O convert (File f);

  public String converterName()
  { return getClass().getSimpleName(); }

  public void replaceTracker (PageDistillerBase newTracker)
  {
    // Name and status are copied before the swap so the new tracker continues under the old label.
    newTracker.setProgressName(progressTracker.progressName());
    newTracker.setStatus(progressTracker.status());

    progressTracker = newTracker;
  }

  public PageDistillerBase getProgressTracker()
  { return progressTracker; }

  @Override
  public float progress()
  { return progressTracker.progress(); }

  @Override
  public String progressDescription()
  { return progressTracker.progressDescription(); }

  @Override
  public String progressName()
  { return progressTracker.progressName(); }

  @Override
  public int progressState()
  { return progressTracker.progressState(); }

}
