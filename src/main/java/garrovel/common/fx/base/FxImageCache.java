/*
 * Caches images by name in a BaseMap capped at a maximum count, with an optional memory cap
 * estimated at four bytes per pixel. A lookup tries the name as given, then its normalized form,
 * then the normalized name with png and then jpg appended. put evicts the eldest entries until the
 * estimate is within the cap, and then stores the new image.
 */
package garrovel.common.fx.base;

import java.util.Iterator;

import javafx.scene.image.Image;

import garrovel.common.collection.BaseMap;

import unnamed.FileRef;

/**
 * A cache of JavaFX <code>Image</code> instances.
 * Supports simple file names via <code>FileRef.normalize(name,true)</code>,
 * as well as extension matching via the "png" and "jpg" suffix append.
 */
@SuppressWarnings("all")
public class FxImageCache implements Iterable<Image> {

	/*  *******************************************************************************
	 *
	 *   Properties
	 *
	 * ******************************************************************************* */

	private BaseMap<String, Image> images = new BaseMap<>();
	/**
	 * A value of 0 means there is no byte limit.
	 */
	private long maxBytes;


	public FxImageCache(int maxImages, long maxMegabytes) {
		this.images.setCapacity(maxImages);
		// Megabytes are decimal here, so 50 becomes 50,000,000 bytes, and a zero or negative value
		// turns the byte limit off.
		this.maxBytes = maxMegabytes > 0L ? maxMegabytes * 1000000L : 0;
	}


	/*  *******************************************************************************
	 *
	 *   API
	 *
	 * ******************************************************************************* */

	public long bytesAllocated() {
		long bytes = 0;
		for (Image img : this) {
			// Each pixel is counted as four bytes, so a 100x50 image adds 20,000.
			bytes += img.getWidth() * img.getHeight()*4.0;
		}
		return bytes;
	}


	public Image image(String name) {
		
		if (images.containsKey(name)) {
			return images.get(name);
		}
		// name is reassigned here, so the png and jpg attempts below use the normalized name.
		if (images.containsKey(name = FileRef.normalize(name, true))) {
			return images.get(name);
		}
		if (images.containsKey(name+'.'+"png")) {
			return images.get(name+'.'+"png");
		}
		return images.get(name+'.'+"jpg");
	}


	@SuppressWarnings({ "unchecked" })
	public void put(String name, Object node) {
		// Values that are not Images are ignored without notice.
		if (node instanceof Image) {
			// The check runs before the new image is added, so the new image's own size is not
			// part of this comparison.
			while (maxBytes>0 && bytesAllocated() > maxBytes) {
				images.removeEldest();
			}
			images.put(name, (Image) node);
		}
	}


	public int size() {
		return images.size();
	}


	public void clear() {
		images.clear();
	}


	// ===================================================================================
	//   Java Iterator
	// ===================================================================================


	@Override
	public Iterator<Image> iterator() {
		return images.values().iterator();
	}
}
