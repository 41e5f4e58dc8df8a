package garrovel.common.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import garrovel.imapro.image.ProImage;

import unnamed.Bounds3;
import unnamed.FileRef;

/**
 * The program's bitmap: a BufferedImage (ARGB unless made otherwise) that reads and writes image
 * files, crops, scales and converts. The methods that change its form return a new bitmap.
 * Sample values are from 0 to 255, grey values as floats from 0 to 1.
 */
public class ArgbBitmap extends BufferedImage
{
	/**
	 * Set by load and carried over by copy; the other new bitmaps start without it.
	 */
	private FileRef file;
	/**
	 * Carried over by copy, converted, crop and scale.
	 */
	private long pts;

	public ArgbBitmap(int width, int height)
	{
		this(width, height, TYPE_INT_ARGB);
	}

	public ArgbBitmap(int width, int height, int imageType)
	{
		// A width or height below 1 becomes 1, because BufferedImage refuses sizes of 0 or less.
		super(Math.max(1, width), Math.max(1, height), imageType);
	}

	public ArgbBitmap(int width, int height, boolean alpha)
	{
		this(width, height, alpha ? TYPE_INT_ARGB : TYPE_INT_RGB);
	}

	public ArgbBitmap(int width, int height, PixelFormat format)
	{
		this(width, height, format.imageType);
	}

	public ArgbBitmap(int width, int height, int imageType, Color background)
	{
		this(width, height, imageType);
		Graphics2D g = createGraphics();
		g.setColor(background);
		// The new pixels start at zero; this fill replaces them, alpha included.
		g.fillRect(0, 0, width, height);
		g.dispose();
	}

	/**
	 * A copy of the image, of the same pixel type when it has a standard one with no palette of
	 * its own, else ARGB (indexed and 1-bit images keep their colours and transparency).
	 */
	public ArgbBitmap(BufferedImage image)
	{
		// The constructor refuses TYPE_CUSTOM, and an indexed type would get a default palette
		// rather than the source's, so both become ARGB.
		this(image.getWidth(), image.getHeight(), image.getType() == TYPE_CUSTOM || image.getColorModel() instanceof IndexColorModel ? TYPE_INT_ARGB : image.getType());
		// With the same colour model the samples are copied as they are; otherwise drawImage
		// converts them.
		if (getColorModel().equals(image.getColorModel()))
			getRaster().setRect(image.getRaster());
		else {
			Graphics2D g = createGraphics();
			g.drawImage(image, 0, 0, null);
			g.dispose();
		}
	}

	// ---------------------------------------------------------------- reading and writing

	public static ArgbBitmap read(InputStream in)
	{
		try {
			BufferedImage image = ImageIO.read(in);
			// ImageIO.read returns null, not an exception, when no reader knows the format.
			if (image == null)
				throw new IOException("not an image the program can read");
			return new ArgbBitmap(image);
		} catch (IOException e) {
			// Every reader throws UncheckedIOException, never a checked exception.
			throw new UncheckedIOException(e);
		}
	}

	public static ArgbBitmap read(String path)
	{
		return load(new File(path));
	}

	public static ArgbBitmap load(String path)
	{
		return load(new File(path));
	}

	/**
	 * Reads the image file; the bitmap remembers it (file()).
	 */
	public static ArgbBitmap load(File f)
	{
		try (InputStream in = new FileInputStream(f)) {
			ArgbBitmap b = read(in);
			// A plain File is wrapped in a FileRef with the same path.
			b.file = f instanceof FileRef ? (FileRef) f : new FileRef(f.getPath());
			return b;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static ArgbBitmap decode(byte[] data)
	{
		return read(new ByteArrayInputStream(data));
	}

	public static ArgbBitmap fromBytes(byte[] data)
	{
		return decode(data);
	}

	/**
	 * The file this bitmap was read from, or null.
	 */
	public FileRef file()
	{
		return file;
	}

	/**
	 * Writes PNG, or JPEG at this quality (0 to 1); a negative quality means PNG. JPEG takes 8 bits
	 * a sample, so a 16-bit grey image is written as its 8-bit grey.
	 */
	public void write(OutputStream out, double quality)
	{
		try {
			if (quality < 0) {
				ImageIO.write(this, "png", out);
				return;
			}
			// JPEG has no alpha, so see-through pixels are laid over white first. 16-bit grey goes
			// to 8 bits, and RGB or 8-bit grey is written as it is.
			BufferedImage rgb = hasAlphaChannel() ? toRgb() : getType() == TYPE_USHORT_GRAY ? toGray() : this;
			// next() throws NoSuchElementException when no JPEG writer is registered.
			ImageWriter w = ImageIO.getImageWritersByFormatName("jpeg").next();
			ImageWriteParam p = w.getDefaultWriteParam();
			p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			// A quality above 1 is held at 1.
			p.setCompressionQuality((float) Math.min(1, quality));
			try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
				w.setOutput(ios);
				// Writes no metadata or thumbnail, only the pixels.
				w.write(null, new IIOImage(rgb, null, null), p);
			} finally {
				// The writer is released even when the write fails.
				w.dispose();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes the file as JPEG at this quality, whatever its name, or as PNG when its name ends with
	 * .png or the quality is negative; the folders it needs are made.
	 */
	public void write(File f, double quality)
	{
		// Only a .png name overrides the quality. Any other name with a quality of 0 or more gets
		// JPEG bytes.
		boolean png = f.getName().toLowerCase().endsWith(".png");
		try (OutputStream out = new java.io.BufferedOutputStream(new java.io.FileOutputStream(FileRef.prepareOutput(f)))) {
			write(out, png ? -1 : quality);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes the file, JPEG at quality 0.95 when its name ends with .jpg or .jpeg, else PNG.
	 */
	public void write(File f)
	{
		String name = f.getName().toLowerCase();
		write(f, name.endsWith(".jpg") || name.endsWith(".jpeg") ? 0.95 : -1);
	}

	/**
	 * As write(f, quality).
	 */
	public void save(File f, double quality)
	{
		write(f, quality);
	}

	public void save(String path)
	{
		write(new File(path));
	}

	public ArgbBitmap writeJpeg(File f, double quality)
	{
		String name = f.getName().toLowerCase();
		// Without .jpg or .jpeg, ".jpg" is appended: photo becomes photo.jpg, and photo.png
		// becomes photo.png.jpg, written as JPEG.
		write(name.endsWith(".jpg") || name.endsWith(".jpeg") ? f : new File(f.getPath() + ".jpg"), quality);
		return this;
	}

	/**
	 * The encoded image: PNG for a negative quality, else JPEG.
	 */
	public byte[] withQuality(double quality)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out, quality);
		return out.toByteArray();
	}

	/**
	 * A negative quality gives PNG bytes here too, despite the name.
	 */
	public byte[] toJpeg(double quality)
	{
		return withQuality(quality);
	}

	public byte[] jpegBytes(double quality)
	{
		return withQuality(quality);
	}

	// ---------------------------------------------------------------- measures

	public int width()
	{
		return getWidth();
	}

	public int height()
	{
		return getHeight();
	}

	public int intWidth()
	{
		return getWidth();
	}

	public int intHeight()
	{
		return getHeight();
	}

	public Bounds3 bounds()
	{
		return new Bounds3(0, 0, getWidth(), getHeight());
	}

	public ArgbBitmap image()
	{
		return this;
	}

	public ArgbBitmap toBufferedImage()
	{
		return this;
	}

	public javafx.scene.image.WritableImage toFxImage()
	{
		return javafx.embed.swing.SwingFXUtils.toFXImage(this, null);
	}

	public ImageFormat format()
	{
		// Only 8-bit grey counts as GRAY; 16-bit grey has no alpha, so it reports RGB.
		return getType() == TYPE_BYTE_GRAY ? ImageFormat.GRAY : hasAlphaChannel() ? ImageFormat.ARGB : ImageFormat.RGB;
	}

	private boolean hasAlphaChannel()
	{
		return getColorModel().hasAlpha();
	}

	/**
	 * True when the pixels have no alpha channel.
	 */
	public boolean isOpaque()
	{
		return !hasAlphaChannel();
	}

	/**
	 * True when some pixel is see-through: its alpha, out of levels steps (256 for all of them),
	 * is below the top one.
	 */
	public boolean hasAlpha(int levels)
	{
		if (!hasAlphaChannel())
			return false;
		for (int y = 0; y < getHeight(); y++)
			for (int x = 0; x < getWidth(); x++)
				if ((getRGB(x, y) >>> 24) * levels / 256 < levels - 1)
					return true;
		return false;
	}

	/**
	 * True when the bitmap holds at most this many distinct colours.
	 */
	public boolean hasFewColors(int max)
	{
		Set<Integer> colors = new HashSet<>();
		for (int y = 0; y < getHeight(); y++)
			for (int x = 0; x < getWidth(); x++)
				if (colors.add(getRGB(x, y)) && colors.size() > max)
					return false;
		return true;
	}

	public long pts()
	{
		return pts;
	}

	/**
	 * Stamps the bitmap with its time in a video (presentation time); returns this bitmap.
	 */
	public ArgbBitmap withPts(long pts)
	{
		this.pts = pts;
		return this;
	}

	// ---------------------------------------------------------------- pixels

	public int argb(int x, int y)
	{
		return getRGB(x, y);
	}

	public int getArgb(int x, int y)
	{
		return getRGB(x, y);
	}

	public int sample(int x, int y, int band)
	{
		return getRaster().getSample(x, y, band);
	}

	public int channel(int x, int y, int band)
	{
		return sample(x, y, band);
	}

	/**
	 * Sets the pixel from its samples (0 to 255): one grey value, or r, g, b (and a); a grey value
	 * on a colour bitmap sets all three colours, colours on a grey bitmap set their luma.
	 */
	public void setPixel(int x, int y, int[] v)
	{
		WritableRaster r = getRaster();
		// As many values as bands go to the raster as they are. On an ARGB bitmap the bands are r,
		// g, b, a, the same order v uses.
		if (v.length == r.getNumBands())
			r.setPixel(x, y, v);
		else if (v.length == 1)
			setRGB(x, y, 0xFF000000 | v[0] << 16 | v[0] << 8 | v[0]);
		else
			setRGB(x, y, (v.length > 3 ? v[3] : 255) << 24 | v[0] << 16 | v[1] << 8 | v[2]);
	}

	/**
	 * Sets an opaque pixel from r, g, b between 0 and 1.
	 */
	public void setPixel(int x, int y, float r, float g, float b)
	{
		setRGB(x, y, Color3.rgb2int(new float[] { r, g, b }));
	}

	public void setColor(int x, int y, Color c)
	{
		setRGB(x, y, c.getRGB());
	}

	/**
	 * Grey level from 0 to 255: the sample of a grey bitmap (a 16-bit one's high byte), else the
	 * luma of the colour.
	 */
	public int gray(int x, int y)
	{
		if (getType() == TYPE_BYTE_GRAY)
			return sample(x, y, 0);
		if (getType() == TYPE_USHORT_GRAY)
			return sample(x, y, 0) >> 8;
		return Math.round(Color3.luminosity(Color3.int2rgb(getRGB(x, y))) * 255);
	}

	public float getGray(int x, int y)
	{
		return gray(x, y) / 255f;
	}

	public void setGray(int x, int y, float v)
	{
		// Clamped: below 0 gives 0, and above 1 gives 255.
		int g = Math.max(0, Math.min(255, Math.round(v * 255)));
		setPixel(x, y, new int[] { g });
	}

	/**
	 * The grey level (0 to 255, as gray gives it) at a point between pixels, interpolated from the
	 * four around it; points outside take the nearest edge pixel.
	 */
	public int sampleGray(double x, double y)
	{
		int x0 = (int) Math.floor(x), y0 = (int) Math.floor(y);
		// floor, not a cast, so negative points go left. Example: x 2.25 is 75% of column 2 and
		// 25% of column 3.
		float fx = (float) (x - x0), fy = (float) (y - y0);
		float a = grayAt(x0, y0), b = grayAt(x0 + 1, y0), c = grayAt(x0, y0 + 1), d = grayAt(x0 + 1, y0 + 1);
		// The mix is from 0 to 1, as getGray gives it, so it is scaled back to 0..255.
		return Math.round(255 * ((a * (1 - fx) + b * fx) * (1 - fy) + (c * (1 - fx) + d * fx) * fy));
	}

	private float grayAt(int x, int y)
	{
		return getGray(Math.max(0, Math.min(getWidth() - 1, x)), Math.max(0, Math.min(getHeight() - 1, y)));
	}

	/**
	 * Grey levels of a region, by rows, less 128 (0..255 becomes -128..127), as OCRBinarizer and CC
	 * read them; the parts outside the bitmap are left out.
	 */
	public byte[][] grayRegion(int x, int y, int w, int h)
	{
		// Clipped to the bitmap: x -3 with w 10 keeps columns 0 to 6.
		int x0 = Math.max(0, x), y0 = Math.max(0, y), x1 = Math.min(getWidth(), x + w), y1 = Math.min(getHeight(), y + h);
		// When nothing is inside, the result is an array with no rows.
		if (x1 <= x0 || y1 <= y0)
			return new byte[0][0];
		byte[][] px = new byte[y1 - y0][x1 - x0];
		for (int j = y0; j < y1; j++)
			for (int i = x0; i < x1; i++)
				px[j - y0][i - x0] = (byte) (gray(i, j) - 128);
		return px;
	}

	public byte[][] bytes()
	{
		return grayRegion(0, 0, getWidth(), getHeight());
	}

	/**
	 * Wipes the bitmap: to transparent when it has alpha, else to white.
	 */
	public void clear()
	{
		canvas().clear();
	}

	// ---------------------------------------------------------------- drawing

	public Canvas canvas()
	{
		return new Canvas(this);
	}

	public Canvas createCanvas()
	{
		return canvas();
	}

	/**
	 * A copy with the other bitmap drawn over it, at the top-left corner.
	 */
	public ArgbBitmap overlay(BufferedImage top)
	{
		ArgbBitmap b = copy();
		b.canvas().drawImage(top);
		return b;
	}

	/**
	 * Mixes this bitmap and the other one into out: ratio 0 gives this one, 1 the other; with
	 * alpha set the alpha channel is mixed too, else out is opaque.
	 */
	public void blend(BufferedImage other, double ratio, boolean alpha, ArgbBitmap out)
	{
		// Only the area all three share is written; the rest of out keeps its pixels.
		int w = Math.min(Math.min(getWidth(), other.getWidth()), out.getWidth()), h = Math.min(Math.min(getHeight(), other.getHeight()), out.getHeight());
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int a = getRGB(x, y), b = other.getRGB(x, y), c = 0;
				for (int s = 0; s < 32; s += 8)
					c |= (int) Math.round((a >>> s & 255) * (1 - ratio) + (b >>> s & 255) * ratio) << s;
				// Without alpha the mixed alpha is dropped and the pixel made opaque.
				out.setRGB(x, y, alpha ? c : c | 0xFF000000);
			}
	}

	// ---------------------------------------------------------------- new bitmaps

	public ArgbBitmap copy()
	{
		ArgbBitmap b = new ArgbBitmap(this);
		b.file = file;
		b.pts = pts;
		return b;
	}

	private ArgbBitmap converted(int type, Color background)
	{
		ArgbBitmap b = new ArgbBitmap(getWidth(), getHeight(), type, background);
		// Drawn over the filled background, so see-through pixels take its colour.
		b.canvas().drawImage(this);
		b.pts = pts;
		return b;
	}

	/**
	 * Without alpha: see-through pixels show over white.
	 */
	public ArgbBitmap toRgb()
	{
		return converted(TYPE_INT_RGB, Color.WHITE);
	}

	public ArgbBitmap toGray()
	{
		return converted(TYPE_BYTE_GRAY, Color.WHITE);
	}

	/**
	 * The part inside the box, clipped to the bitmap.
	 */
	public ArgbBitmap crop(Rectangle2D box)
	{
		// The box grows outward to whole pixels: 1.5 to 3.2 covers pixels 1, 2 and 3.
		int x0 = Math.max(0, (int) Math.floor(box.getMinX())), y0 = Math.max(0, (int) Math.floor(box.getMinY()));
		int x1 = Math.min(getWidth(), (int) Math.ceil(box.getMaxX())), y1 = Math.min(getHeight(), (int) Math.ceil(box.getMaxY()));
		// getSubimage shares this bitmap's pixels; wrapping it in a new ArgbBitmap copies them.
		ArgbBitmap b = new ArgbBitmap(getSubimage(x0, y0, Math.max(1, x1 - x0), Math.max(1, y1 - y0)));
		b.pts = pts;
		return b;
	}

	public ArgbBitmap crop(double x, double y, double w, double h)
	{
		return crop(new Rectangle2D.Double(x, y, w, h));
	}

	public ArgbBitmap cropRegion(double x, double y, double w, double h)
	{
		return crop(x, y, w, h);
	}

	/**
	 * Black and white: the pixels whose grey level is above the level turn white, the others
	 * black; inverted, the other way round.
	 */
	public ArgbBitmap threshold(boolean inverted, int level)
	{
		ArgbBitmap b = new ArgbBitmap(getWidth(), getHeight(), TYPE_BYTE_GRAY);
		for (int y = 0; y < getHeight(); y++)
			for (int x = 0; x < getWidth(); x++)
				b.getRaster().setSample(x, y, 0, gray(x, y) > level != inverted ? 255 : 0);
		return b;
	}

	/**
	 * A copy resized to this percentage.
	 */
	public ArgbBitmap transform(int percent)
	{
		// Integer percent: 50 halves the size, and 200 doubles it.
		return scale(percent / 100.0);
	}

	/**
	 * A copy resized by the factor, with bicubic interpolation.
	 */
	public ArgbBitmap scale(double factor)
	{
		// Rounded, and at least 1 pixel: half of 101 pixels gives 51.
		int w = Math.max(1, (int) Math.round(getWidth() * factor)), h = Math.max(1, (int) Math.round(getHeight() * factor));
		// The constructor refuses TYPE_CUSTOM, so those images become ARGB.
		ArgbBitmap b = new ArgbBitmap(w, h, getType() == TYPE_CUSTOM ? TYPE_INT_ARGB : getType());
		Graphics2D g = b.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.drawImage(this, 0, 0, w, h, null);
		g.dispose();
		b.pts = pts;
		return b;
	}

	public ArgbBitmap scaled(double factor)
	{
		return scale(factor);
	}

	public ArgbBitmap resize(double factor)
	{
		return scale(factor);
	}

	public ProImage toProImage()
	{
		return new ProImage(this);
	}

	public ProImage toProImage(boolean rgba)
	{
		return toImage(rgba);
	}

	/**
	 * As a ProImage in RGBA when rgba is set, else RGB.
	 */
	public ProImage toImage(boolean rgba)
	{
		return ProImage.GetRGB(this, rgba);
	}
}
