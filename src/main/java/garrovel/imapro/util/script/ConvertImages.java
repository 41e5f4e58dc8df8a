/*
 * Converts every PNG in one fixed folder to a JPEG at quality 0.95, written beside it under the
 * same name, and logs each file before converting it.
 */
package garrovel.imapro.util.script;

import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;

import unnamed.FileRef;

public class ConvertImages {
	

	public static void ConvertFiles () {
		
		for (FileRef file : FileRef.folder("E:/stavaier/")
									.files(".png")) {
			Log.info(ConvertImages.class, " - converting "+file.path());
			
			ArgbBitmap.load(file)
				.toRgb()
				.write(file.withExtension(".jpg"), 0.95);
		}
	}

	public static void main (String... args) {
		ConvertFiles();
	}
	
}
