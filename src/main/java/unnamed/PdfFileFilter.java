/*
 * File filter that accepts names ending in ".pdf" in any letter case, so "A.PDF" passes; the
 * converter field is kept, but accept does not read it.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

class PdfFileFilter implements FileFilter {
	
	final BookConverter converter;
	
	PdfFileFilter(BookConverter converter) {
		this.converter = converter;
	}
	
	@Override
	public boolean accept(File file) {
		return file.getName().toLowerCase().endsWith(".pdf");
	}
	
}
