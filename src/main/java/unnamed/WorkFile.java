/*
 * Resolves relative paths against the static basePath; a missing target is logged as a warning,
 * but the reference is still returned.
 */
package unnamed;

import garrovel.common.Log3;

public class WorkFile
{
  public static String basePath = "C:/OneDrive/EvvoTor/";

  public static FileRef resolve(String path)
  {
    FileRef folder = FileRef.of(FileRef.join(basePath, path));
    if (!folder.exists())
      Log3.warn(WorkFile.class, ".WorkFile - not found: " + folder.pathString());
    return folder;
  }

}
