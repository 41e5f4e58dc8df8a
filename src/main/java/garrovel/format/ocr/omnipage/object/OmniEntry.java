/*
 * Lets a node live as its own XML entry inside the document's archive, tracking the entry path and
 * reading the node back from it. The path can be changed as a whole, by file name or by directory,
 * and each of the last two setters recombines both halves through FileRef.
 */
package garrovel.format.ocr.omnipage.object;

import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Archive;
import unnamed.ArchiveFile;
import unnamed.FileRef;

/**
 * A Zip entry is a file entry within a Zip archive. The API of this class is useful for manipulating entry-specific
 * nodes inside an XML file which is a Zip entry.
 *
 */
public class OmniEntry extends OmniNode {

	public String entryPath = "";

	public OmniEntry( Object tag, OmniNode parent) {this(tag, parent, "");}

	public OmniEntry( Object tag, OmniNode parent, ArchiveFile archiveFile) {
		this(tag, parent, archiveFile.getName());
	}

	public OmniEntry( Object tag, OmniNode parent, String path) {
		super(tag, parent);
		// A null or empty path falls back to the tag plus .xml, so a node tagged page gets
		// page.xml.
		entryPath = (path == null || path.isEmpty()) ? this.tag +".xml" : path;
	}

	public boolean isEntry( String zipPath) {return entryPath.equals(zipPath);}

	public String entryPath() {return entryPath;}

	public void setEntryPath( String entryPath) {
		this.entryPath = entryPath;
	}

	public void setEntryFilename( String filename) {
		entryPath = entryDirectory() + filename;
	}

	public String entryFilename() {return FileRef.fileName(entryPath());}

	public void setEntryDirectory( String directory) {
		entryPath = directory + entryFilename();
	}

	public String entryDirectory() {return FileRef.parentPath(entryPath);}


	// --- Serialization ---

	public void writeEntry( OutputStream output) {writeNode(output);}

	public void readEntry( InputStream input) {
		// Only a successful parse marks the node as in memory; a null stream leaves it unchanged.
		if (input != null && readNode(input))
			setInMemory(true);
	}

	public boolean readEntryTry( ArchiveFile zipEntry) {
		// Reads only when the entry name equals this node's path exactly.
		if (zipEntry != null && isEntry(zipEntry.getName())) {
			readEntry(zipEntry.openStream());
			return true;
		}
		return false;
	}

	public InputStream zipInputStream() {
		OmniDocument doc = document();
		// Yields null when the node is detached from a document or the archive cannot be opened.
		Archive zip = null == doc ? null : doc.zipFile();
		return null == zip ? null : zip.openStream(this.entryPath());
	}

	// --- Node API ---
	public OmniEntry modify() {
		setModified(true);
		return this;
	}

}
