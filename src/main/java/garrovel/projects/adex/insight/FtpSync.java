/*
 * Keeps one FTP session and queues its remote work on a single background thread, so operations
 * run one at a time in the order they were submitted. Most public methods check local
 * preconditions on the caller's thread and hand the FTP steps to executeSync, which also holds the
 * client's monitor during each task. Remote files are claimed by renaming them, adding "_lock" for
 * OCD files and ".pdf_" for PDFs, before they are downloaded. Results go back to the LignageSide,
 * mostly through Fx.Run so the side is updated on the UI thread. cleanupRemote undoes these claims
 * in the env folder.
 */
package garrovel.projects.adex.insight;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import garrovel.common.Log;
import garrovel.common.Utils;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.ExtensionFilter;
import garrovel.common.collection.StringFilter;
import garrovel.common.fx.base.Fx;
import garrovel.common.interfaces.DoneListener;
import garrovel.common.interfaces.SucceedListener;
import garrovel.projects.adex.insight.dialog.FtpBatchListener;
import garrovel.projects.adex.insight.side.Edition;
import garrovel.projects.adex.insight.side.LignageSide;
import garrovel.projects.adex.insight.side.LignageSide2;

import unnamed.AppContext;
import unnamed.FileRef;
import unnamed.FtpClient;
import unnamed.FtpFileList;
import unnamed.ProgressTracker;
import unnamed.RemoteFile;
import unnamed.UploadListener;

public class FtpSync {

   /**
    * Shared by every queued task and by renameFtp; its monitor serialises access.
    */
   private FtpClient ftp;
   private LignageSide side;
   private ExecutorService executor;
   private ProgressTracker queue = new ProgressTracker();


   /// Lifecycle ----------------------------------------------------------------------------- ///

   public FtpSync(LignageSide side, boolean ssl, boolean safe, int keepAlive) {
      this.side = side;
      ftp = new FtpClient (ssl, safe, keepAlive);
      executor = Executors.newSingleThreadExecutor();
   }

   /**
    * When the client reports more than 99 percent, the queue's percentage is added on top: ftp 100
    * with queue 40 gives 140, while ftp 60 gives 60.
    */
   public int countFiles(String dir) {
      int count = ftp.getProgress().percentOf(dir);
      return count > 99 ? (100 + queue.percentOf(dir)) : count;
   }

   public FtpFileList listFiles(String dir, String... extensions) {
      return connect(dir).list(extensions);
   }

   public FtpClient connect(String dir) {
      return connectWithPaths(dir, dir); 
   }

   /**
    * Sets server, remote root and working directory in one chain on the shared client, so callers
    * must already hold the ftp monitor or run inside executeSync.
    */
   public FtpClient connectWithPaths(String dir, String sub) {
      ftp.setServer2(Adex.FTPUser()).setRemoteDir(Adex.LocalPath(sub)).changeDirectory(dir);
      Log.debug(FtpSync.class, ".connect - working directory: " +ftp.printWorkingDirectory());
      return ftp;
   }

   /**
    * Each task runs with the ftp monitor held. Any exception is printed and logged on the worker
    * thread and never reaches the submitting caller.
    */
   private void executeSync(Runnable action) {
      executor.execute(() -> {
         try {
           synchronized (ftp) {
              action.run();
           }
         }
         catch (Exception e1) {
            e1.printStackTrace();
            Log.warn(this, ".executeSync - exception: " +e1);
         }
      });
   }

   /**
    * Returns silently when the dex folder has no ".ocd" entry. A missing ".ocd_up" staging child
    * is only logged.
    */
   public void uploadOCD(boolean clear, boolean arch, FtpBatchListener ls) {
      try {
         final FileRef ocd = Adex.DexFolder().filter().first(".ocd");
         if(ocd == null) {
            return;
         }
         if(ocd.hasChild(".ocd_up")) {
            executeSync (() -> {
               connectWithPaths("env", "dex");
               // The remote target is the ".ocd" file's name in the remote env folder, while the
               // bytes come from the ".ocd_up" staging file.
               if(ftp.upload(ocd.child(".ocd").getName(), ocd.child(".ocd_up"))) {
                  if(clear) { ocd.child(".ocd_up").delete(); }
                  if(ls != null) { ls.ftpBatched(ocd.child(".ocd")); }
                  // Archiving renames the ".pdf_" claim of the same base name into "arc/" as
                  // ".pdf". It runs only when the upload succeeded.
                  if(arch && !ftp.rename(FileRef.withSuffix(ocd.getName(), ".pdf_"),
                    "arc/" +FileRef.withSuffix(ocd.getName(), ".pdf"))) {
                     Log.warn(this, ".uploadOCD - unable to archive file: " +ocd.getPath());
                  }

               } else {
                  Log.warn(this, ".uploadOCD - upload failed: " +ocd);
               }
            });
         } else {
            Log.warn(this, ".uploadOCD - file not found: " +ocd);
         }
      }
      catch (Exception e1) {
         e1.printStackTrace();
      }
   }

   /**
    * Does nothing while more than two PDFs are already local. Otherwise one random remote ".pdf"
    * is claimed and downloaded.
    */
   public void downloadPdfs() {
      try {
         if(Adex.DexFolder().filter(".pdf").size() > 2) { return; }

         executeSync (() -> {
            final FtpFileList list = connectWithPaths("env", "dex").list();
            // Upper-case ".PDF" names are normalised first. The list was read before these moves,
            // so they are not part of the random pick below.
            for (RemoteFile f1 : list.filterMatching(".PDF")) {
               ftp.moveFile(f1.getName(), ".pdf");
            }
            final RemoteFile file = list.pickRandom(".pdf");
            if(file != null) {
               // Renaming to ".pdf_" claims the file, and the download then reads that renamed
               // name.
               if(ftp.moveFile(file.getName(), ".pdf_")) {
                  final FileRef pdf = ftp.download(file.withExtension(".pdf_"), true, file.getSize());
                  if(pdf != null) {
                     pdf.hasChild(".pdf");
                  }
                  else {
                     Log.warn(this, ".downloadPDF - download failed: " +file.getName());
                  }
               }
               else {
                  Log.warn(this, ".downloadPDF unable to rename file: " +file.getName());
               }
            }
         });
      }
      catch (Exception e1) {
         e1.printStackTrace();
      }
   }

   /**
    * Restores claimed PDFs to ".pdf" and deletes every OCD upload, data and lock file in env. All
    * five passes use one listing taken at the start.
    */
   public void cleanupRemote() {
      try {
         executeSync (() -> {
            final FtpFileList list = connect("env").list();
            for (RemoteFile f1 : list.filterMatching(".PDF")) {
               ftp.moveFile(f1.getName(), ".pdf");
            }
            for (RemoteFile f1 : list.filterMatching(".pdf_")) {
               ftp.moveFile(f1.getName(), ".pdf");
            }
            for (RemoteFile f1 : list.filterMatching(".ocd_up")) {
               ftp.deleteFile(f1.getName());
            }
            for (RemoteFile f1 : list.filterMatching(".ocd")) {
               ftp.deleteFile(f1.getName());
            }
            for (RemoteFile f1 : list.filterMatching(".ocd_lock")) {
               ftp.deleteFile(f1.getName());
            }
         });
      }
      catch (Exception e1) {
         e1.printStackTrace();
      }
   }

   /**
    * An empty list means a full reset: remote XML files are downloaded and every local XML is
    * reloaded. Otherwise the given list is passed through unchanged.
    */
   public void sync(BaseValueList<LignageSide2> list, DoneListener done) {
     final boolean reset = list.isEmpty();
     if(reset) {
        Log.info(this, ".sync - synchronizing FTP lignages");
     }
     executeSync (() -> {
        boolean live = Adex.IsFtpOn();
        if(live) {
           // Justifs present in rec/arc but no longer in rec count as uploaded.
           side.uploadedJustifs = connect("rec/arc").listNames().exclude(connect("rec").listNames());
        }
        // Queued again rather than run inline, so it waits behind any task submitted meanwhile.
        // The outer task finishes before this one starts.
        executeSync (() -> {
           StringFilter names = live ? listFiles("env").names() : new StringFilter();
           if(live && reset) {
              ftp.downloadAll(listFiles("", ".xml").sortByName(false), true);
           }
           BaseValueList<LignageSide2> map = reset ? new BaseValueList<>() : list;
           if(reset) {
              for(FileRef xml : Adex.LocalFile().filter(".xml").sorted(false)) {
                 Log.debug(this, ".sync - loadMap - " +xml.getName());
                 // Keyed by local path; putNonNull suggests files that fail to load are left out.
                 map.putNonNull (xml.getPath(), LignageSide2.load(xml));
              }
           }
           // The side update and the done callback run on the UI thread after all FTP work, so
           // done fires only after ftpSynced.
           Fx.Run(() -> {
              side.ftpSynced (reset, map, names);
              if (done != null) {
                 done.done();
              }
           });
        });
     });
   }

   /**
    * Detaches editions that have no local file, are not ignored, and whose lock paths appear among
    * the given remote names.
    */
   public void refreshEntries(LignageSide2 map, StringFilter names) {
      for(Edition re : map) {
         if(!re.hasFile() && !re.ignored && names.accepts(re.getLockPaths())) {
            re.detachFile();
         }
      }
   }

   /**
    * The size passed is 0L because the archived file's size is not known here.
    */
   public void downloadPdf(Edition re) {
      executeSync(()->{
         connect("env/arc");
         boolean cd = ftp.syncDirectory();
         Log.debug(this, ".downloadPDF - working: " +ftp.printWorkingDirectory()
           +", asked=" +ftp.getWorkingDirectory() +", dirOk=" +cd);
         String pdfName = re.getPdfName();
         Log.debug(this, ".downloadPDF - dir=" +ftp.printWorkingDirectory() +"/" +pdfName);
         FileRef pdfFile = ftp.download(pdfName, true, 0L);
         if (pdfFile == null) {
            // Retry strips a two-digit suffix before the extension: "A-03.pdf" becomes "A.pdf".
            pdfName = pdfName.replaceAll ("-\\d\\d\\.pdf", ".pdf");
            Log.debug(this, ".downloadPDF - retry with " +ftp.printWorkingDirectory() +"/" +pdfName);
            pdfFile = ftp.download(pdfName, true, 0L);
            if (pdfFile == null) {
               Log.debug(this, ".downloadPDF - unable to download " +ftp.printWorkingDirectory() +"/" +pdfName);
            }
         }
      });
   }

   /**
    * Skips editions whose OCD file already exists locally. The edition is pinned and the side
    * notified before the FTP task is queued.
    */
   public void downloadEdition(Edition re) {
      if(re.ocdFile != null && re.ocdFile.exists()) { return; }

      re.pinned = true;
      re.notifySide();
      executeSync(() -> {
         FtpFileList list = connect("env").list();
         StringFilter names = list.names();
         RemoteFile file = list.findFirstByName(re.getOcdPaths());
         if (file == null) {
            // Not found remotely: the side still gets a callback, with a null file.
            Fx.Run(() -> side.editionDownloaded(re, null, names));
         }
         else {
            // Lock ftp file.
            String name = file.getName(); boolean lock = name.endsWith("_lock");
            // A name already ending in "_lock" is reused without renaming. Otherwise a failed
            // rename stops the download.
            if(!lock && !ftp.rename(name, name +"_lock")) {
               Log.warn(this, ".download - unable to lock ftp file: " +file.getName());
            }
            else {
               // Download it.
               final FileRef f1 = ftp.download(lock ? name : name +"_lock", file.getName().replace("_lock", ""), false, file.getSize());
               if (f1 != null) {
                  re.ocdFile = f1;
                  Fx.Run(() -> side.editionDownloaded(re, f1, names));
               }
            }
         }
      });
   }

   public void noop() {}

   /**
    * Locks and downloads up to count files, choosing by the priority order of paths.
    */
   public void downloadNext(int count, String... paths) {
      Log.debug(this, ".downloadNext - "+count +": " +Arrays.toString(paths));
      executeSync(() -> {
        int i = 0;
        // i counts only files that were locked. The loop ends early once no path matches or a
        // file fails to lock.
        while(i < count) {
            // Re-listed on each pass because the previous lock rename changed the directory. With
            // paths {"a","b"} and both on the server, "a" is taken first, then "b".
            FtpFileList list = connect("env").list();
            StringFilter idx = list.names();
            // first listed remote file matching one of the paths, in the order of the paths
            RemoteFile toLock=null;
            search : for(String p0 : paths) {
               for (RemoteFile r0 : list) {
                  if (r0.getName().equals(p0)) {
                     toLock = r0;
                     break search;
                  }
               }
            }

            if(toLock==null) { break; }

            final String p0 = toLock.getName();
            Log.debug(this, ".downloadNext - "+p0);
            if(ftp.rename(p0, p0+"_lock")) {
               Fx.Run(() -> side.editionStartDownloading(p0));
               final FileRef f1 = ftp.download(p0+"_lock", p0, false, toLock.getSize());
               if (f1 != null) {
                  Fx.Run(() -> side.editionDownloaded(null, f1, idx));
               }
               // Counts a locked file even when its download returned null.
               i++;
            }
            else {
               Log.warn(this, ".downloadNext - unable to lock ftp file: " +p0);
               break;
            }
         }
      });
   }

   /**
    * Each local tmp PDF is renamed to "_up" before upload, so a failed upload leaves it under that
    * name. Successful ones move to the local rec folder.
    */
   public void uploadJustifs() {
      if(!Adex.IsFtpOn()) { return; }
      executeSync (() -> {
         connect("rec");
         ExtensionFilter pdfs = Adex.LocalFile("tmp").filter(".pdf");
         int count = pdfs.size();
         side.refreshRibbonLabels(count);
         for(FileRef j1 : pdfs) {
            final FileRef pdf = FileRef.of(j1.getPath() +"_up");
            if(j1.renameTo(pdf) && ftp.upload(j1.getName(), pdf)) {
               final FileRef archived = pdf.replace("/tmp/", "/rec/").child(".pdf");
               archived.prepare(false);
               pdf.renameTo(archived);
               Log.debug(this, ".uploadJustifs - " +pdf);
               // The ribbon shows how many files remain: with 3 pending it goes 3, 2, 1, 0.
               side.refreshRibbonLabels(--count);
            }
         }
      });
   }

   /**
    * Uploads the application id as "KeepAlive.dum" to the root directory and reports the result.
    */
   public void uploadKeepAlive(SucceedListener ls) {
      if(ftp != null) {
         executeSync (() -> {
            Log.debug (this, ".uploadDummyFile");
            ftp.changeDirectory("");
            boolean done = ftp.upload ("KeepAlive.dum", AppContext.getId().getBytes());
            if(ls != null) { ls.succeeded(done); }
         });
      }
   }

   /**
    * The file checks run on the caller's thread, and the upload runs later on the queue.
    */
   public void uploadFile(FileRef lf, String remoteDir, UploadListener ls) {
      if(lf != null && lf.exists() && ftp != null) {
         executeSync(() -> {
            Log.debug(this, ".uploadFile - " +lf.getName());
            ftp.changeDirectory(remoteDir);
            boolean done = ftp.upload(lf.getName(), lf);
            if(ls != null) { ls.fileUploaded(done, lf); }
         });
      }
   }

   /**
    * Runs on the caller's thread and blocks until any queued task holding the ftp monitor
    * finishes.
    */
   public boolean renameFtp(String from, String to) {
      synchronized (ftp) {
         return connect("env").rename(from, to);
      }
   }

   public FileRef getFile(String path) {
      return ftp.localFile(path);
   }

   /**
    * Stops the queue, then disconnects the shared client.
    */
   public void dispose() {
      executor.shutdown();
      executor.shutdownNow();
      ftp.disconnect();
      Log.debug(this, ".dispose");
   }

   @Override
   public void finalize() {
      dispose();
   }


   /// Main -------------------------------------------------------------------------------------///

   public static void main(String... args) {
      FtpClient ftp = new FtpClient(false, false, 180);
      ftp.setServer(Adex.FTPUser());
      Utils.printInline("\nFtpDown " +ftp.list().toString().replace(", ", "\n"));
      ftp.disconnect();
   }
}
