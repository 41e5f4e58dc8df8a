package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class IdmlArchive {

	/**
	 * Holds an empty string, so only entries whose resolved file name is empty are skipped.
	 */
	private static final Object SKIP_NAME = ""; // entries with this file name are skipped
	private String idValue = "";
	private File sourceFile, tempDir;

	/**
	 * Opens an IDML archive and stores its contents inside a temporary directory.
	 * 
	 * @param sourceFile the IDML archive file
	 * @throws ParseException2 if the archive couldn't be opened or extracted
	 */
	public final void extract(File sourceFile) throws ParseException2 {

		try {
			this.sourceFile = sourceFile;
			ZipFile zipFile = new ZipFile(sourceFile);

			// Find a unique temporary folder
			Random r = new Random(19811205L);
			// The fixed seed gives the same candidate sequence on every run; the loop moves on
			// past folders that already exist.
			String tempFolder = uniqueTempPath(sourceFile, r);
			while (new File(tempFolder).exists()) {
				tempFolder = uniqueTempPath(sourceFile, r);
			}

			// Create temporary folder
			tempDir = new File(tempFolder);
			tempDir.mkdirs();

			// Read each file from the zip package and extract content
			Enumeration entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				extractEntry(zipFile, entry);
			}
			zipFile.close();
			zipFile = null;
		} // end try
		catch (Exception e) {
			// Any failure, including a bad entry path, becomes this exception and the cause is
			// dropped.
			throw new ParseException2("unable to open the '" + sourceFile.getName() + "' file");
		}
	}

	private void extractEntry(ZipFile zipFile, ZipEntry entry) throws IOException {
	
		// Read a single file from the archive
		entry.getName();
		// Entry names are rewritten with the platform's separator.
		String name = entry.getName().replace('/', File.separatorChar);
		File outputFile = new File(tempDir.getPath() + File.separator + name);

		// The entry must resolve to a location inside the temporary directory
		String basePath = tempDir.getCanonicalPath() + File.separator;
		// Rejects entries such as "../x" that would resolve outside the temporary directory.
		if (!outputFile.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("archive entry outside of the target directory: " + entry.getName());
		}

		// If the entry lies in a subfolder (for instance "Spreads"),
		// then create the directory tree
		int backslash = name.indexOf(File.separatorChar);
		if (backslash != -1) {
			File parentDirectory = outputFile.getParentFile();
			// Only entries with a backslash get their parents created; top-level entries need
			// none.
			new File(parentDirectory.getPath()).mkdirs();
		}

		// Directory entries only create the directory
		if (entry.isDirectory()) {
			outputFile.mkdirs();
			return;
		}

		// Skip?
		if (outputFile.getName().equals(SKIP_NAME)) {
			return;
		}
		if (!outputFile.exists()) {
			outputFile.createNewFile();
		}

		InputStream inputStream = zipFile.getInputStream(entry);
		FileOutputStream outputStream = new FileOutputStream(outputFile);
		int bufSize = 2048;
		byte[] readBuffer = new byte[bufSize];
		int bytesIn = 0;

		// Read from the zip file to the temporary file
		while ((bytesIn = inputStream.read(readBuffer)) > 0) {
			outputStream.write(readBuffer, 0, bytesIn);
		}
		outputStream.flush();
		outputStream.close();
		inputStream.close();
		inputStream = null;
		outputStream = null;
		readBuffer = null;
	}

	public InputStream openTempFile(String filename) throws FileNotFoundException {

		InputStream inputStream = null;
		// Valid only after extract has set tempDir; otherwise this throws NullPointerException.
		inputStream = new FileInputStream(tempDir.getPath() + "/" + filename);

		return inputStream;
	}

	/**
	 * Determines a path for the directory to use to extract the IDML archive.
	 * 
	 * @param inputFile the IDML file
	 * @param r a Random object
	 * @return the temporary directory path "parent/idml_tempXYZ" where XYZ is an integer value.
	 */
	private String uniqueTempPath(File inputFile, Random r) {
		
		// Math.abs(Integer.MIN_VALUE) stays negative, so the suffix can carry a minus sign.
		int uniqueValue = Math.abs(r.nextInt());
		return inputFile.getParent() + "/idml_temp" + uniqueValue;
	}

	public String replaceIdPlaceholder(String text) {
		// Replaces every "$ID" occurrence; the default value is empty until setIdValue is called.
		return text.replace("$ID", idValue);
	}

	public void setIdValue(String id) {
		idValue = id;
	}

	public String getTempDirPath() {
		return tempDir.getPath() + "/";
	}

	private void deleteRecursively(File dir) throws IOException {

		if (dir.isDirectory()) {
			// listFiles returns null if the directory cannot be read, which makes the loop throw.
			File[] innerFiles = dir.listFiles();
			for (File inner : innerFiles) {
				deleteRecursively(inner);
			}
		}
		dir.delete();
	}

	public void cleanup() {

		try {
			deleteRecursively(tempDir);
		} catch (IOException e) {
			System.err.println("Failed to delete temporary IDML dir: " + tempDir);
		}
		// Also deletes the source IDML file, not just the extracted copy.
		boolean deletedOriginal = sourceFile.delete();
		if (!deletedOriginal) {
			System.err.println("Failed to delete temporary IDML file: " + sourceFile);
		}
	}
}
