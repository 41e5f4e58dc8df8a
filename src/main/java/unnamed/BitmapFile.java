/*
 * Front end over a Document5 decoder. The load methods gather the whole input into one byte array
 * and hand it to decodeBytes; the remaining methods ask the decoder for pages, entries and counts.
 * Page, image and frame numbers here are zero-based and are raised by one before they reach the
 * decoder, so number 0 asks the decoder for page 1. getImage turns a page bitmap into a one-bit
 * BufferedImage.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BitmapFile  {

	private Document5 decoder = new Document5();

	public void loadBytes(byte[] bytes) {
		decoder.loadBytes(bytes);
	}

	public void loadFile(File path) throws IOException, DecodeException {
		loadPath(path.getAbsolutePath());
	}

	public void loadPath(String path) throws IOException, DecodeException {
		InputStream stream = new FileInputStream(path);
		// The stream is closed in finally, even when reading or decoding throws.
		try {
			loadStream(stream);
		} finally {
			stream.close();
		}
	}

	/**
	 * Does not close the stream; whoever opened it must do so, as loadPath does.
	 */
	public void loadStream(InputStream stream) throws IOException, DecodeException {
		// The stream is read until its end.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int count;
		while ((count = stream.read(chunk)) != -1) {
			buffer.write(chunk, 0, count);
		}
		byte[] bytes = buffer.toByteArray();
		decodeBytes(bytes);
	}

	public void loadData(DataInput data) {
	}

	public void decodeBytes(byte[] bytes) throws DecodeException {
		decoder.decodeBytes(bytes);
	}

	public BufferedImage getImage(int number) {

		// Convert to the decoder's page numbering
		number += 1;

		Bitmap bitmap = decoder.getPage(number).getBitmap();
		byte[] decompressed = bitmap.getPixels(true);

		// No pixel data available
		if (decompressed == null) {
			return null;
		}

		// Copied so that the image's buffer is separate from the array getPixels returned.
		byte[] bitmapData = new byte[ decompressed.length ];
		System.arraycopy(decompressed, 0, bitmapData, 0, bitmapData.length);

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Index colour model
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
		// Packed raster with one bit per pixel and each row starting on a byte boundary, so the
		// data needs height rows of (width + 7) / 8 bytes, e.g. 3 bytes per row for width 20.
		image.setData(Raster.createPackedRaster( new DataBufferByte(bitmapData, bitmapData.length), width, height, 1, null));
		return image;
	}

	public boolean isLoaded() {
		return decoder.isLoaded();
	}

	public int countImages() {
		// The decoder's own count is used when it is loaded and nonzero; otherwise entries whose
		// type code is 0x30 are counted.
		int images = decoder.countImages();
		if (decoder.isLoaded() && images != 0) {
			return images;
		}

		// Otherwise count the image entries
		images = 0;
		List<Record2> entries = getEntries();
		for (Record2 entry : entries) {
			if (entry.getType().getCode() == 0x30) {
				images += 1;
			}
		}
		return images;
	}

	/**
	 * Returns a raw List; countImages treats its elements as Record2.
	 */
	public List getEntries() {
		return decoder.getEntries();
	}

	public Page2 getPage(int number) {
		// Convert to the decoder's page numbering
		number += 1;

		return decoder.getPage(number);
	}

	public Record2 getEntry(int index) {
		return decoder.getEntry(index);
	}

	public Bitmap getFrame(int index) {
		// Convert to the decoder's page numbering
		index += 1;

		return decoder.getPage(index).getBitmap();
	}

	public boolean isTruncated() {
		return decoder.isTruncated();
	}
}
