/*
 * Root of a node tree backed by a zip package on disk. It keeps the package path, opens the
 * archive on first use and reuses it, and lets entries open their streams through it. close()
 * drops the archive so that the next access reopens it. Every node reaches this object through
 * document(), where the upward search stops.
 */
package garrovel.format.microsoft.object;

import java.io.File;
import java.io.InputStream;

import garrovel.common.Log;
import garrovel.common.collection.ItemList;
import garrovel.common.xml.XmlWriter;

import unnamed.Archive;
import unnamed.FileRef;

public class MsDocument extends MsEntry {
  public MsRelationships rels;

  protected Archive zipFile;
  protected String filePath;
  
  public String nsXml = "xml:";
  public MsDocument(Object type, MsNode parent, String dir, String filename) {
    super(type, parent, dir, filename);

    // Relationships sit in a _rels folder beside the part: dir "word/" with filename
    // "document.xml" gives "word/_rels/document.xml.rels".
    rels = new MsRelationships(this, dir + "_rels/" + filename + ".rels");

  }
  
  /* -------------------------------------------------------- */
  /* Zip Archive                                              */
  /* -------------------------------------------------------- */
  public Archive zipFile() {
    // Without a usable path there is no archive and callers get null. Once opened, the archive is
    // reused until close(), even if setFilePath changes the path in between.
    if (!FileRef.isPathSet(filePath))
      return null;
    return (this.zipFile == null) ? this.zipFile = new Archive(filePath) : zipFile;
  }
  /* -------------------------------------------------------- */
  public boolean existsZipEntry(String path) {
    Archive zip = zipFile();
    return (zip == null) ? false : zip.containsEntry(path);
  }
  /* -------------------------------------------------------- */
  public void loadZipEntry(MsEntry entry) {
    // Parses the entry's content from the archive, using the entry's own path within the package.
    entry.readNode(zipFile().openEntry(entry.entryFilepath()));
  }
  /* -------------------------------------------------------- */
  public InputStream zipStream(String entryPath) {
    Archive zip = zipFile();
    return (zip == null) ? null : zip.openEntry(entryPath);
  }
  /* -------------------------------------------------------- */
  public synchronized ItemList<String> zipPaths() {
    return zipFile().entryNames();
  }
  /* -------------------------------------------------------- */
  public synchronized void close() {
    if (zipFile != null)
      zipFile.close();
    // Clearing the field makes the next zipFile() call reopen the archive from the current path.
    zipFile = null;
  }
  /* -------------------------------------------------------- */
  public File fileDirectory() { 
    if (filePath == null)
      return FileRef.defaultDirectory();
    return new FileRef(filePath).getDirectory();
  }
  /* -------------------------------------------------------- */
  public String fileName() { 
    if (filePath == null)
      return "noname";
    return new FileRef(filePath).getName();
  }
  /* -------------------------------------------------------- */
  public String filePath() { 
    return filePath; 
  }
  /* -------------------------------------------------------- */
  public void setFilePath(String filepath) { 
    filePath = filepath; 
  }
  /* -------------------------------------------------------- */
  public synchronized String swapFile(String newPath, boolean forceSwap) {
    // The archive is closed first so the file is not held open while it is deleted, renamed or
    // replaced.
    close();
    if (forceSwap) {
      // A forced swap keeps the original path: the old file is deleted and the new one is renamed
      // onto it. If either step fails, only a warning is logged and the old path is still
      // returned.
      if (!new FileRef(filePath).delete() || !new File(newPath).renameTo(new File(filePath)))
        Log.warn(this, ".swapFile - unable to swap OCD file: " + filePath);
    }
    else
      filePath = newPath;
    return filePath;
  }
  /* -------------------------------------------------------- */
  /* Name Space                                               */
  /* -------------------------------------------------------- */
  protected void xmlns(XmlWriter w, String ref, String uri, String path) {
    // The uri and path are joined directly, so uri "a/" with path "b" gives the value "a/b".
    w.writeAttribute("xmlns:" + ref, uri + path);
  }
  @Override
  public String ns() { return ns; }
  @Override
  public String nsXml() { return nsXml; }
  @Override
  public MsDocument document() { return this; }
  
  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    close();
  }
}
