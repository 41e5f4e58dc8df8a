/*
 * Loads the matching XML files of two directories into maps keyed by file name. In name order, it
 * then reports files absent from the target and files whose byte lengths differ. The comparison
 * runs from the constructor, so creating an instance does the whole job; main does this with the
 * two fixed directories.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public class DirectoryComparer extends XmlTool {

	private final static String sourceDir = "C:\\Users\\user\\Desktop\\PON\\akoma20170131";
	private final static String targetDir = "C:\\Users\\user\\Desktop\\PON\\akomaNtoso";
	private HashMap<String, FileRef> sourceFiles;
	private HashMap<String, FileRef> targetFiles;


	public DirectoryComparer(String sourceDir, String targetDir) {
		// Both maps are keyed by getFileName, so a name seen twice in one directory keeps only the
		// last file put.
		sourceFiles = loadFiles(sourceDir);
		targetFiles = loadFiles(targetDir);
		compareFiles();
	}


	private void compareFiles() {
		if(sourceFiles.size()!=targetFiles.size()) {
			System.out.println("Different amount of files");
		}
		// Sorting the names gives a stable report order; only names in the source map are looked
		// up, so a file present only in the target shows only through the count message.
		String[] fileNames = sourceFiles.keySet().toArray(new String[0]);
		Arrays.sort(fileNames);
		for(String fileName : fileNames) {
			if(!targetFiles.containsKey(fileName)) {
				System.out.println("Find not found "+fileName);
			} else {
				byte[] fileData1 = sourceFiles.get(fileName).readBytes();
				byte[] fileData2 = targetFiles.get(fileName).readBytes();
				
				String mark1 = "";
				String mark2 = "";
				int charCount = 1;
				int lnCount = 1;
				int crConCount = 1;
				int quotCount = 1;
				int emptCount = 1;
				int spacCount = 1;
				int wrongCount = 1;
				int newlCount = 1;
				
				if(fileData1.length!=fileData2.length) {
					System.out.println(fileName+": different sizes >> "+Math.abs(fileData1.length-fileData2.length)+" >> "+fileData1.length+" and "+fileData2.length);
				}
				
				int len = Math.min(fileData1.length, fileData2.length);
				int errors = 0;
				int newErrors = 0;
			}
		}
	}


	private HashMap<String,FileRef> loadFiles(String directory) {
		HashMap<String,FileRef> list = new HashMap<>();
		for(FileRef file : FileRef.of(directory).filter("^(BS|CS|RS)_1947_[0-9][0-9]", new String[]{".xml"})) {
			list.put(file.getFileName(), file);
		}
		return list;
	}


	public static void main(String[] args) {
		new DirectoryComparer(sourceDir, targetDir);
	}
}
