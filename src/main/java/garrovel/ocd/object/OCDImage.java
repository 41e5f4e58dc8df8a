package garrovel.ocd.object;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.xml.XmlNode;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;

/**
 * A bitmap drawn on the page: its pixels are an entry of the document's images, named by the
 * file name; the transform maps the pixel box (0, 0, width, height) onto the page.
 */
public class OCDImage extends OCDPaintableLeaf
{
	public static final String TAG = "image";

	/**
	 * A missing href on read leaves this null rather than empty.
	 */
	protected String filename = "";
	protected int width, height;
	protected String role;
	/** Encoded pixels not yet handed to the document's images. */
	protected transient byte[] data;

	public OCDImage()
	{
		this(null);
	}

	public OCDImage(OCDNode parent)
	{
		super(TAG, parent);
	}

	/** A name made from the size and a hash of the bytes, so equal images share one entry. */
	public static String Filename(int width, int height, byte[] bytes, String ext)
	{
		// Equal bytes at the same size always give the same name, such as
		// "img-640x480-1a2b3c.png".
		return "img-" + width + "x" + height + "-" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "." + ext;
	}

	public String filename() { return filename; }
	public void setFilename(String name) { filename = name; }
	public int width() { return width; }
	public int height() { return height; }
	public void setWidth(int w) { width = w; }
	public void setHeight(int h) { height = h; }
	public void setDimension(int w, int h) { width = w; height = h; }
	public void setSize(int w, int h) { width = w; height = h; }
	public void setName(String name) { set("name", name); }
	public String role() { return role; }
	public void setRole(String role) { this.role = role; }
	public boolean isRole(String role) { return role != null && role.equals(this.role); }

	/** An image that shows a view of the page, such as its background scan. */
	public boolean isView()
	{
		return isRole("background") || isRole("view");
	}

	public void setData(byte[] bytes)
	{
		data = bytes;
	}

	/** The encoded pixels: the ones set on the image, else the document's entry. */
	public byte[] data()
	{
		// Pixels set on the image win over the document's entry. A detached image without its own
		// pixels gives null.
		if (data != null) return data;
		OCDDocument doc = document();
		OCDImageEntry entry = doc == null ? null : doc.imageHandler.get(filename);
		return entry == null ? null : entry.data();
	}

	/**
	 * Sets the pixels, encoded as JPEG with the quality when the name ends in .jpg or .jpeg, else
	 * as PNG.
	 */
	public void setImage(String name, BufferedImage image, double quality)
	{
		filename = name;
		width = image.getWidth();
		height = image.getHeight();
		data = Encode(image, name, quality);
	}

	public void setImage(String name, int width, int height, byte[] bytes)
	{
		filename = name;
		this.width = width;
		this.height = height;
		data = bytes;
	}

	static byte[] Encode(BufferedImage image, String name, double quality)
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			String n = name.toLowerCase();
			if (n.endsWith(".jpg") || n.endsWith(".jpeg"))
			{
				// JPEG has no alpha, so the image is drawn over white into RGB first; transparent
				// pixels come out white.
				BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
				rgb.createGraphics().drawImage(image, 0, 0, java.awt.Color.WHITE, null);
				ImageWriter w = ImageIO.getImageWritersByFormatName("jpeg").next();
				ImageWriteParam p = w.getDefaultWriteParam();
				p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				// A quality outside (0, 1], such as -1 or 0, falls back to 0.9.
				p.setCompressionQuality((float) (quality > 0 && quality <= 1 ? quality : 0.9));
				MemoryCacheImageOutputStream ios = new MemoryCacheImageOutputStream(out);
				w.setOutput(ios);
				w.write(null, new IIOImage(rgb, null, null), p);
				ios.close();
				w.dispose();
			}
			else ImageIO.write(image, "png", out);
			return out.toByteArray();
		}
		catch (IOException e)
		{
			// Writing to memory still declares IOException; it is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	/** The decoded pixels, null when the image has no data. */
	public ArgbBitmap bitmap()
	{
		byte[] bytes = data();
		if (bytes == null) return null;
		try
		{
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
			// ImageIO.read gives null for a format it cannot decode.
			if (img == null) return null;
			// Redrawn into ARGB, so callers get one pixel layout whatever the stored format. Every
			// call decodes again.
			ArgbBitmap bmp = new ArgbBitmap(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
			bmp.createGraphics().drawImage(img, 0, 0, null);
			return bmp;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public javafx.scene.image.Image fxImage()
	{
		byte[] bytes = data();
		return bytes == null ? null : new javafx.scene.image.Image(new ByteArrayInputStream(bytes));
	}

	/** Pixels per inch across, the page unit being a 1/dpi inch of the document. */
	public float dpiX()
	{
		OCDDocument doc = document();
		double w = bounds().width;
		// The document's dpi times pixels over page width; 72 when detached. 2550 pixels over 612
		// units at 72 gives 300. A zero width counts as 1.
		return (float) ((doc == null ? 72 : doc.dpi()) * width / (w == 0 ? 1 : w));
	}

	public float dpiY()
	{
		OCDDocument doc = document();
		double h = bounds().height;
		return (float) ((doc == null ? 72 : doc.dpi()) * height / (h == 0 ? 1 : h));
	}

	/** Writes the encoded pixels to the file. */
	public boolean write(java.io.File file)
	{
		byte[] bytes = data();
		if (bytes == null) return false;
		try
		{
			java.nio.file.Files.write(file.toPath(), bytes);
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/** Maps the pixels onto the box of the page. */
	public void setImageView(unnamed.Bounds3 box)
	{
		// 1000 pixels into a 500-unit box scale by 0.5. A zero pixel size keeps scale 1.
		setTransform(width == 0 ? 1 : box.width / width, 0, 0, height == 0 ? 1 : box.height / height, box.x, box.y);
	}

	/** The image itself: its transform already maps its pixels on the page. */
	public OCDImage normalize()
	{
		return this;
	}

	@Override
	protected Rectangle2D localBox()
	{
		return new Rectangle2D.Float(0, 0, width, height);
	}

	@Override
	public OCDImage copy()
	{
		OCDImage i = new OCDImage(parent());
		copyTo(i);
		return i;
	}

	@Override
	public <N extends XmlNode> N copyTo(N node)
	{
		super.copyTo(node);
		if (node instanceof OCDImage)
		{
			OCDImage i = (OCDImage) node;
			i.filename = filename;
			i.width = width;
			i.height = height;
			i.role = role;
			// The encoded bytes are shared with the copy, not duplicated.
			i.data = data;
		}
		return node;
	}

	@Override
	public java.util.Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
	{
		// href is always written, even when null.
		writer.writeAttribute("href", filename);
		writer.writeAttribute("width", "" + width);
		writer.writeAttribute("height", "" + height);
		if (role != null) writer.writeAttribute("role", role);
		return super.writeAttributes(writer);
	}

	@Override
	public void readAttributes(XmlReader reader)
	{
		super.readAttributes(reader);
		filename = take("href");
		width = (int) take("width", 0);
		height = (int) take("height", 0);
		role = take("role");
	}

	public boolean isBackground()
	{
		return isRole("background");
	}
}
