/*
 * Represents a rectangular graphic frame. applyProperty fills its attributes from name/value pairs
 * and passes unknown names to PathItem. The bounds are computed once from the geometry's paths and
 * then cached. A transparent image of that size is also created once and reused. render paints
 * that shared image: a background when a resolved fill colour exists, and a grey crossed-out
 * placeholder when a linked asset's file cannot be found locally.
 */
package unnamed;


import garrovel.common.Util;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;

public class GraphicFrame extends PathItem {
	/**
	 * The fields below hold raw attribute values as parsed. Numeric fields keep their defaults
	 * when an attribute is absent or fails to parse.
	 */
	private String anchoredPosition;
	private String anchorPoint;
	private double anchorXOffset = 0;
	private double anchorYOffset = 0;
	private boolean autoFit = true;
	private double bottomCrop = 0;
	private String cornerOption;
	private double cornerRadius = 0;
	private String fittingOnEmptyFrame;
	private String fittingAlignment;
	private String horizontalConstraints;
	private boolean includeAllResources = false;
	private boolean includeGraphicProxies = false;
	private String lastUpdatedChangeCount;
	private double leftCrop = 0;
	private String name;
	private String overriddenPageItemProps;
	private String parentChangeCount;
	private double rightCrop = 0;
	private String targetChangeCount;
	private String verticalConstraints;
	private boolean visible = true;
	private boolean locked = false;
	private double topCrop = 0;
	private Transform2 transform;
	private LayoutSettings layoutSettings;
	private Image2 link;
	private ContentSettings contentSettings;
	/**
	 * Both caches are filled on first use and never reset, so a geometry change made after the
	 * first getImage or getBounds call does not affect them.
	 */
	private BufferedImage image;
	private Rectangle2D.Double bounds;

	public GraphicFrame(ItemType type, Spread parent) {
		super(type, parent);
		// Every instance reports itself as a Rectangle, whatever type the caller passed in.
		itemType = ItemType.Rectangle;
	}
	
	/**
	 * Returns null while no geometry is set. Fractional sizes are truncated: bounds of 120.7 by
	 * 80.2 give a 120 by 80 image.
	 */
	public BufferedImage getImage() {
		if(image == null && this.getGeometry() != null) {
			Rectangle2D bounds = this.getBounds();
			image = Util.createTransparentImage((int) bounds.getWidth(), (int) bounds.getHeight());
		}
		return image;
	}
	
	/**
	 * With no geometry the bounds are an empty rectangle at the origin, and that value stays
	 * cached. The cast assumes GeometryUtil.getBounds returns a Rectangle2D.Double.
	 */
	public Rectangle2D.Double getBounds() {
		if(bounds == null) {
			GeometryHolder geometry = this.getGeometry();
			if(geometry == null) {
				bounds = new Rectangle2D.Double();
			} else {
				bounds = (Rectangle2D.Double) GeometryUtil.getBounds(geometry.getPaths());
			}
		}
		return bounds;
	}

	/**
	 * Draws onto the cached image itself, so repeated calls paint over earlier output. The frame
	 * needs geometry, because getImage returns null without it.
	 */
	public BufferedImage render() {
		BufferedImage img = this.getImage();
		int w = img.getWidth();
		int h = img.getHeight();

		Graphics2D g2 = (Graphics2D) img.getGraphics();
		// fillColor and resolvedFillColor are inherited. The background is painted only when both
		// are set.
		if(fillColor != null && resolvedFillColor != null){
			g2.setColor(resolvedFillColor);

			//draw background
			g2.fillRect(0, 0, w, h);
		}

		if(this.link != null) {
			boolean foundImage = false;
			//check for local sources
			LinkPreference src = this.link.getAsset();
			// With no asset or no URI, foundImage stays false and the placeholder is drawn. An
			// existing file only stops the placeholder from being drawn.
			if(src != null) {
				String uri = src.getLinkResourceUri();
				if(uri != null) {
					// A file URI is turned into a local path with its escapes decoded; if it
					// cannot be read as one, "file:/" is dropped instead, e.g.
					// "file:/C:/img.png" becomes "C:/img.png".
					String filename = uri.replace("file:/", "");
					File f;
					try {
						f = new File(new URI(uri));
					} catch (Exception ex) {
						f = new File(filename);
					}
					if(f.exists()) {
						foundImage = true;
					} else {
						filename = uri.replace("file:/", "");
					}
				}
			}

			if(!foundImage) {
				//draw a crossed-out placeholder
				g2.setColor(Color.GRAY);
				// The rectangle stops one pixel short of each edge so the outline stays inside the
				// image. For 100 by 50, it spans 0 to 99 across and 0 to 49 down, with diagonals
				// corner to corner.
				int sw = w - 1;
				int sh = h - 1;
				g2.fillRect(0, 0, sw, sh);
				g2.setColor(new java.awt.Color(51, 51, 51));
				g2.drawRect(0, 0, sw, sh);
				g2.drawLine(0, 0, sw, sh);
				g2.drawLine(sw, 0, 0, sh);
			}
		}

		img.flush();

		return img;

	}

	/**
	 * Names must match exactly. Any exception, including a parse failure or one thrown by super,
	 * is swallowed and leaves the field as it was.
	 */
	@Override
	public void applyProperty(String name, String val) {
		try {
			if(name.equals("AnchoredPosition")) {this.anchoredPosition = val;}
			else if(name.equals("AnchorPoint")) {this.anchorPoint = val;}
			else if(name.equals("AnchorXoffset")) {this.anchorXOffset = Util.parseDouble(val);}
			else if(name.equals("AnchorYoffset")) {this.anchorYOffset = Util.parseDouble(val);}
			else if(name.equals("AutoFit")) {this.autoFit = Util.parseBoolean(val);}
			else if(name.equals("BottomCrop")) {this.bottomCrop = Util.parseDouble(val);}
			else if(name.equals("CornerOption")) {this.cornerOption = val;}
			else if(name.equals("CornerRadius")) {this.cornerRadius = Util.parseDouble(val);}
			else if(name.equals("FittingAlignment")) {this.fittingAlignment = val;}
			else if(name.equals("FittingOnEmptyFrame")) {this.fittingOnEmptyFrame = val;}
			else if(name.equals("HorizontalLayoutConstraints")) {this.horizontalConstraints = val;}
			else if(name.equals("IncludeAllResources")) {this.includeAllResources = Util.parseBoolean(val);}
			else if(name.equals("IncludeGraphicProxies")) {this.includeGraphicProxies = Util.parseBoolean(val);}
			else if(name.equals("LastUpdatedInterfaceChangeCount")) {this.lastUpdatedChangeCount = val;}
			else if(name.equals("LeftCrop")) {this.leftCrop = Util.parseDouble(val);}
			else if(name.equals("OverriddenPageItemProps")) {this.overriddenPageItemProps = val;}
			else if(name.equals("ParentInterfaceChangeCount")) {this.parentChangeCount = val;}
			else if(name.equals("RightCrop")) {this.rightCrop = Util.parseDouble(val);}
			else if(name.equals("TargetInterfaceChangeCount")) {this.targetChangeCount = val;}
			else if(name.equals("VerticalLayoutConstraints")) {this.verticalConstraints = val;}
			else if(name.equals("Visible")) {this.visible = Util.parseBoolean(val);}
			else if(name.equals("Locked")) {this.locked = Util.parseBoolean(val);}
			else if(name.equals("TopCrop")) {this.topCrop = Util.parseDouble(val);}
			else if(name.equals("Name")) {this.name = val;}
			else {super.applyProperty(name, val);}
		}
		catch (Exception ex) {

		}
	}
	
	/**
	 * Both size getters force the lazy image to be created, and they throw when no geometry is
	 * set.
	 */
	public int getImageWidth() {
		return this.getImage().getWidth();
	}

	public int getImageHeight() {
		return this.getImage().getHeight();
	}

	public String getParentChangeCount() {
		return parentChangeCount;
	}

	public String getTargetChangeCount() {
		return targetChangeCount;
	}

	public String getLastUpdatedChangeCount() {
		return lastUpdatedChangeCount;
	}

	public String getOverriddenPageItemProps() {
		return overriddenPageItemProps;
	}

	public String getHorizontalConstraints() {
		return horizontalConstraints;
	}

	public String getVerticalConstraints() {
		return verticalConstraints;
	}

	public double getCornerRadius() {
		return cornerRadius;
	}

	public String getCornerOption() {
		return cornerOption;
	}

	public boolean isVisible() {
		return visible;
	}

	public String getName() {
		return name;
	}

	public double getBottomCrop() {
		return bottomCrop;
	}

	public String getFittingOnEmptyFrame() {
		return fittingOnEmptyFrame;
	}

	public boolean isIncludeAllResources() {
		return includeAllResources;
	}

	public boolean isIncludeGraphicProxies() {
		return includeGraphicProxies;
	}

	public double getLeftCrop() {
		return leftCrop;
	}

	public double getRightCrop() {
		return rightCrop;
	}

	public Transform2 getTransform() {
		return transform;
	}

	public void setTransform(Transform2 transform) {
		this.transform = transform;
	}

	public String getAnchoredPosition() {
		return anchoredPosition;
	}

	public String getAnchorPoint() {
		return anchorPoint;
	}

	public double getAnchorXOffset() {
		return anchorXOffset;
	}

	public double getAnchorYOffset() {
		return anchorYOffset;
	}

	public boolean isAutoFit() {
		return autoFit;
	}

	public String getFittingAlignment() {
		return fittingAlignment;
	}

	public boolean isLocked() {
		return locked;
	}

	public double getTopCrop() {
		return topCrop;
	}

	public Image2 getLink() {
		return link;
	}

	public void setLink(Image2 link) {
		this.link = link;
	}

	public LayoutSettings getLayoutSettings() {
		return layoutSettings;
	}

	public void setLayoutSettings(LayoutSettings layoutSettings) {
		this.layoutSettings = layoutSettings;
	}

	public ContentSettings getContentSettings() {
		return contentSettings;
	}

	public void setContentSettings(ContentSettings contentSettings) {
		this.contentSettings = contentSettings;
	}
}
