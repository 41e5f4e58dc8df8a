/*
 * Opens a file with the desktop's default application, returning false rather than throwing when
 * the file is missing, the desktop is unsupported or opening fails.
 */
package unnamed;

import java.awt.Desktop;
import java.io.File;

import garrovel.common.Log;

// ----------------------------------------------------------------------------
public class FileOpener 
{
	// --------------------------------------------------------------------------
	public static boolean openPath(String path)
	{
		// The path is resolved through FileRef.fromPath; a null or missing result logs a debug
		// line and returns false.
		return openFile(FileRef.fromPath(path));
	}
	
	// --------------------------------------------------------------------------
	public static boolean openFile(File f)
	{
		try
		{
			if (f == null || !f.exists())
			{
				Log.debug(FileOpener.class, ".Open - file not found: " + f);
				return false;
			}
			
			Desktop desktop = null;
			
			// On platforms without desktop integration it returns false at once and never calls
			// getDesktop.
			if (Desktop.isDesktopSupported())
			{
				desktop = Desktop.getDesktop();
				
			}
			else
			{
				return false;
				
			}

			// Any failure from the platform open call is caught below, printed, and reported as
			// false.
			desktop.open(f);

			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();

			return false;
		}
	}
}
