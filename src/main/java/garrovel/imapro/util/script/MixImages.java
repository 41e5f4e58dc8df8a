/*
 * Averages all JPEG images in the mix folder pixel by pixel. The first image seeds a ProImage,
 * later ones are added to it, and the sum is divided by the image count before mixed.jpg is
 * written.
 */
package garrovel.imapro.util.script;

import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.imapro.image.ProImage;

import unnamed.FileRef;

public class MixImages {

	public static void main (String... args) {
		FileRef inFolder = FileRef.resolve("mix/");
		int i = 0;
		ProImage img = null;
		for (FileRef file :	inFolder.files(".jpg",".jpeg")) {
			Log.debug(MixImages.class, " - "+file.path());
			ArgbBitmap bitmap = ArgbBitmap.load(file);
			if (img == null) {
				img = bitmap.toProImage();
			} else {
				img.add(bitmap);
			}
			i++;
		}
		// average of all images
		if (img != null) {
			img.divide(i);
			img.write(FileRef.resolve("mixed.jpg"));
		}
	}
}
