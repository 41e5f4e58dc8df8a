/*
 * Converts an OCD document to a Word .docx file by plugging a WordExporter into the OCDConverter
 * pipeline, either from code through the static convert or from the command line through main.
 */
package garrovel.format.microsoft.word;

import garrovel.common.collection.PropertyMap;
import garrovel.format.epub.OCDConverter;
import garrovel.insight.Insight;
import garrovel.ocd.object.OCDDocument;

import unnamed.CommandLine;
import unnamed.FileRef;
import unnamed.PageDistillerBase;

public class OCD2Word extends OCDConverter
   {
   public OCD2Word() { super(); }

   public OCD2Word(PropertyMap props) { setProps(props); }

   @Override
   public WordExporter writer(OCDDocument ocd, FileRef output, PageDistillerBase dist)
      {
      return new WordExporter(ocd, output, props, dist);
      }

   public static PropertyMap convert(FileRef in, FileRef out, PropertyMap props, FileRef... files)
      {
      return new OCD2Word(props).convert(in,out,files);
      }

   public static void main(String... args)
      {
      CommandLine cl = new CommandLine(args);
      // With no positional arguments the Insight application starts instead; otherwise a missing
      // or directory input ends quietly, and the output defaults to the input's name with a .docx
      // extension.
      if (0 == cl.positionalCount())
         Insight.main();
      else
         {
         FileRef in = cl.firstExisting();
         if (in == null || in.isDirectory())
            return;
         FileRef out = cl.secondExisting(".docx");
         if (out == null)
            out = in.withExtension(".docx");
         convert(in,out,cl.options);
         }
      }
   }
