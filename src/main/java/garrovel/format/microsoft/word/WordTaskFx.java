/*
 * Runs a Word export of the current OCD document as a background JavaFX task: the constructor
 * fills in default paths, wires progress listeners and hands itself to an FxWorker on the shared
 * executor, and taskWork performs the conversion.
 */
package garrovel.format.microsoft.word;

import garrovel.common.fx.task.FxWorker;
import garrovel.common.fx.task.Taskable;
import garrovel.common.ExecutorProvider;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxFinalEnvironment;
import garrovel.ocd.interfaces.OCDPageProcessor;

import unnamed.DocumentElement;
import unnamed.FileRef;
import unnamed.StyledProps;

//----------------//
// WordTaskFx //
//----------------//
public class WordTaskFx extends FxFinalEnvironment
implements Taskable<Void,Void>
   {
   private FileRef source, output;
   private OCD2Word converter;

   public WordTaskFx(FxEnvironment environment, FileRef source, FileRef output, StyledProps props, OCDPageProcessor processor,
                     DocumentElement... elms)
     {
     super(environment);

     // A null source falls back to the environment's OCD file, and a null output to that source
     // with a .docx extension.
     this.source = source==null ? environment.ocd.file() : source;
     this.output = output==null ? this.source.withExtension(".docx") : output;
     this.converter = new OCD2Word(props);
     this.converter.processor(processor);
     // The environment itself and every extra element passed in receive the converter's progress
     // events.
     this.converter.outProgression.addListeners(new DocumentElement[]{environment});
     this.converter.outProgression.addListeners(elms);
     new FxWorker <>(true, this, ExecutorProvider.executor());
     }

   public FileRef wordFile()
      {
      return output;
      }

   @Override
   public Void taskWork(Void v)
      {
      this.converter.convert(source,output);
      return null;
      }

   @Override
   public void taskDone(Void v)
      {}
   }
