/*
 * Moves every PDF in a fixed source folder into a folder under a fixed target root, logging each
 * path before the move.
 */
package garrovel.projects.fedlex.akoma;

import java.util.regex.Pattern;

import garrovel.common.Log;
import garrovel.common.collection.Tokens;

import unnamed.FileRef;

public class FileSorter
{
  public static Pattern DATE_PATTERN = Pattern.compile("^.*\\d{2}\\s+.{3,20}\\s+\\d{4}.*$");
  
  
  public static void sortPdfs(String... paths)
  {
    FileRef dir = FileRef.of("E:/fedlex/ocd-model");
    
    for (FileRef f : dir.withExtensions(".pdf").files())
    {
      Log.debug(FileSorter.class," - "+f.getPath());
      
      // move each file into a folder named after its first two '_' tokens
      Tokens t = Tokens.split(f.getName(), "_");
      // For example, a file named "a_b_c.pdf" ends up at E:/fedlex/PON/a_b/a_b_c.pdf.
      f.renameTo(FileRef.of("E:/fedlex/PON/"+t.tokenAt(0)+"_"+t.tokenAt(1)+"/"+f.getName()));
    }
  }
  
}
