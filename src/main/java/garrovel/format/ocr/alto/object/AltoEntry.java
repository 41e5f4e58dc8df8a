package garrovel.format.ocr.alto.object;

import java.io.OutputStream;

import garrovel.common.xml.XmlChild;

import unnamed.ArchiveFile;
import unnamed.FileRef;

/**
 * A node that is one file entry of the ALTO archive, under entryPath.
 */
public class AltoEntry extends AltoNode
{
	/**
	 * The path of this node's file inside the archive.
	 */
	public String entryPath = "";

	/**
	 * An empty path makes the entry path the tag plus ".xml".
	 */
	public AltoEntry(Object tag, XmlChild parent) { this(tag, parent, ""); }

	public AltoEntry(Object tag, XmlChild parent, String path)
	{
		super(tag, parent);
		// An empty path defaults to the tag plus ".xml", such as "document.xml".
		entryPath = path == null || path.isEmpty() ? this.tag + ".xml" : path;
	}

	/**
	 * An exact, case-sensitive match against the full archive path.
	 */
	public boolean isEntry(String zipPath) { return entryPath().equals(zipPath); }

	public String entryPath() { return entryPath; }

	public void setEntryPath(String entryPath) { this.entryPath = entryPath; }

	public String entryFilename() { return FileRef.fileName(entryPath()); }

	public void writeEntry(OutputStream output) { writeNode(output); }

	/**
	 * Reads the archive entry when its name is this node's entry path.
	 */
	public boolean readEntryTry(ArchiveFile zipEntry)
	{
		// A null entry is never taken. A matching name returns true even when readNode fails, but
		// in-memory is set only on a successful read.
		if(zipEntry != null && isEntry(zipEntry.getName()))
		{
			if(readNode(zipEntry.openStream()))
				setInMemory(true);
			return true;
		}
		return false;
	}

	/**
	 * Marks the entry to be written again, and returns it for chaining.
	 */
	public AltoEntry modify()
	{
		setModified(true);
		return this;
	}
}
