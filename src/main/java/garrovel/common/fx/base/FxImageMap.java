/*
 * Loads images from files into a name-keyed value list by decoding each file with ArgbBitmap and
 * converting it to a JavaFX image. A missing file is logged as a warning and skipped. Each add
 * returns the map so calls can be chained.
 */
package garrovel.common.fx.base;

import javafx.scene.image.Image;

import garrovel.common.Log;
import garrovel.common.collection.BaseValueList;
import garrovel.common.graphics.ArgbBitmap;

import unnamed.FileRef;

/**
 * A mapping of images for JavaFX <code>Image</code> instances.
 */
@SuppressWarnings("all")
public class FxImageMap extends BaseValueList<Image> {


	public FxImageMap add(FileRef file) {
		// The key comes from file.name(true).
		return add(file.name(true), file);
	}


	public FxImageMap add(String name, FileRef file) {

		if (file.exists()) {
			put(name, ArgbBitmap.load(file).toFxImage() );
		}
		else {
			Log.warn(this, ".addFile - not found: " + file);
		}
		return this;
	}


	public FxImageMap add(String name, String localFileSpec) {
		return add(name, new FileRef(localFileSpec));
	}
}
