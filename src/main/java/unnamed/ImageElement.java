package unnamed;

/**
 * A class representing an image
 *
 */
public class ImageElement extends Element2 {

	/** Crop offset x **/
	private float cropOffsetX = 0.0f;

	/** Y coordinate **/
	private float y = 0.0f;

	/** Scaling ratio **/
	private float scale = 1.0f;

	/** Image name **/
	private String name = "";

	/** Thumbnail scale **/
	private float thumbnailScale = 0;

	/** Width of image **/
	private int width = 0;

	/** Height of image **/
	private int height = 0;

	/** Visibility flag **/
	private boolean visible = false;

	/**
	 * Constructor of image
	 */
	public ImageElement() {
		// Every instance starts hidden, at scale 1 and with a 0x0 size, until the setters change
		// it.
		super(ElementType.IMAGE);
	}

	/**
	 * Returns the cropOffsetX
	 *
	 * @return the cropOffsetX
	 */
	public float getCropOffsetX() {
		return cropOffsetX;
	}

	/**
	 * Sets the cropOffsetX
	 *
	 * @param cropOffsetX
	 *            the cropOffsetX to set
	 */
	public void setCropOffsetX(float cropOffsetX) {
		this.cropOffsetX = cropOffsetX;
	}

	/**
	 * Returns the y
	 *
	 * @return the y
	 */
	public float getY() {
		return y;
	}

	/**
	 * Sets the y
	 *
	 * @param y
	 *            the y to set
	 */
	public void setY(float y) {
		this.y = y;
	}

	/**
	 * Returns the scale
	 *
	 * @return the scale
	 */
	public float getScale() {
		return scale;
	}

	/**
	 * Sets the scale
	 *
	 * @param scale
	 *            the scale to set
	 */
	public void setScale(float scale) {
		// Scale is stored as given; no range check, so zero or negative values are kept.
		this.scale = scale;
	}

	/**
	 * Returns the name
	 *
	 * @return the name
	 */
	public String getImagePath() {
		return name;
	}

	/**
	 * Sets the name
	 *
	 * @param name
	 *            the name to set
	 */
	public void setImagePath(String name) {
		// The name defaults to the empty string, never null, unless null is passed here.
		this.name = name;
	}

	/**
	 * Sets the thumbnailScale
	 *
	 * @param thumbnailScale
	 */
	public void setThumbnailScale(float thumbnailScale) {
		this.thumbnailScale = thumbnailScale;
	}

	/**
	 * @return the thumbnailScale
	 */
	public float getThumbnailScale() {
		return thumbnailScale;
	}

	/**
	 * Returns the width
	 *
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Returns the height
	 *
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Sets the size of the image
	 *
	 * @param width
	 * @param height
	 */
	public void setSize(int width, int height) {
		// Width and height are set together and are not checked against zero or negative values.
		this.width = width;
		this.height = height;
	}

	/**
	 * Returns the visible
	 *
	 * @return the visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Sets the visible
	 *
	 * @param visible
	 *            the visible to set
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
