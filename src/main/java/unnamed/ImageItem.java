/*
 * Draws a bitmap inside a layout box. The image file is loaded lazily, on the first draw or
 * getImage call. At that moment a single AffineTransform is built: it fits the image so it covers
 * the box, applies the crop offset and scale, places it at the box corner and rotates it about the
 * center of the rotation box. The image and its transform are cached together. releaseImage drops
 * the image, so the next draw reloads the file and rebuilds the transform from the current bounds,
 * rotation and source settings. drawToCanvas paints only hover and press feedback, not the image.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;

public class ImageItem
extends Primitive {

	/**
	 * Null until prepareImage loads it, and null again after releaseImage; that null is what makes
	 * the next draw rebuild both the image and trf.
	 */
	private BufferedImage img;
	/**
	 * Built only together with img, so later changes to rotation, bounds or source take effect
	 * only after releaseImage.
	 */
	private AffineTransform trf;
	private String path;
	/**
	 * Crop offset, subtracted from image coordinates after they have been divided by scale.
	 */
	private float ox;
	private float oy;
	/**
	 * Divides the fit factor, so image pixels end up scaled by the fit factor divided by size.
	 */
	private float size;
	/**
	 * Multiplied into the fit factor and divided out again by the last transform step. A point p
	 * therefore maps to p*fit/size minus o*fit*scale/size, so scale changes where the offset
	 * lands, not the pixel scale.
	 */
	private float scale;
	private BoxBounds rotationCenter;
	private float rotation;

	/**
	 * Wraps the given box in a new Bounds3. The source, rotation and rotation center must be set
	 * before the first draw.
	 */
	public ImageItem(BoxBounds bounds, String name) {
		super(ElementKind.IMAGE, name);
		setBounds(new Bounds3(bounds));
	}

	/**
	 * Returns without loading when the path is null or blank. img and trf then stay null, so draw
	 * paints nothing and getImage returns null.
	 */
	private final void prepareImage() {
		if((path == null) || (path.trim().length() == 0)) return;
		BoxBounds b = getBounds();

		// Fallback sizes, so the fit below divides by 1 when the read fails.
		int w = 1;
		int h = 1;
		try {
			img = ImageIO.read(new File(path));
			w = img.getWidth();
			h = img.getHeight();
		} catch (Exception e) {
			// A failed read, including ImageIO returning null, is logged and replaced by a 1 by 1
			// transparent image. img is therefore non-null afterwards, and the file is not retried
			// until releaseImage.
			e.printStackTrace();
			try {
				ConverterLog.appendLog("warning", this + " unable to load image " + path);
			} catch (IOException e1) {
			}
			System.out.println(this + " unable to load image " + path);
			img = new BufferedImage(1, 1,
					BufferedImage.TYPE_INT_ARGB);
		}

		float sw = b.width / w;
		float sh = b.height / h;
		// Picks the larger of the two factors so the image covers the whole box; draw clips the
		// excess. A 100 by 50 box and a 200 by 200 image give sw 0.5 and sh 0.25. sw*h is 100, not
		// below 50, so ss is 0.5 and the image spans 100 by 100.
		float ss = (sw * h) < b.height ? sh : sw;
		ss *= scale;

		trf = new AffineTransform();
		// Rotates about the center of rotationCenter, so setRotationCenter must be called before
		// drawing or this throws.
		trf.concatenate(AffineTransform.getRotateInstance(-rotation * Math.PI / 180, rotationCenter.getCenterX(), rotationCenter.getCenterY()));
		// The steps act on an image point from the last one upward: divide by scale, subtract the
		// offset, multiply by ss/size, move to the box corner, then rotate.
		trf.concatenate(AffineTransform.getTranslateInstance(b.x, b.y));
		trf.concatenate(AffineTransform.getScaleInstance(ss / size, ss / size));
		trf.concatenate(AffineTransform.getTranslateInstance(-ox, -oy));
		trf.concatenate(AffineTransform.getScaleInstance(1 / scale, 1 / scale));

	}

	/**
	 * Only stores the values; an image that is already loaded keeps its old transform until
	 * releaseImage.
	 */
	public void setImageSource(String path, float ox, float oy, float size, float scale) {
		this.path = path;
		this.ox = ox;
		this.oy = oy;
		this.size = size;
		this.scale = scale;
	}

	public String getPath() {
		return path;
	}

	@Override
	public void draw(Graphics2D g2d, ViewSettings context) {

		if(img == null) {
			prepareImage();
		}
		// Still null when the path is blank; in that case not even the bounds outline is drawn.
		if(img == null) return;

		BoxBounds b = getBounds();
		AffineTransform ot = g2d.getTransform();
		// The item transform is added to a copy of the caller's transform, and the original is put
		// back after drawing.
		AffineTransform nt = new AffineTransform(ot);
		nt.concatenate(trf);
		// The clip is set before the transform changes. It is therefore the unrotated box in the
		// caller's coordinates, and it cuts off the parts of the covering image that lie outside
		// the box.
		g2d.setClip(b);
		g2d.setTransform(nt);
		g2d.drawImage(img, null, 0, 0);
		g2d.setTransform(ot);
		g2d.setClip(null);
		if(context.showBounds) {
			g2d.setClip(null);
			g2d.setColor(Color3.CORNFLOWER_BLUE);
			g2d.draw(b);
		}
	}

	@Override
	public void onPress(VectorPoint point, EventHub eventHub) {
	}

	@Override
	public void onDrag(VectorPoint point, EventHub eventHub) {
	}

	@Override
	public void onRelease(VectorPoint point, EventHub eventHub) {
	}

	public BufferedImage getImage() {
		if(img == null)
			prepareImage();
		return img;
	}

	/**
	 * Flushes and drops the image; the next draw or getImage reloads the file and rebuilds trf.
	 */
	public void releaseImage() {
		if(img != null)
			img.flush();
		img = null;
	}


	/**
	 * Null until the image has been prepared.
	 */
	public AffineTransform getTransform() {
		return trf;
	}

	/**
	 * Returns a new shifted Bounds3; the item's own bounds are left as they are.
	 */
	public Bounds3 translatedBounds(float dx, float dy) {
		Bounds3 res = new Bounds3(getBounds());
		res.x += dx;
		res.y += dy;
		return res;
	}

	@Override
	public void drawToCanvas(Canvas g2d, ViewSettings context) {

		BoxBounds b = getBounds();

		// Hover without press fills the box, and a press outlines it whether or not the item is
		// hovered.
		if(isHovered() && !isPressed()) {
			g2d.setColor(ViewSettings.hoverColor);
			g2d.fill(b);
		} else if(isPressed()) {
			g2d.setStrokeWidth((double) ViewSettings.strokeWidth);
			g2d.setColor(ViewSettings.highlightColor);
			g2d.draw(b);
		}
	}

	/**
	 * Only the center of this box is used, as the pivot of the rotation.
	 */
	public void setRotationCenter(BoxBounds boxBounds) {
		this.rotationCenter = boxBounds;
	}

	/** Takes the page and the z-index of the frame style given, as a text block does. */
	public void setStyle(Frame2 style) {
		setFrameId(style.getFrameRef());
		setZOrder(style.getRightMargin());
	}

	/**
	 * In degrees. The value is negated before use, so in Java2D's default y-down space a positive
	 * value turns the image counter-clockwise.
	 */
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

}
