/*
 * Scans one fixed directory for .epub files, runs each through EPubChecker.Check and, while moving
 * is enabled, moves each file judged valid into a second fixed directory. main builds one
 * instance, and the constructor does all the work: it lists files through EpubFileFilter, calls
 * processFile for each in listing order, then prints the number of files checked. The directories
 * are Windows-style path strings held in static fields, and the count is an instance field that
 * the constructor and processFile share.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;

import garrovel.format.epub.postprod.EPubChecker;

public class EpubBatchChecker { 
	
	private static boolean moveValidFiles = true;
	private static HashSet<String> seenNames = new HashSet<>();
	private static String sourceDir = "d:\\sample\\books";
	private static String validDir = "d:\\sample\\books\\valid";
	/**
	 * Counts only files actually handed to the checker; a file found missing at processing time is
	 * reported and not counted.
	 */
	private int processedCount = 0;
	
    public EpubBatchChecker(String baseDir) {    	
    	final FileRef[] fc = listEpubFiles();  	
    	
		for (int i=0; i < fc.length ;i++) {
			String name = fc[i].getName();
			processFile(fc[i], name);
		}   	

		System.out.println("done\r\n" + processedCount);
    }
    
    private void processFile(FileRef fileRef, String name) {    	
    	if(!fileRef.exists()) {
    		System.err.println("file doesn't exist: " + fileRef.getPath());
    		return;
    	}

		System.out.println("processing " + fileRef.getAbsolutePath());

		String errors = EPubChecker.Check(fileRef);
		processedCount++;

		// A file is invalid only when the report is non-empty and contains "error" in any letter
		// case; an empty report, or one without that word, is treated as valid and the file may be
		// moved.
		if (errors.length() > 0 && errors.toLowerCase().contains("error")) {
			System.err.println("invalid file: " + fileRef.getPath());
 		} else {
 			System.out.println("valid file: " + fileRef.getPath());

 			if(moveValidFiles) {
			 	// move valid file
				Path source = FileSystems.getDefault().getPath(fileRef.getAbsolutePath());
				FileRef dest = new FileRef(validDir);				
				// The target is the valid directory's absolute path joined with a backslash and
				// the original file name.
				Path target = FileSystems.getDefault().getPath(dest.getAbsolutePath() + "\\" + fileRef.getName());
				System.out.println("move " + target.toString());
				
				try {
					// ATOMIC_MOVE either moves the file in one operation or throws; the stack
					// trace is printed and the constructor goes on with the next file.
					Files.move(source, target, StandardCopyOption.ATOMIC_MOVE);
				} catch (IOException e) {
					e.printStackTrace();
				} 
			}
 		}
    }
    
	public static void main(String[] args) {		    
		PrintStream saved = System.out;
	 	 
	 	try {
	 		new EpubBatchChecker(moveValidFiles ? sourceDir : validDir);
	 	} catch(Exception e) {
	 		e.printStackTrace();
	 	}

	 	System.setOut(saved);	
	}
	
	final private FileRef[] listEpubFiles() { 
		FileRef dir = new FileRef(sourceDir);
		return dir.listFiles(new EpubFileFilter(this));
	}
}
