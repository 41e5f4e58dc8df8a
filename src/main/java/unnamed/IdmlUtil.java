package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class IdmlUtil {

	/**
	 * Messages at -1 pass the level filter too, since the check is LEVEL_DEFAULT >= level.
	 */
	public static final int LEVEL_HIDDEN = -1; // Should remain unused
	public static final int LEVEL_ERROR = 0; // Something went wrong, nothing works
	public static final int LEVEL_WARNING = 1; // Something unexpected happened, but output is still acceptable
	private static final int LEVEL_DEFAULT = LEVEL_WARNING;

	private static ArrayList<String> loggedMessages = new ArrayList<String>();
	private static String profilePath = "CMYK_Profiles/USWebCoatedSWOP.icc";
	private static int itemCounter = 10000;

	/**
	 * Expects CMYK in 0.0 to 1.0, unlike toColor, which expects percentages.
	 */
	public static float[] toRgb(float... cmyk) throws IOException {

		if (cmyk.length != 4) {
			throw new IllegalArgumentException();
		}

		// Profile is reloaded from the current profilePath on each call.
		ICC_ColorSpace space = new ICC_ColorSpace(ICC_Profile.getInstance(profilePath));
		return space.toRGB(cmyk);
	}

	public static Color toColor(float... cmyk) {

		Color color = null;

		if (cmyk.length != 4) {
			throw new IllegalArgumentException();
		}

		try {
			ICC_ColorSpace space = new ICC_ColorSpace(ICC_Profile.getInstance(profilePath));

			// Scale percent values to 0.0 - 1.0
			for (int i = 0; i < cmyk.length; i++) {
				// Scales the caller's array in place; e.g. 50 becomes 0.5, so the array is changed
				// on return.
				cmyk[i] /= 100.0F;
			}

			try {
				color = new Color(space, cmyk, 1.0F);
			} catch (IllegalArgumentException e) {

				// Out of bounds: retry with the unscaled values
				for (int i = 0; i < cmyk.length; i++) {
					// Restores the original values when the scaled ones were rejected.
					cmyk[i] *= 100.0F;
				}

				try {
					color = new Color(space, cmyk, 1.0F);
				} catch (IllegalArgumentException e2) {
				}
			}
		} // end try
		catch (IOException e) {
		}

		// Null if the profile cannot be loaded or both attempts fail.
		return color;
	}

	public static void setProfileName(String pName) {

		String dir = "CMYK_Profiles/";
		ColorProfileMap map = new ColorProfileMap();
		String profileFileName = map.get(pName);
		// Unknown names keep the previous profile.
		if (profileFileName != null && !"".equals(profileFileName)) {
			profilePath = dir + profileFileName;
		}
	}

	/**
	 * Prints out a message to System.out stream only if its category is Story, if it wasn't logged before
	 * in this session and if its level is less or equal to the constant LEVEL_DEFAULT.
	 * 
	 * @param message Output text.
	 * @param level Level of the message, to filter around LEVEL_DEFAULT.
	 * @param cat Category of the message.
	 */
	public static final void log(String message, int level, LogCategory cat) {

		// Only Story messages are printed; all others, including errors, are dropped.
		if (isStory(cat) && LEVEL_DEFAULT >= level && !loggedMessages.contains(message)) {
			System.out.println(message);
			loggedMessages.add(message);
		}
	}

	private static final boolean isStory(LogCategory cat) {

		return cat == LogCategory.Story;
	}

	/**
	 * Parsing function to read the string representation of an integer.
	 * 
	 * @param value the string to parse
	 */
	public static final int parseInteger(String value) throws Exception {

		int integerValue = 0;

		try {
			integerValue = Integer.parseInt(value);
		} catch (Exception exception) {
			throw new Exception("garrovel.common.idml.Util: " + "unable to convert to integer >> " + value);
		}

		return integerValue;
	}

	/**
	 * Parsing function to read the string representation of a double; returns 0 if it can't be parsed.
	 * @param value the string to parse
	 */
	public static final double parseDouble(String value) {

		double doubleValue = 0.0;

		try {
			// Null or malformed input yields 0.0 rather than an error.
			doubleValue = new Double(value);
		}

		catch (Exception exception) {
		}

		return doubleValue;
	}

	/**
	 * Parsing function to read the string representation of a boolean.
	 * 
	 * @param value the string to parse
	 */
	public static final boolean parseBoolean(String value) throws Exception {

		boolean booleanValue = false;

		if (value.equals("true")) {
			booleanValue = true;
		} else if (value.equals("false")) {
			booleanValue = false;
		} else {
			throw new Exception("garrovel.common.idml.Util: " + "unable to convert to boolean >> " + value);
		}

		return booleanValue;
	}

	/**
	 * Parsing function to read the string representation of a double array.
	 * 
	 * @param value the string to parse
	 */
	public static final double[] parseDoubles(String value) {

		double[] values;

		// Split on single spaces; doubled spaces give empty parts that parse as 0.0.
		String[] parsedDoubles = value.split(" ");
		values = new double[parsedDoubles.length];

		for (int i = 0; i < parsedDoubles.length; i++) {
			values[i] = parseDouble(parsedDoubles[i]);
		}

		return values;
	}

	/**
	 * Parsing function to read the string representation of a float.
	 * 
	 * @param value the string to parse
	 */
	public static final float parseFloat(String value) throws Exception {

		float floatValue = 0;

		try {
			floatValue = Float.parseFloat(value);
		} catch (NumberFormatException numberFormatException) {
			throw new Exception("garrovel.common.idml.Util: " + "unable to convert to float >> " + value);
		}

		return floatValue;
	}

	/**
	 * Parsing function to read the string representation of a float array.
	 * 
	 * @param value the string to parse
	 */
	public static final float[] parseFloats(String value) throws Exception {

		float[] values;

		String[] parsedFloats = value.split(" ");
		values = new float[parsedFloats.length];

		for (int i = 0; i < parsedFloats.length; i++) {
			values[i] = parseFloat(parsedFloats[i]);
		}

		return values;
	}

	public static int clamp(int value, int min, int max) {
		// If min > max, min wins.
		return Math.max(Math.min(value, max), min);
	}

	public static double clamp(double value, double min, double max) {
		return Math.max(Math.min(value, max), min);
	}

	public static BufferedImage createTransparentImage(int w, int h) {

		// Sizes below 1 are raised to 1 because BufferedImage rejects zero.
		BufferedImage transparentImage = new BufferedImage((w < 1 ? 1 : w), (h < 1 ? 1 : h),
				BufferedImage.TYPE_INT_ARGB);
		Graphics g = transparentImage.getGraphics();
		if (g instanceof Graphics2D) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setBackground(new Color(0, 0, 0, 0));
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_IN, 0f));
		}
		return transparentImage;
	}

	public static String saveItemImage(DocumentLoader document, BufferedImage image) {

		String itemFileName = "";

		try {
			IdmlArchive archive = document.getSource();
			// The name ends in .jpg, but the content is PNG.
			File itemFile = new File(archive.getTempDirPath() + "item_" + (++itemCounter) + ".jpg");
			ImageIO.write(image, "PNG", itemFile);
			itemFileName = itemFile.getName();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		return itemFileName;
	}
	
	public static void drawLabel(Graphics2D g2, char label, double x, double y, double size) {
		g2.setColor(Color.BLUE);
		g2.setFont(new Font("Arial", Font.PLAIN, (int) Math.round(size)));
		// Y is shifted down by size so the label's baseline sits below the point.
		g2.drawString("" + label + "", 
				(int) Math.round(x), 
				(int)Math.round((y+size)));
	}
}
