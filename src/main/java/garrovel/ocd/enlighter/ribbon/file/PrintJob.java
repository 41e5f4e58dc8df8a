/*
 * Prints an OCD document through the Java print system. dialog shows the platform print dialog
 * and, once it is accepted, runs a job that calls print once per page index. print loads the
 * matching page and paints it onto a Canvas sized to the paper.
 */
package garrovel.ocd.enlighter.ribbon.file;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;

import garrovel.common.graphics.Canvas;
import garrovel.ocd.OCD.ViewProps;
import garrovel.ocd.enlighter.OldEnvironment;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDPage;

public class PrintJob implements Printable {

   public OCDDocument ocd;

   public PrintJob(OCDDocument ocd) {
      this.ocd = ocd;
   }

   @Override
   public int print(Graphics g, PageFormat f, int p) {

      // Java page indexes start at 0 and document pages at 1. A 3-page document prints indexes 0
      // to 2 as pages 1 to 3, and index 3 ends the job.
      if (p > (ocd.nbOfPages()-1)) {
         return NO_SUCH_PAGE;
      }

      Canvas c = new Canvas(g, f.getWidth(), f.getHeight());

      OCDPage page = ocd.getPage(p+1);
      page.ensureInMemory();

      page.paint(c, new ViewProps());

      return PAGE_EXISTS;
   }

   public static void dialog(OldEnvironment env) {

      if (env == null || env.ocd == null) return;

      PrinterJob job = PrinterJob.getPrinterJob();

      job.setPrintable(new PrintJob(env.ocd));
      boolean ok = job.printDialog();
      if (ok) {
         try {
            job.print();
         }
         catch (PrinterException pe) {

         }
      }
   }

   /**
    * RepaintManager.currentManager normally returns one shared manager, so this affects all Swing
    * painting and not only c.
    */
   public static void disableDoubleBuffering(Component c) {
      RepaintManager currentManager = RepaintManager.currentManager(c);
      currentManager.setDoubleBufferingEnabled(false);
   }

   public static void enableDoubleBuffering(Component c) {
      RepaintManager currentManager = RepaintManager.currentManager(c);
      currentManager.setDoubleBufferingEnabled(true);
   }
}
