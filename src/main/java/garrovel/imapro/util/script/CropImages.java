/*
 * Crops the bottom 250 pixel rows off each file in a fixed desktop folder and writes the result as
 * JPEG. Loading happens on the main thread, while cropping and writing run on the shared task
 * pool.
 */
package garrovel.imapro.util.script;

import javax.imageio.ImageIO;

import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;

import unnamed.FileRef;
import unnamed.TaskPool;

public class CropImages {

	
	private static TaskPool pool = new TaskPool();
	

	public static void main (String... args) {
		
		String folderName = "wed";
		
		for (FileRef file : new FileRef("C:/Users/user/Desktop/"+folderName).children()) {
			try {
				Log.debug(CropImages.class, " - "+file.path());
				ArgbBitmap bitmap = ArgbBitmap.load(file);
				// Every "/wed" in the path becomes "/wed_", so …/wed/a.png maps to …/wed_/a.png;
				// the parent folders are created before the task is queued.
				FileRef outFile = file.replace("/"+folderName, "/"+folderName+"_");
				outFile.createParentDirs(false);
				
				// crop the bottom 250 pixels away
				pool.submit(() -> {
					try {
						ImageIO.write(bitmap.crop(0.0F,0.0F,bitmap.getWidth(),bitmap.getHeight()-250), "jpg", outFile);
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
