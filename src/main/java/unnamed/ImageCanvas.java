/*
 * Keeps an off-screen RGB BufferedImage and its Graphics2D, and shows the image through a JLabel
 * in a frame of its own. Callers draw through getGraphics, which changes the image, and then call
 * repaint so the label redraws it. Construction runs on the Swing event thread through
 * invokeAndWait, so the fields are set before the constructor returns. The shared static hint map
 * is applied to each canvas's graphics.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import garrovel.common.collection.KeyValueMap;

public class ImageCanvas
{
	/**
	 * Static and shared by every canvas; each instance copies these entries into its graphics when
	 * it is initialized.
	 */
	public static final KeyValueMap<RenderingHints.Key,Object> renderingHints = new KeyValueMap<>();
	
	static
	{
		renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		renderingHints.put(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	}
	
	public static final int DEFAULT_WIDTH = 640;
	public static final int DEFAULT_HEIGHT = 480;
	public static final Color FOREGROUND = Color.BLACK;
	public static final Font FONT = new Font("Dialog", Font.PLAIN, 13);
	public static final Color BACKGROUND = Color.WHITE;

	private Graphics2D graphics;
	private JLabel label;
	private BufferedImage image;

	public ImageCanvas() { this(DEFAULT_WIDTH, DEFAULT_HEIGHT); }

	/**
	 * invokeAndWait throws an Error if called on the event thread itself. Any Exception is printed
	 * and swallowed, which leaves the fields null, so later calls would throw
	 * NullPointerException.
	 */
	public ImageCanvas(int width, int height)
	{
		try
		{
			SwingUtilities.invokeAndWait(() -> initialize(width, height));
		}
		catch(Exception ex)
		{
			System.err.println("Exception"+ex.getMessage());
		}
	}

	/**
	 * The image is filled with the background before the label wraps it, so it first shows white,
	 * and drawing then defaults to black in the set font.
	 */
	private void initialize(int width, int height)
	{
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		graphics = image.createGraphics();
		graphics.setRenderingHints(renderingHints);
		graphics.setColor(BACKGROUND);
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(FOREGROUND);
		graphics.setFont(FONT);

		label = new JLabel(new ImageIcon(image));

		JFrame main = new JFrame();
		main.setIconImage(loadImage("DivaLogo64.png"));
		main.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		main.setContentPane(label);
		main.pack();
		main.setLocationRelativeTo(null);
		main.setVisible(true);

	}

	/**
	 * The name is resolved relative to this class's package. If the resource is absent the stream
	 * is null and ImageIO.read throws; the catch then prints the trace and returns null, and the
	 * frame gets no icon.
	 */
	private static BufferedImage loadImage(String resourceName)
	{
		try
		{
			InputStream is = ImageCanvas.class.getResourceAsStream(resourceName);
			BufferedImage image = ImageIO.read(is);
			is.close();
			return image;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Sizes are rounded through float, so 639.5 becomes 640.
	 */
	public ImageCanvas(double width, double height) {this(Math.round((float)width), Math.round((float)height));}

	public final JComponent getLabel() { return label; }

	/**
	 * The size comes from the label's icon, which wraps the image, so it equals the image size.
	 */
	public final int getWidth() { return label.getIcon().getIconWidth(); }

	public final int getHeight() { return label.getIcon().getIconHeight(); }

	public final Rectangle2D getBounds() {return new Rectangle2D.Double(0, 0, getWidth(), getHeight());}

	public Graphics2D getGraphics() { return graphics; }

	protected BufferedImage getImage() { return image; }

	public final void clear()
	{
		// The caller's drawing colour is saved and restored around the background fill.
		Color color = graphics.getColor();
		graphics.setColor(BACKGROUND);
		graphics.fill(new Rectangle2D.Double(0, 0, getWidth(), getHeight()));
		graphics.setColor(color);
		repaint();
	}

	public void repaint() {label.repaint();}

	public void saveImage(String directory, String fileName)
	{
		try
		{
			// The directory and file name are joined with the platform separator, and the file is
			// always written as PNG. I/O errors are printed rather than thrown.
			ImageIO.write(image, "png", new File(directory+File.separator+fileName));
		}
		catch(IOException ex)
		{
			System.err.println(ex.getMessage());
		}
	}

}
