/*
 * For each subdirectory of the source root, checks that the matching epub outputs exist under the
 * output root: PDFI maps to EPUBI and PDFW to EPUBW, both named after the directory. Missing
 * folders or outputs are reported on stderr. processedFiles counts the outputs found and is
 * printed at the end.
 */
package unnamed;

public class EpubChecker {

	private static String sourceRoot = "F:\\NORTHWIND_PUBLISHING\\LOT_1.2";
	private static String outputRoot = "F:\\NORTHWIND_PUBLISHING\\ebooks2\\";
	
	/**
	 * Static, so the count is shared by every instance.
	 */
	private static int processedFiles = 0;
	
	public EpubChecker() {
		FileRef[] bookDirs = listBookDirectories();
		for (int i = 0; i < bookDirs.length; i++) {
			FileRef dir = bookDirs[i];
			String name = dir.getName();
			// Example: directory "B12" checks "B12\\PDFI\\B12.epub" against outputRoot +
			// "B12\\EPUBI\\B12.epub".
			check(new FileRef(dir + "\\PDFI\\" + name + ".epub"), name, true);
			check(new FileRef(dir + "\\PDFW\\" + name + ".epub"), name, false);
		}
		
		System.out.println("processed dirs " + bookDirs.length + "; processed files " + processedFiles);
		
	}

	private final void check(FileRef fileRef, String book, boolean internal) {
		// A missing source folder is only reported; the output check still runs.
		if(!fileRef.getParentFile().exists()) {
			System.err.println("dir not found " + fileRef.getName());
		}
		FileRef epub = new FileRef(outputRoot + book + "\\" + (internal ? "EPUBI" : "EPUBW") + "\\" + fileRef.getName());
		if(!epub.exists()) {
			System.err.println("file not found " + fileRef.getName());
		} else {
			processedFiles++;
		}
	}

	public static void main(String[] args) {
		new EpubChecker();
	}

	private final FileRef[] listBookDirectories() {
		return new FileRef(sourceRoot).listFiles(new DirectoryFilter(this));
	}
	
}
