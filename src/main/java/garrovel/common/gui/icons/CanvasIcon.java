package garrovel.common.gui.icons;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import garrovel.common.graphics.ArgbBitmap;

/**
 * A Swing icon from an image that lies beside a class (the icon folders hold marker classes such
 * as IconsDolores), from a bitmap or from a colour. The image files that do not ship give a blank,
 * transparent image of the size the name asks for ("undo-24.png" is 24 pixels square; 16 when the
 * name tells no size).
 */
public class CanvasIcon extends ImageIcon
{
	/**
	 * The digits between the last hyphen and the extension, so "undo-24.png" gives 24.
	 */
	private static final Pattern SIZE = Pattern.compile("-(\\d+)\\.\\w+$");

	public CanvasIcon(Class<?> anchor, String name)
	{
		super(loadImage(anchor, name));
	}

	/**
	 * An image of the shared icon folder, this class's own.
	 */
	public CanvasIcon(String name)
	{
		this(CanvasIcon.class, name);
	}

	public CanvasIcon(BufferedImage image)
	{
		super(image);
	}

	/**
	 * A 16 pixel square of the colour, framed in grey.
	 */
	public CanvasIcon(Color color)
	{
		super(swatch(color));
	}

	private static BufferedImage swatch(Color color)
	{
		ArgbBitmap b = new ArgbBitmap(16, 16, BufferedImage.TYPE_INT_ARGB, color);
		java.awt.Graphics2D g = b.createGraphics();
		g.setColor(Color.GRAY);
		// With width 15, drawRect covers pixels 0 to 15, the edge of the 16 pixel square.
		g.drawRect(0, 0, 15, 15);
		g.dispose();
		return b;
	}

	public static BufferedImage loadImage(String name)
	{
		return loadImage(CanvasIcon.class, name);
	}

	public static BufferedImage loadImage(Class<?> anchor, String name)
	{
		// A relative name resolves against the anchor's package; a missing resource gives a null
		// stream.
		try (InputStream in = anchor.getResourceAsStream(name)) {
			if (in != null)
				return ImageIO.read(in);
		} catch (IOException e) {
			// Read errors are rethrown unchecked, so the constructors need no throws clause.
			throw new UncheckedIOException(e);
		}
		Matcher m = SIZE.matcher(name);
		int size = m.find() ? Integer.parseInt(m.group(1)) : 16;
		return new ArgbBitmap(size, size);
	}
}
