/*
 * Holds the attributes of a placed image, filled one name/value pair at a time through
 * setAttribute. That method stores strings as given and turns numeric, list and boolean values
 * into doubles, double arrays and booleans with the Util parsers. The linked objects, label and
 * pixel buffer are not among those attributes and must be attached with their setters. createImage
 * then allocates the pixel buffer from the parsed effective PPI, so EffectivePpi must have been
 * set first.
 */
package unnamed;


import garrovel.common.Util;
import java.awt.image.BufferedImage;

public class Image2
{
	private String self;
	/**
	 * The three array fields stay null until their attribute arrives; their getters return the
	 * stored array itself, so a caller writing into it changes this object.
	 */
	private double[] actualPpi;
	private String appliedObjectStyle;
	private double[] effectivePpi;
	/**
	 * Numeric fields start at 0.0, so a missing attribute reads back as zero rather than as
	 * absent.
	 */
	private double gradientFillAngle = 0.0d;
	private double gradientFillHiliteAngle = 0.0d;
	private double gradientFillHiliteLength = 0.0d;
	private double gradientFillLength = 0.0d;
	private String gradientFillStart;
	private double bottom = 0.0d;
	private double left = 0.0d;
	private double right = 0.0d;
	private double top = 0.0d;
	private String horizontalLayoutConstraints;
	private String imageRenderingIntent;
	private String imageTypeName;
	private double[] itemTransform;
	private String lastUpdatedInterfaceChangeCount;
	private String localDisplaySetting;
	private String name;
	private String overriddenPageItemProps;
	private String parentInterfaceChangeCount;
	private String profile;
	private String space;
	private String targetInterfaceChangeCount;
	private String verticalLayoutConstraints;
	/**
	 * These three flags default to true and change only when their attribute arrives and
	 * Util.parseBoolean returns false for it.
	 */
	private boolean visible = true;
	
	private boolean applyPhotoshopClippingPath = true;
	private boolean allowAutoEmbedding = true;
	private String alphaChannelName;

	/**
	 * Set only through setters, never by setAttribute.
	 */
	private TextWrapPreference link;
	private String label;
	private LinkPreference asset;

	private ClippingPathSettings settings;
	
	/**
	 * Pixel buffer, null until createImage or setImage assigns it.
	 */
	private BufferedImage image;

	/**
	 * Matches the name against each known attribute in turn, case-sensitively, and the first match
	 * stores the value. Exceptions from the Util parsers are not caught here and reach the caller,
	 * though the ContentSettings override catches them. A null name throws NullPointerException on
	 * the first equals call.
	 */
	public void setAttribute(String attributeName, String attributeValue) throws Exception
	{
		if (attributeName.equals("Self"))
			self = attributeValue;
		else if (attributeName.equals("Name"))
			name = attributeValue;
		else if (attributeName.equals("ActualPpi"))
			actualPpi = Util.parseDoubles(attributeValue);
		else if (attributeName.equals("AppliedObjectStyle"))
			appliedObjectStyle = attributeValue;
		else if (attributeName.equals("EffectivePpi"))
			effectivePpi = Util.parseDoubles(attributeValue);
		else if (attributeName.equals("GradientFillAngle"))
			gradientFillAngle = Util.parseDouble(attributeValue);
		else if (attributeName.equals("GradientFillHiliteAngle"))
			gradientFillHiliteAngle = Util.parseDouble(attributeValue);
		else if (attributeName.equals("GradientFillHiliteLength"))
			gradientFillHiliteLength = Util.parseDouble(attributeValue);
		else if (attributeName.equals("GradientFillLength"))
			gradientFillLength = Util.parseDouble(attributeValue);
		else if (attributeName.equals("GradientFillStart"))
			gradientFillStart = attributeValue;
		else if (attributeName.equals("Bottom"))
			bottom = Util.parseDouble(attributeValue);
		else if (attributeName.equals("Left"))
			left = Util.parseDouble(attributeValue);
		else if (attributeName.equals("Right"))
			right = Util.parseDouble(attributeValue);
		else if (attributeName.equals("Top"))
			top = Util.parseDouble(attributeValue);		
		else if (attributeName.equals("HorizontalLayoutConstraints"))
			horizontalLayoutConstraints = attributeValue;
		else if (attributeName.equals("ImageRenderingIntent"))
			imageRenderingIntent = attributeValue;
		else if (attributeName.equals("ImageTypeName"))
			imageTypeName = attributeValue;
		else if (attributeName.equals("ItemTransform"))
			itemTransform = Util.parseDoubles(attributeValue);
		else if (attributeName.equals("LastUpdatedInterfaceChangeCount"))
			lastUpdatedInterfaceChangeCount= attributeValue;
		else if (attributeName.equals("LocalDisplaySetting"))
			localDisplaySetting = attributeValue;
		else if (attributeName.equals("OverriddenPageItemProps"))
			overriddenPageItemProps = attributeValue;
		else if (attributeName.equals("ParentInterfaceChangeCount"))
			parentInterfaceChangeCount = attributeValue;
		else if (attributeName.equals("Profile"))
			profile = attributeValue;
		else if (attributeName.equals("Space"))
			space = attributeValue;
		else if (attributeName.equals("TargetInterfaceChangeCount"))
			targetInterfaceChangeCount = attributeValue;
		else if (attributeName.equals("VerticalLayoutConstraints"))
			verticalLayoutConstraints = attributeValue;
		else if (attributeName.equals("Visible"))
			visible = Util.parseBoolean(attributeValue);
		else if (attributeName.equals("ApplyPhotoshopClippingPath"))
			applyPhotoshopClippingPath = Util.parseBoolean(attributeValue);
		else if (attributeName.equals("AllowAutoEmbedding"))
			allowAutoEmbedding = Util.parseBoolean(attributeValue);
		else if (attributeName.equals("AlphaChannelName"))
			alphaChannelName = attributeValue;
		else
		{
			// Unknown names are not stored but printed and logged at level 1 with the Self id; if
			// Self has not been set yet, the message shows null in its place.
			System.out.println(getClass().getName() + " " + getSelf() + ": unknown attribute " + attributeName + "=\"" + attributeValue + "\"");
			Util.log(getClass().getName() + " " + getSelf() + ": unknown attribute " + attributeName + "=\"" + attributeValue + "\"'", 1, LogCategory.General);
		}
	}


	/**
	 * Used by the unknown-attribute messages to identify the item.
	 */
	public String getSelf() {
		return self;
	}


	public double[] getActualPpi() {
		return actualPpi;
	}


	public String getAppliedObjectStyle() {
		return appliedObjectStyle;
	}


	public double[] getEffectivePpi() {
		return effectivePpi;
	}


	public double getGradientFillAngle() {
		return gradientFillAngle;
	}


	public double getGradientFillHiliteAngle() {
		return gradientFillHiliteAngle;
	}


	public double getGradientFillHiliteLength() {
		return gradientFillHiliteLength;
	}


	public double getGradientFillLength() {
		return gradientFillLength;
	}


	public String getGradientFillStart() {
		return gradientFillStart;
	}


	public String getHorizontalLayoutConstraints() {
		return horizontalLayoutConstraints;
	}


	public String getImageRenderingIntent() {
		return imageRenderingIntent;
	}


	public String getImageTypeName() {
		return imageTypeName;
	}


	public double[] getItemTransform() {
		return itemTransform;
	}


	public String getLastUpdatedInterfaceChangeCount() {
		return lastUpdatedInterfaceChangeCount;
	}


	public String getLocalDisplaySetting() {
		return localDisplaySetting;
	}


	public String getName() {
		return name;
	}


	public String getOverriddenPageItemProps() {
		return overriddenPageItemProps;
	}


	public String getParentInterfaceChangeCount() {
		return parentInterfaceChangeCount;
	}


	public String getProfile() {
		return profile;
	}


	public String getSpace() {
		return space;
	}


	public String getTargetInterfaceChangeCount() {
		return targetInterfaceChangeCount;
	}


	public String getVerticalLayoutConstraints() {
		return verticalLayoutConstraints;
	}


	public boolean isVisible() {
		return visible;
	}


	public TextWrapPreference getLink() {
		return link;
	}


	public void setLink(TextWrapPreference link) {
		this.link = link;
	}


	public double getBottom() {
		return bottom;
	}


	public double getLeft() {
		return left;
	}


	public double getRight() {
		return right;
	}


	public double getTop() {
		return top;
	}


	public String getLabel() {
		return label;
	}


	public void setLabel(String label) {
		this.label = label;
	}


	/**
	 * Attached by the caller; setAttribute never fills it.
	 */
	public LinkPreference getAsset() {
		return asset;
	}


	public void setAsset(LinkPreference asset) {
		this.asset = asset;
	}


	/**
	 * Attached only through setSettings.
	 */
	public ClippingPathSettings getSettings() {
		return settings;
	}


	public void setSettings(ClippingPathSettings settings) {
		this.settings = settings;
	}


	public boolean isApplyPhotoshopClippingPath() {
		return applyPhotoshopClippingPath;
	}


	public boolean isAllowAutoEmbedding() {
		return allowAutoEmbedding;
	}


	public String getAlphaChannelName() {
		return alphaChannelName;
	}


	public BufferedImage getImage() {
		return image;
	}


	public void setImage(BufferedImage image) {
		this.image = image;
	}

	/**
	 * Allocates a square ARGB buffer whose width and height are both the first effectivePpi value
	 * cast to int, which truncates: 299.7 gives a 299 by 299 image. It throws if EffectivePpi was
	 * never set or parsed to an empty array, and BufferedImage rejects a size below 1, so a value
	 * under 1.0 also fails. Any earlier buffer is replaced.
	 */
	public void createImage()
	{
		 image = new BufferedImage((int) effectivePpi[0], (int) effectivePpi[0], BufferedImage.TYPE_INT_ARGB);
	}
}
