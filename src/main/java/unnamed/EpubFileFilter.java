/*
 * Accepts only files whose names end in .epub in any letter case, such as BOOK.EPUB.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

class EpubFileFilter implements FileFilter {
	final EpubBatchChecker owner;

	EpubFileFilter(EpubBatchChecker owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File f) {
		return f.getName().toLowerCase().endsWith(".epub");
	}		
}
