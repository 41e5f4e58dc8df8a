/*
 * Writes a BufferedImage as a one-page TIFF with a chosen compression and resolution tags, and
 * reads TIFF images and their metadata back. writeFile opens a file stream for writeStream, which
 * builds the metadata through createMetadata and writes the image. readMetadata flattens each
 * metadata tree into one PropertyMap through collectNodeProperties and putProperty, which turns
 * text entries into keyword-to-value pairs. Read and write errors are printed, not thrown.
 */
package garrovel.projects.fedlex.preprocessing;

import com.github.jaiimageio.plugins.tiff.BaselineTIFFTagSet;
import com.github.jaiimageio.plugins.tiff.TIFFDirectory;
import com.github.jaiimageio.plugins.tiff.TIFFField;
import com.github.jaiimageio.plugins.tiff.TIFFTag;
import com.github.jaiimageio.impl.plugins.tiff.TIFFImageReader;
import com.github.jaiimageio.impl.plugins.tiff.TIFFImageWriter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.IIOImage;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageOutputStream;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import garrovel.common.Log;
import garrovel.common.TextUtil;
import garrovel.common.collection.PropertyMap;
import garrovel.common.graphics.ArgbBitmap;

import unnamed.FileRef;

public class TiffWriter {

	/**
	 * These paths match the keyword and value attributes of a TextEntry node as flattened by
	 * collectNodeProperties.
	 */
	private static final String KEYWORD_PATH = "/Text/TextEntry/keyword";
	private static final String VALUE_PATH = "/Text/TextEntry/value";
	private static final String UNDEFINED_VALUE_PATH = "/TIFFIFD/TIFFField/TIFFUndefined/value";
	public BufferedImage image;
	/**
	 * Compression type name handed to the write parameters; it stays LZW unless
	 * withCcittCompression is called.
	 */
	public String compression = "LZW";

	public TiffWriter(final BufferedImage image) {
		this.image = image;
	}

	public TiffWriter withCcittCompression() {
		compression = "CCITT T.6";
		return this;
	}


	public void writeFile(final File outputFile, final int dpi) {
		try {
			final ImageOutputStream ios = new FileImageOutputStream(FileRef.prepareOutput(outputFile));
			writeStream(ios, dpi);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * The stream is closed after a successful write, so it cannot take a second image. On failure
	 * the exception is printed and the stream is left open.
	 */
	public void writeStream(final ImageOutputStream outputStream, final int dpi) {

		try {
			final TIFFImageWriter writer = new TIFFImageWriter(null);

			// Set compression
			ImageWriteParam writeParam = writer.getDefaultWriteParam();
			// The write parameters accept setCompressionType only in explicit mode.
			writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			writeParam.setCompressionType(compression);
			writeParam.setCompressionQuality(1F);

			// Create metadata
			final IIOMetadata md = createMetadata(writer, writeParam, dpi);

			writer.setOutput(outputStream);
			// No stream metadata is written; the image metadata carries the resolution fields.
			writer.write(null, new IIOImage(image, null, md), writeParam);
			writer.dispose();

			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Starts from the writer's default image metadata for these parameters and adds baseline tags
	 * 282 and 283 (XResolution and YResolution). Each is the rational dpi/1, e.g. 600/1 for 600
	 * dpi.
	 */
	private IIOMetadata createMetadata(final ImageWriter writer, final ImageWriteParam writeParam, int dpi)
			throws IIOInvalidTreeException {

		TIFFDirectory dir = TIFFDirectory
				.createFromMetadata(writer.getDefaultImageMetadata(writeParam.getDestinationType(), writeParam));

		final BaselineTIFFTagSet base = BaselineTIFFTagSet.getInstance();
		final TIFFTag tag282 = base.getTag(282), tag283 = base.getTag(283);

		TIFFField f;

		f = new TIFFField(tag282, TIFFTag.TIFF_RATIONAL, 1, new long[][] { { dpi, 1 } });
		dir.addTIFFField(f);

		f = new TIFFField(tag283, TIFFTag.TIFF_RATIONAL, 1, new long[][] { { dpi, 1 } });
		dir.addTIFFField(f);

		return dir.getAsMetadata();
	}

	public void loadImage(final File inputFile) {
		image = readImage(inputFile);
	}



	/**
	 * Flattens a DOM tree into props, keyed by slash-joined node names under pathFile. Each
	 * attribute goes under path/attributeName, and each child is visited with path/childName. The
	 * root's own name is never added, so readMetadata keys start below it, as in
	 * /Text/TextEntry/keyword. A null props is replaced by a new map.
	 */
	public static PropertyMap collectNodeProperties(PropertyMap props, final String pathFile, final Node node) {

		if (props == null)
			props = new PropertyMap();

		final NamedNodeMap nodeAttributes = node.getAttributes();
		if (nodeAttributes != null) {
			for (int i = 0; i < nodeAttributes.getLength(); ++i) {
				final Node attNode = nodeAttributes.item(i);
				putProperty(props, pathFile + "/" + attNode.getNodeName(), attNode.getNodeValue());
			}
		}

		if (node.hasChildNodes()) {
			final NodeList childNodeList = node.getChildNodes();
			for (int i = 0; i < childNodeList.getLength(); ++i) {
				final Node textNode = childNodeList.item(i);
				collectNodeProperties(props, pathFile + "/" + textNode.getNodeName(), textNode);
			}
		} else if (nodeAttributes == null) {
			putProperty(props, pathFile, node.getTextContent());
		}

		return props;
	}


	/**
	 * For a TextEntry value, the keyword held under KEYWORD_PATH is removed and the value is
	 * stored under the keyword itself. A repeated keyword is logged and overwritten, and a value
	 * with an empty keyword is dropped. All other paths are stored as given.
	 */
	private static void putProperty(final PropertyMap props,final String path, final String val) {
		// Skip undefined TIFF field values
		if (path.equals(UNDEFINED_VALUE_PATH))
			return;

		if (path.equals(VALUE_PATH)) {  // /Text/TextEntry/value
			String keyword = props.get(KEYWORD_PATH); // /Text/TextEntry/keyword
			if (TextUtil.hasText(keyword)) {
				props.remove(KEYWORD_PATH);
				if (props.containsKey(keyword)) {
					Log.debug(TiffWriter.class, ".add - key already in props: " + keyword);
				}
				props.put(keyword, val); // Use keyword as a key
			}

		} else
			props.put(path, val);
	}

	/**
	 * Reads metadata of image 0 only, in every format the reader reports, into one map; after an
	 * error the map keeps whatever was collected before it.
	 */
	public static PropertyMap readMetadata(final File inputFile) {

		PropertyMap props = new PropertyMap();
		try {
			final FileImageInputStream ios = new FileImageInputStream(inputFile);
			final TIFFImageReader reader = new TIFFImageReader(null);
			reader.setInput(ios);

			final IIOMetadata metadata = reader.getImageMetadata(0);
			final String[] fNames = metadata.getMetadataFormatNames();

			for (final String fName : fNames)
				collectNodeProperties(props, "", metadata.getAsTree(fName));

			reader.dispose();
			ios.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return props;
	}


	/**
	 * Returns null when the file cannot be read; only image 0 is loaded.
	 */
	public static ArgbBitmap readImage(final File inputFile) {
		ArgbBitmap image = null;
		try {
			final FileImageInputStream ios = new FileImageInputStream(inputFile);
			final TIFFImageReader reader = new TIFFImageReader(null);
			reader.setInput(ios);
			image = new ArgbBitmap(reader.read(0));

			reader.dispose();
			ios.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}


	public static TiffWriter forImage(BufferedImage image) {
		return new TiffWriter(image);
	}


	/**
	 * Logs one property per line by turning each ", " separator into a newline.
	 */
	public static void printTestMetadata(final String... args) {

		final PropertyMap props = TiffWriter.readMetadata(FileRef.of("test2.tif"));
		Log.debug(TiffWriter.class, " - " + props.toString().replace(", ", "\n"));
	}
}
