package unnamed;

import garrovel.ocd.analysis.model.Regex;

public class FileScanner extends FolderSettings
{
  public ProgressReporter index;
  public Regex regex            = null;
  public boolean recursive      = false;
  public boolean sorted         = false;
  public String [] extensions   = null;
  public boolean keepAll        = true;
  public CsvTable logSink;

  public FileScanner(String stage)
  { setRoot (stage); }

  public FileScanner setKeepAll(boolean k)
  { keepAll = k; return this; }

  public FileScanner disableKeepAll()
  { return setKeepAll(false); }


  /**
   * Processes every listed file of the todo folder.
   * @return this scanner
   */
  public FileScanner run()
  {
    // All three folders are created first, so listing and any hook writing to done or tmp find
    // them present.
    getTodoFile().ensureExists(true);
    getDoneFile().ensureExists(true);
    getTmpFile().ensureExists(true);

    FileRef[] files=listFiles();
    index = new ProgressReporter(keepAll,files.length);

    for (int n = 0; n <files.length; n++)
    {
      FileRef inputFile = files[n];
      index.advance(inputFile.name());

      processFile(inputFile);
      // Called after every file with its index and the total, so a hook can act, for example, when
      // n equals length minus one.
      processBatch (files,n,files.length);
    }

    index.done();

    // The log is written only after every file has been processed, under a name stamped by
    // AppContext.fileStamp.
    if (logSink != null)
    {
      FileRef logFile = getDoneFile().child ("Log_"+AppContext.fileStamp()+".csv");
      logSink.write(logFile);
    }

    finish();
    return this;
  }

  public void processFile (FileRef inputFile)
  { }

  public void processBatch(FileRef[] files, int n, int length)
  {

  }

  public void finish()
  {
  }

  public FileScanner setSorted(boolean sort)
  { this.sorted = sort; return this;}

  public FileRef[] listFiles()
  {
    FileRef[] files = getTodoFile().list (recursive, regex, extensions).files();
    return sorted ? FileRef.sort(files) : files;
  }

  public FileScanner withFlaggedExtensions (boolean recursive, String regex, String ... extensions)
  { return withRegexes (recursive, regex).withExtensions (extensions); }

  public FileScanner withExtensions (String ... extensions)
  { this.extensions = extensions; return this; }

  public Regex getRegex()
  { return regex; }

  public FileScanner withRegexes (boolean recursive, String ... regex)
  {
    this.recursive=recursive;
    // Passing no patterns clears the regex, so listFiles applies no pattern filter.
    this.regex = regex.length == 0 ? null : new Regex(true,true,regex);
    return this;
  }

  public static FileScanner create(String stage)
  {
    return new FileScanner(stage);
  }
}
