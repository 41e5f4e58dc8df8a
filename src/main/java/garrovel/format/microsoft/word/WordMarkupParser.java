/*
 * Splits a markup string, as built by WordDocumentConverter, into plain text pieces and modifier
 * elements, each tagged with the style id and a running index. A tag is written as <op> or
 * <op=a,b>, where op is one of lt, gt, br, bl, np or os; lt and gt carry the literal angle bracket
 * as their text. Neighbouring elements are expected to have touching offsets, and any gap is
 * printed as a diagnostic.
 */
package garrovel.format.microsoft.word;

import java.util.ArrayList;

import unnamed.ElementKind;
import unnamed.MarkupModifier;
import unnamed.Reporter;
import unnamed.RunFactory;
import unnamed.CharSpacedText;
import unnamed.TextElement2;
import unnamed.TextModifier;

public class WordMarkupParser implements RunFactory
   {
   public WordMarkupParser()
      {
      }

   @Override
   public ArrayList<TextElement2> createRuns(Reporter reporter, String txt, String styleId)
      {
      ArrayList<TextElement2> out = new ArrayList();
      String buff = "", op, arg;
      ArrayList<String> cp;
      TextModifier tm;

      // n scans txt, m is the offset where the next element starts and idx numbers the elements.
      // For example, "ab<br>c" gives text "ab" over 0..2, a carriage-return modifier ending at 6,
      // one past the '>', and text "c" over 6..7.
      int n = 0, m = 0, idx = 0;
      while (n < txt.length())
         {
         if (txt.charAt(n) == '<')
            {
             if (buff.length() > 0)
               {
               out.add(new CharSpacedText(reporter, buff, styleId, idx, m, m+buff.length()));
               idx++;
               m += buff.length();
               buff = "";
               }
            tm = new TextModifier(reporter, styleId, idx, m, n);
            n++;
            op = "";
            // A '<' with no '>' or '=' after it reads up to the end of the text.
            while (n < txt.length() && txt.charAt(n) != '>' && txt.charAt(n) != '=')
               op += txt.charAt(n++);
            tm.setModifier(parseOperator(reporter,op));
            if (tm.hasModifier(MarkupModifier.OPEN_MARKUP_SYMBOL))
               tm.setText("<");
            else if (tm.hasModifier(MarkupModifier.CLOSE_MARKUP_SYMBOL))
               tm.setText(">");
            if (n < txt.length() && txt.charAt(n) == '=')
               {
               n++;
               cp = new ArrayList<>();
               arg="";
               // Arguments are split on commas, and a segment is only added once it has content,
               // so "<os=os_1_0>" gives the single argument os_1_0.
               while (n < txt.length() && txt.charAt(n) != '>')
                  {
                  if (txt.charAt(n) == ',' && arg.length() > 0)
                     {
                     cp.add(arg);
                     arg = "";
                     }
                  else
                     arg += txt.charAt(n);
                  n++;
                  }
               if (arg.length() > 0)
                  cp.add(arg);
               tm.setArgs(cp.toArray(new String[0]));
               }
            out.add(tm);
            tm.setEndLine(n+1);
            m = n+1;
            idx++;
            }
         else
            buff += txt.charAt(n);
         n++;
         }
      if (buff.length() > 0)
         {
         out.add(new CharSpacedText(reporter, buff, styleId, idx, m, txt.length()));
         }
      // This pass only checks: mismatched neighbours are printed and the list is returned
      // unchanged.
      for (n = 1; n < out.size(); n++)
         {
         TextElement2 te1 = out.get(n-1);
         TextElement2 te2 = out.get(n);
         if (te1.getEndLine() != te2.getStartLine())
            {
            System.out.println(this+" invalid indexes founds: ");
            System.out.println("  "+(te1.isKind(ElementKind.TEXT_MODIFIER) ? ((TextModifier)te1).getModifier():te1.getText()));
            System.out.println("  "+(te2.isKind(ElementKind.TEXT_MODIFIER) ? ((TextModifier)te2).getModifier():te2.getText()));
            }
         }
      return out;
      }

   /**
    * Any other operator, including an empty one, is reported as a warning and becomes UNDEFINED
    * rather than failing.
    */
   private MarkupModifier parseOperator(Reporter reporter, String op)
      {
      switch (op)
         {
         case "lt":
            return MarkupModifier.OPEN_MARKUP_SYMBOL;

         case "gt":
            return MarkupModifier.CLOSE_MARKUP_SYMBOL;

         case "br":
            return MarkupModifier.CARRIAGE_RETURN;

         case "bl":
            return MarkupModifier.SPACE;

         case "np":
            return MarkupModifier.NEW_PAGE;

         case "os":
            return MarkupModifier.OVERRIDE_STYLE;
         }
      reporter.warn(this+" unknown operator "+op);
      return MarkupModifier.UNDEFINED;
      }

   @Override
   public String formatText(Reporter reporter, MarkupModifier tm)
      {
      return null;
      }
   }
