/*
 * Holds one colour swatch's attributes as plain fields and derives a java.awt.Color for display
 * from its colour model and value string. displayColor changes only through setDisplayColor or
 * refreshDisplayColor, so changing the model or values leaves it as it was until
 * refreshDisplayColor runs.
 */
package unnamed;


import garrovel.common.Util;
import java.awt.Color;

/**
 * Represents a single color definition and its display color.
 */
public class Swatch {

	private String labelName;

	private String shortName;

	private String colorModel;

	private String colorValues;

	private String profileName;

	private String tintName;

	private String spotName;

	private String alternateName;

	private boolean spot;

	private boolean overprint;

	private boolean visible;

	private int tint;

	/**
	 * Null when refreshDisplayColor could not derive a colour.
	 */
	private Color displayColor;
	
	static final String DEFAULT_PROFILE = "UncoatedFOGRA29.icc";

	public Swatch() {
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getColorModel() {
		return colorModel;
	}

	public void setColorModel(String colorModel) {
		this.colorModel = colorModel;
	}

	public String getColorValues() {
		return colorValues;
	}

	public void setColorValues(String colorValues) {
		this.colorValues = colorValues;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getTintName() {
		return tintName;
	}

	public void setTintName(String tintName) {
		this.tintName = tintName;
	}

	public String getSpotName() {
		return spotName;
	}

	public void setSpotName(String spotName) {
		this.spotName = spotName;
	}

	public String getAlternateName() {
		return alternateName;
	}

	public void setAlternateName(String alternateName) {
		this.alternateName = alternateName;
	}

	public boolean isSpot() {
		return spot;
	}

	public void setSpot(boolean spot) {
		this.spot = spot;
	}

	public boolean isOverprint() {
		return overprint;
	}

	public void setOverprint(boolean overprint) {
		this.overprint = overprint;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getTint() {
		return tint;
	}

	public void setTint(int tint) {
		this.tint = tint;
	}

	public Color getDisplayColor() {
		return displayColor;
	}

	public void setDisplayColor(Color displayColor) {
		this.displayColor = displayColor;
	}

	/**
	 * Derives the colour anew on each call and always replaces the previous one. The result is
	 * null when the model or values are missing, the values fail to parse, the model is neither
	 * CMYK nor RGB, or RGB has fewer than three values.
	 */
	public void refreshDisplayColor() {

		boolean success = true;

		Color after = null;

		if (colorValues != null && colorModel != null) {

			// The preset array is replaced by the parse result on success and ignored on failure.
			float[] values = new float[4];
			try {
				values = Util.parseFloats(colorValues);
			} catch (Exception ex) {
				success = false;
			}

			if (success) {

				if ("CMYK".equals(colorModel)) {

					// CMYK conversion is left to Util.toColor; a null from it leaves the colour
					// null.
					Color color = Util.toColor(values);
					if (color != null) {
						after = color;
					}

				} else if ("RGB".equals(colorModel)) {

					// All-whole values take the int constructor even within 0 to 1, so (1, 0, 0)
					// gives red 1 of 255.
					if (values.length >= 3) {
						// values may be 0-255 integers or 0-1 floats
						try {
							// Whole numbers take the int constructor, 0 to 255, and fractions such as
							// (0.5, 0.2, 1.0) the float one, 0 to 1; a fraction above 1 throws there
							// and is read as 0 to 255 below; a value like 300 gives no color.
							after = values[0] % 1 == 0 && values[1] % 1 == 0 && values[2] % 1 == 0
									? new Color((int) values[0], (int) values[1], (int) values[2])
									: new Color(values[0], values[1], values[2]);
						} catch (IllegalArgumentException ex) {
							// Fallback for mixed values, e.g. (128, 0.5, 0): the float constructor
							// rejects 128, and the int casts give (128, 0, 0).
							try {
								after = new Color((int) values[0], (int) values[1], (int) values[2]);
							} catch (IllegalArgumentException ex2) {
							}
						}
					}
				}
			}
		}
		this.setDisplayColor(after);
	}

}
