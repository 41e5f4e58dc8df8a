/*
 * Holds one page image as bytes and re-encodes it as an LZW-compressed TIFF tagged at 300 dpi,
 * changing the entry path's extension to .tif. The constructors that take bytes, a BufferedImage
 * or an OCD image prefix the path with "T/" and normalize at once. The archive-entry constructor
 * only records the entry name. image() decodes with a TIFF reader, so it expects the bytes to
 * already be TIFF.
 */
package garrovel.format.ocr.alto.object;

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
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import garrovel.common.Decimals;
import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.ocd.object.OCDImage;

import unnamed.ArchiveFile;
import unnamed.FileChooser;
import unnamed.FileRef;

public class AltoImageEntry extends AltoDataEntry
{
	public static final String TAG = "image-entry" ;

	public AltoImageEntry()
	{
		super(TAG,null);
	}
	public AltoImageEntry(AltoNode altoNode,byte[] imgData,String path)
	{
		// The raw bytes are stored first and then replaced by their normalized TIFF form.
		super(TAG,altoNode,imgData,"T/"+path);
		normalize() ;
	}
	public AltoImageEntry(AltoNode altoNode,BufferedImage bufferedImage,String path)
	{
		// No bytes yet; normalize(bufferedImage) produces the data.
		super(TAG,altoNode,null,"T/"+path);
		normalize(bufferedImage) ;
	}
	public AltoImageEntry(AltoNode altoNode,ArchiveFile zipEntry)
	{
		super(TAG,altoNode,zipEntry.getName());
	}
	public AltoImageEntry(AltoNode altoNode,OCDImage image)
	{
		super(TAG,altoNode,image.data(),"T/"+image.filename());
		normalize() ;
	}
	public ArgbBitmap bitmap()
	{
		return new ArgbBitmap(image());
	}

	/**
	 * Decodes the current bytes with whatever ImageIO readers exist. Any exception is printed and
	 * leaves the data as it was.
	 */
	public void normalize()
	{
		try
		{
			normalize(ImageIO.read(new ByteArrayInputStream(data))) ;
		}
		catch(Exception excp)
		{
			excp.printStackTrace() ;
		}
	}
	public void normalize(BufferedImage image)
	{
		try
		{
			// A null image is only logged. The write still runs, and any exception it raises is
			// caught below, leaving data and entryPath untouched.
			if(image==null)
			{
				Log.debug(this,".normalize - null image") ;
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream() ;
			MemoryCacheImageOutputStream output = new MemoryCacheImageOutputStream(buf) ;
			TIFFImageWriter tfw = new TIFFImageWriter(null) ;
			int IMAGE_RESOLUTION = 300 ;

			ImageWriteParam tiffWriteParam = tfw.getDefaultWriteParam() ;
			// Explicit mode must be set before a compression type is accepted. LZW is lossless, so
			// the quality setting does not reduce fidelity.
			tiffWriteParam.setCompressionMode(javax.imageio.ImageWriteParam.MODE_EXPLICIT) ;
			tiffWriteParam.setCompressionType("LZW") ;
			tiffWriteParam.setCompressionQuality(1.0f) ;

			IIOMetadata data = createResolutionMetadata(tfw,tiffWriteParam,IMAGE_RESOLUTION);

			tfw.setOutput(output) ;
			tfw.write(null,new IIOImage(image, null, data), tiffWriteParam) ;
			tfw.dispose() ;
			output.close() ;
			// The data and path change together, and only after the whole write has succeeded.
			this.data = buf.toByteArray();
			entryPath = FileRef.withExtension(entryPath, ".tif");
		}
		catch(Exception excp)
		{
			excp.printStackTrace() ;
		}
	}

	/**
	 * Starts from the writer's default metadata for the param's destination type. It adds X and Y
	 * resolution as the rational resolution/1, for example 300/1, and converts the result back to
	 * metadata.
	 */
	private IIOMetadata createResolutionMetadata(ImageWriter writer,ImageWriteParam writeParam, int resolution)
			throws IIOInvalidTreeException
	{
		ImageTypeSpecifier type = writeParam.getDestinationType() ;
		IIOMetadata metadata = writer.getDefaultImageMetadata(type, writeParam) ;
		TIFFDirectory dir = TIFFDirectory.createFromMetadata(metadata);
		BaselineTIFFTagSet base = BaselineTIFFTagSet.getInstance();

		TIFFTag widthTag = base.getTag(BaselineTIFFTagSet.TAG_X_RESOLUTION) ;
		TIFFTag heightTag = base.getTag(BaselineTIFFTagSet.TAG_Y_RESOLUTION) ;

		TIFFField widthField = new TIFFField(widthTag,TIFFTag.TIFF_RATIONAL, 1, new long[][] {{resolution, 1}}) ;
		TIFFField heightField = new TIFFField(heightTag,TIFFTag.TIFF_RATIONAL, 1, new long[][] {{resolution, 1}}) ;

		dir.addTIFFField(widthField) ;
		dir.addTIFFField(heightField) ;

		return dir.getAsMetadata();
	}



	/**
	 * Reads only image index 0 from data(). It returns null if decoding fails, for example when
	 * the bytes are not TIFF.
	 */
	public BufferedImage image()
	{
		try
		{
			MemoryCacheImageInputStream iis = new MemoryCacheImageInputStream(new
					ByteArrayInputStream(data())) ;

			TIFFImageReader myTiffReader =	new TIFFImageReader(null) ;
			myTiffReader.setInput(iis) ;
			BufferedImage bufferedImage = myTiffReader.read(0) ;
			myTiffReader.dispose() ;
			iis.close() ;
			return bufferedImage ;
		}
		catch(Exception exception)
		{
			exception.printStackTrace() ;
		}
		return null ;
	}


	/**
	 * Test utility that prints a chosen TIFF's image count and saves its first image as
	 * "tiff.png".
	 */
	public static void main(String[] args)
	{
		Decimals.init() ;
		FileChooser files = new FileChooser() ;

		if(files.showOpen())
		{
			try
			{
				FileRef myTiffFile = files.chosenFile() ;
				FileImageInputStream iis = new FileImageInputStream(myTiffFile);

				TIFFImageReader myTiffReader =	new TIFFImageReader(null) ;
				myTiffReader.setInput(iis) ;

				Log.debug(AltoImageEntry.class,".main - nb image: "+myTiffReader.getNumImages(true));
				BufferedImage bufferedImage = myTiffReader.read(0) ;
				myTiffReader.dispose() ;

				ImageIO.write(bufferedImage,"png",FileRef.of("tiff.png")) ;
			}
			catch(Exception excp) { excp.printStackTrace() ; }
		}
	}

}
