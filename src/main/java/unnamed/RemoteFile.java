/*
 * Wraps an Apache Commons Net FTPFile and exposes its name and size, handing name changes such as
 * stripping or swapping extensions to FileRef helpers.
 */
package unnamed;

import org.apache.commons.net.ftp.FTPFile;

public class RemoteFile {

	private FTPFile file;
	
	public RemoteFile(FTPFile file) {
		this.file = file;
	}
	
	public String getName() {
		return file.getName();
	}
	
	public String getName(boolean strippedExtension) {
		return strippedExtension ? FileRef.stripExtension(getName(), true) : getName();
	}
	
	public String replaceName(String oldStr, String newStr) {
		// Only builds a new string from the name; nothing changes on the server.
		return file.getName().replace(oldStr, newStr);
	}
	
	public String getBaseName() {
		return FileRef.baseName(getName());
	}
	
	public String withExtension(String extension) {
		return FileRef.withExtension(getName(), extension);
	}
	
	public long getSize() {
		return file.getSize();
	}
	
	public long getLength() {
		// Alias for getSize.
		return getSize();
	}
	
	public boolean hasExtension(String ... ext) {
		return FileRef.hasExtension(getName(), ext);
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
