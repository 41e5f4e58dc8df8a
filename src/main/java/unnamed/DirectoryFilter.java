/*
 * File filter that accepts only directories, used to list book folders; the owner field is kept,
 * but accept does not read it.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {
	
	final EpubChecker owner;
	
	DirectoryFilter(EpubChecker owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean accept(File file) {
		return file.isDirectory();
	}
	
}
