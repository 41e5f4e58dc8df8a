/*
 * Node that maps to one file inside the zip package. The entry path is kept as a directory part
 * and a filename part, and their concatenation is the full path. The node can be read from a
 * stream, from a matching archive entry, or by searching a list of entries, and it records when
 * content has been parsed into memory. Streams come from the owning document's archive, found
 * through document().
 */
package garrovel.format.microsoft.object;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import garrovel.common.collection.DocumentList;

import unnamed.Archive;
import unnamed.ArchiveFile;
import unnamed.FileRef;

/**
 * 
 * XML NODE ENTRY
 * 
 */
public abstract class MsEntry extends MsNode {
  
  public String entryDirectory;
  public String entryFilename; 
  
  /**
   * Stays -1 until setEntryLength assigns a length.
   */
  public long entryLength = -1;
  public boolean isInMemory = false;
  
  public MsEntry(Object type, MsNode parent) {
    this(type, parent, (String)null, (String)null);
  }
  
  public MsEntry(Object type, MsNode parent, ArchiveFile entry) {
    this(type, parent, entry.getParentPath(), entry.getFileName());
  }
  
  public MsEntry(Object type, MsNode parent, String entryPath) {
    super(type, parent);
    entryDirectory = "";
    entryFilename = "";
    
    // With no slash, index is -1, so the directory becomes "" and the whole path becomes the
    // filename. "word/document.xml" splits into "word/" and "document.xml".
    int index = entryPath.lastIndexOf('/');
    this.entryDirectory = entryPath.substring(0, index+1);
    this.entryFilename = entryPath.substring(index+1);
  }
  
  public MsEntry(Object type, MsNode parent, String entryDirectory, String entryFilename) {
    super(type, parent);
    
    entryDirectory = (entryDirectory == null) ? "" : entryDirectory;
    // A missing filename falls back to the node's tag plus ".xml". A missing directory means the
    // package root.
    entryFilename = (entryFilename == null) ? tag+".xml" : entryFilename;
    
    this.entryDirectory = entryDirectory;
    this.entryFilename = entryFilename;
  }
  
  /* --------------------------------------------------------- */
  /* Zip Entry Accessors                                       */
  /* --------------------------------------------------------- */
  public boolean isEntry(String path) {
    // Matches the full path exactly, directory included.
    return entryFilepath().equals(path);
  }
  /* --------------------------------------------------------- */
  public long entryLength() {
    return entryLength;
  }
  /* --------------------------------------------------------- */
  public void setEntryLength(long length) {
    this.entryLength = length;
  }

  /* --------------------------------------------------------- */
  public String entryFilepath() {
    return entryDirectory + entryFilename;
  }
  /* --------------------------------------------------------- */
  public void setEntryFilepath(String value) {
    entryDirectory = FileRef.directoryOf(value);
    entryFilename = FileRef.nameOf(value);;
  }
  /* --------------------------------------------------------- */
  public String entryFilename() {
    return entryFilename;
  }
  /* --------------------------------------------------------- */
  public void setEntryFilename(String value) {
    entryFilename = value;
  }
  /* --------------------------------------------------------- */
  public String entryDirectory() {
    return entryDirectory;
  }
  /* --------------------------------------------------------- */
  public void setEntryDirectory(String value) {
    entryDirectory = value;
  }
  /* --------------------------------------------------------- */
  public void setInMemory(boolean value) {
    isInMemory = value;
  }
  /* --------------------------------------------------------- */
  public boolean isInMemory() {
    return isInMemory;
  }

  /* --------------------------------------------------------- */
  /* Serialization                                             */
  /* --------------------------------------------------------- */
  public void writeEntry(OutputStream stream) {
    writeNode(stream);
  }
  /* --------------------------------------------------------- */
  public void readEntry(InputStream stream) {
    // isInMemory is set only when a stream exists and parsing reports success; a failed read
    // leaves it unchanged.
    if (stream != null && readNode(stream))
      isInMemory = true;
  }
  /* --------------------------------------------------------- */
  public boolean readEntryTry(ArchiveFile archiveEntry) {
    if (archiveEntry == null || !isEntry(archiveEntry.getName()))
      return false;
    // Returning true means the path matched, even if the read itself did not succeed.
    readEntry(archiveEntry.openStream());
    return true;
  }
  /* --------------------------------------------------------- */
  public boolean readEntryTry(DocumentList<ArchiveFile> entryList) {
    Iterator<ArchiveFile> it = entryList.iterator();
    while (it.hasNext()) {
      ArchiveFile entry = it.next();
      if (!readEntryTry(entry))
        continue;
      // The matched entry is removed from the list, so later searches through the same list skip
      // it and scan fewer items.
      it.remove();
      return true;
    }
    return false;
  }

  public InputStream zipInputStream() {
    MsDocument doc = document();
    Archive zip = (doc == null) ? null : doc.zipFile();
    // Null when the node is not attached to a document, or when the document has no archive.
    return (zip == null) ? null : zip.openEntry(entryFilepath());
  }

  
}
