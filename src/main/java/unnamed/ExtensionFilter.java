/*
 * File name filter that accepts names ending in a dot plus the given extension, ignoring case,
 * e.g. "pdf" accepts "Report.PDF".
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class ExtensionFilter implements FilenameFilter {
	String extension;

	public ExtensionFilter(String extension) {
		this.extension = "." + extension.toLowerCase();
	}

	@Override
	public boolean accept(File directory, String filename) {
		boolean fileOK = true;
		if (extension != null) {
		if (!filename.toLowerCase().endsWith(extension)) {
			fileOK = false;
		}
		}
		return fileOK;
	}
}
