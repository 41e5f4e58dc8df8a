/*
 * Holds a scan image as bytes stored under scan/ in the document archive. The byte and OCDImage
 * constructors re-encode their input at once into LZW-compressed TIFF with 300 DPI resolution tags
 * and rename the entry to .tif. The archive-entry constructor only records the entry name. image()
 * then decodes the bytes with a TIFF reader, and bitmap() wraps the result as an ARGB bitmap.
 * main() is a manual check that converts the first image of a chosen TIFF into tiff.png.
 */
package garrovel.format.ocr.omnipage.object;

import com.github.jaiimageio.plugins.tiff.BaselineTIFFTagSet;
import com.github.jaiimageio.plugins.tiff.TIFFDirectory;
import com.github.jaiimageio.plugins.tiff.TIFFField;
import com.github.jaiimageio.plugins.tiff.TIFFTag;
import com.github.jaiimageio.impl.plugins.tiff.TIFFImageReader;
import com.github.jaiimageio.impl.plugins.tiff.TIFFImageWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.Decimals;
import garrovel.ocd.object.OCDImage;

import unnamed.FileChooser;
import unnamed.ArchiveFile;
import unnamed.FileRef;

public class OmniImageEntry extends OmniDataEntry {

	public static final String TAG = "image-entry";

	public OmniImageEntry() {super(TAG, null);}

	public OmniImageEntry( OmniNode parent, byte[] data, String entryFilename) {
		// The scan/ prefix matches the directory that OmniDocument.load() hands to the imager.
		super(TAG, parent, data, "scan/" + entryFilename);
		normalize();
	}

	/**
	 * No normalize() here, so the entry keeps its archive name and format.
	 */
	public OmniImageEntry( OmniNode parent, ArchiveFile zipEntry) {super(TAG, parent, zipEntry.getName());}

	public OmniImageEntry( OmniNode parent, OCDImage image) {
		super(TAG, parent, image.data(), "scan/" + image.filename());
		normalize();
	}

	// --- Images ---

	/**
	 * @return the zip entry image as an ARGB bitmap
	 */
	public ArgbBitmap bitmap() {return new ArgbBitmap( image() );}

	/**
	 * Re-encode image into TIFF using LZW compression and 300 DPI.
	 */
	public void normalize() {
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
			if (image ==null) Log.debug(this, ".normalize - null image");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			MemoryCacheImageOutputStream mcios = new MemoryCacheImageOutputStream(baos);

			// The TIFF writer is created directly, so encoding does not depend on ImageIO plugin
			// lookup.
			TIFFImageWriter writer = new TIFFImageWriter(null);
			int dpi = 300;
			ImageWriteParam tiffWriteParam = writer.getDefaultWriteParam();
			// Explicit mode must be set before a compression type can be chosen, and LZW is
			// lossless.
			tiffWriteParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			tiffWriteParam.setCompressionType("LZW");
			tiffWriteParam.setCompressionQuality(1);
			// Built from the same write parameters so the metadata matches the destination type
			// used below.
			IIOMetadata meta = createTiffMetadata(writer, tiffWriteParam, dpi);
			writer.setOutput(mcios);
			IIOImage iioImage = new IIOImage(image, null, meta);
			writer.write(null, iioImage, tiffWriteParam);
			writer.dispose();

			// Closing flushes the cached bytes into baos before they are copied out.
			mcios.close();

			// Reached only after a full write, so on failure the old data and path stay. Example:
			// scan/p1.png becomes scan/p1.tif.
			data = baos.toByteArray();
			entryPath = FileRef.replaceExtension(entryPath,  ".tif");
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds TIFF metadata carrying the given X and Y resolution.
	 */
	private IIOMetadata createTiffMetadata( ImageWriter writer, ImageWriteParam writeParam, int dpi) throws IIOInvalidTreeException {
		// Get image metadata
		IIOMetadata data = writer.getDefaultImageMetadata(writeParam.getDestinationType(), writeParam);
		// Convert default metadata to TIFF metadata
		TIFFDirectory dir = TIFFDirectory.createFromMetadata(data);
		// Get {X,Y} resolution tags
		BaselineTIFFTagSet base = BaselineTIFFTagSet.getInstance();
		TIFFTag tagXResolution = base.getTag(BaselineTIFFTagSet.TAG_X_RESOLUTION);
		TIFFTag tagYResolution = base.getTag(BaselineTIFFTagSet.TAG_Y_RESOLUTION);
		// Create {X,Y} resolution fields
		TIFFField fieldXNominalResolution = new TIFFField(tagXResolution, TIFFTag.TIFF_RATIONAL, 1, new long[][] {{dpi, 1}});
		TIFFField fieldYNominalResolution = new TIFFField(tagYResolution, TIFFTag.TIFF_RATIONAL, 1, new long[][] {{dpi, 1}});
		// Add {X,Y} resolution fields to TIFFDirectory
		dir.addTIFFField(fieldXNominalResolution);
		dir.addTIFFField(fieldYNominalResolution);
		// Return TIFF metadata so it can be injected into the image
		return dir.getAsMetadata();
	}

	public BufferedImage image() {
		try {
			MemoryCacheImageInputStream simis = new MemoryCacheImageInputStream(new ByteArrayInputStream(data()));
			TIFFImageReader reader = new TIFFImageReader(null);
			reader.setInput(simis);
			// Only the first image is decoded, so extra pages of a multi-page TIFF are ignored;
			// any failure yields null.
			BufferedImage image = reader.read(0);
			reader.dispose();
			simis.close();
			return image;
		} catch ( Exception e ) {
			e.printStackTrace();
			return null;
		}
	}

	public static void main( String ... args ) {
		Decimals.init();
		FileChooser chooser = new FileChooser();
		if(chooser.showOpen()){
			try {
				FileRef file = chooser.chosenFile();
				FileImageInputStream simis = new FileImageInputStream( file);
				TIFFImageReader reader = new TIFFImageReader(null);
				reader.setInput(simis);
				Log.debug(OmniImageEntry.class, ".main - nb image: "+reader.getNumImages(true));
				BufferedImage image = reader.read(0);
				reader.dispose();
				ImageIO.write(image, "png", FileRef.named("tiff.png"));
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	}

}
