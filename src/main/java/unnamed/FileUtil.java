/*
 * Static helpers for the working directory, the platform path separator, and testing whether dir
 * plus separator plus name exists.
 */
package unnamed;

import java.io.File;

public class FileUtil
{
	// Working directory of the program
	public static String getUserDir()
	{
		return System.getProperty("user.dir");
	}
	public static String getSeparator()
	{
		return File.separator; // Window =\ Mac/Unix =/
	}
	public static boolean fileExists(String dir, String name)
	{
		return new File(dir + getSeparator() + name).exists();
	}
}
