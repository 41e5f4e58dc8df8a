/*
 * Page renderer for Word content that lazily creates one WordMarkupParser as its run factory and
 * returns that same instance on every later createTheme call; style commands are ignored and it
 * reports no kind.
 */
package garrovel.format.microsoft.word;

import unnamed.PageRenderer;
import unnamed.RunFactory;
import unnamed.Reporter;
import unnamed.StyleCommand;
import unnamed.ViewSettings;

public class WordContentLayout extends PageRenderer
   {
   private WordMarkupParser parser;

   public WordContentLayout(Reporter reporter, ViewSettings vs)
      {
      super(reporter, vs);
      }

   @Override
   public void onCommand(StyleCommand sc)
      {
      }

   @Override
   public RunFactory createTheme()
      {
      if (parser == null)
         parser = new WordMarkupParser();
      return parser;
      }

   @Override
   public String getKind()
      {
      return null;
      }
   }
