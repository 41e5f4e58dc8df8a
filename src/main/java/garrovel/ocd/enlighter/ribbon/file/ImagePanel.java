/*
 * Shows one ArgbBitmap in a scrollable viewport and lets the user zoom it. On every paint the
 * inner canvas first reapplies the fit mode to the two scale factors. It then sets its preferred
 * size to the scaled image so the scroll bars match, and centres the image with position(). The
 * transform used to draw is kept in a field, and imagePosition inverts it to map panel points back
 * to image pixels. Ctrl plus the mouse wheel changes the scales, and a popup menu offers image
 * information and copying.
 */
package garrovel.ocd.enlighter.ribbon.file;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

import garrovel.common.Log;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.common.graphics.Canvas;
import garrovel.common.statics.ImageClipboard;

import unnamed.BaseFrame;
import unnamed.ContextMenu;
import unnamed.IconAction;
import unnamed.LockMode;
import unnamed.PanelWrapper;

public class ImagePanel extends PanelWrapper {

	LockMode fit = LockMode.OFF;

	AffineTransform transform = new AffineTransform();

	double scaleX = 1.0;
	double scaleY = 1.0;

	private JPanel canvas = new JPanel() {
		@Override
		public void paintComponent(Graphics g) {

			super.paintComponent(g);
			if (image == null) {
				g.setColor(Color.BLACK);
				g.fillRect(0, 0, getWidth(), getHeight());
			}
			else {

				// The fit mode is reapplied here, so UNITY, DIMENSION and RATIO overwrite any
				// wheel zoom; WIDTH and HEIGHT overwrite only one axis, and only OFF keeps both
				// wheel scales.
				setScale(fit);

				// For example, a 200x100 image at scale 1.5 gives a 300x150 area.
				Dimension area = new Dimension((int) (image.width() * scaleX), (int) (image.height() * scaleY));

				// Revalidating only on a real change avoids a fresh layout on every repaint.
				if (!getPreferredSize().equals(area)) {
					setPreferredSize(area);
					revalidate();
				}

				// Dividing the area by the scale gives back roughly the unscaled image size; the
				// int casts truncate it, so 300/1.5 gives 200.
				Canvas c = new Canvas(g, 
						(int) (area.width / scaleX), 
						(int) (area.height / scaleY)
						);

				Point p = position();
				// Scales first and then shifts by the centring offset, matching the size computed
				// above.
				transform.setTransform(scaleX, 0, 0, scaleY, p.getX(), p.getY());
				if (!image.isOpaque()) c.clear();
				c.drawImage(image, transform);

			}
		}
	};

	ArgbBitmap image = null;

	public ImagePanel() {
		super();
		setViewportView(canvas);

		refresh();

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent me) {
				if (image != null) {
					if (me.isPopupTrigger()) {

						ContextMenu cm = new ContextMenu(ImagePanel.this);

						cm.popup(

								new IconAction("Display information") {
									@Override
									public void actionPerformed(ActionEvent e) {
										BaseFrame.textFrame("Image Info", 640, 480, image.toString());
									}
								},

								new IconAction("Copy image") {
									@Override
									public void actionPerformed(ActionEvent e) {
										ImageClipboard.copy(image);
									}
								}

								);
					}
				}
			}
		});

		addMouseWheelListener(new MouseAdapter() {
			@Override
			public void mouseWheelMoved(MouseWheelEvent mwe) {
				if (mwe.isControlDown()) {
					// The rotation is negated so that turning the wheel away from the user (a
					// negative rotation) zooms in.
					int r = -mwe.getWheelRotation();

					scaleX = r >= 0 ? scaleX * (1 + 0.1 * r) : scaleX / (1 - 0.1 * r); 
					scaleY = r >= 0 ? scaleY * (1 + 0.1 * r) : scaleY / (1 - 0.1 * r); 

					// clamp to [0.1, 10], snap to 1 near unity, else round to two decimals
					scaleX = 
							scaleX < 0.1 ? 0.1 : 
								scaleX > 0.95 && scaleX < 1.1 ? 1 : 
									scaleX > 10 ? 10 : Math.round(100 * scaleX)/100d;

					// From 1.0, one step in gives 1.1, which the exclusive band does not snap. One
					// step out gives 1/1.1, about 0.909, which rounds to 0.91. From 0.91, one step
					// in gives 1.001, which snaps to 1.
					scaleY = 
							scaleY < 0.1 ? 0.1 : 
								scaleY > 0.95 && scaleY < 1.1 ? 1 : 
									scaleY > 10 ? 10 : Math.round(100 * scaleY)/100d;

					repaint();   
				}
			}
		});

	}

	public ArgbBitmap image() {
		return image;
	}

	public void setImage(ArgbBitmap image) {
		this.image = image;
	}

	public void fitAll() {
		// DIMENSION stretches each axis on its own to fill the canvas and turns scrolling off.
		setFit(LockMode.DIMENSION);    
	}

	public void setFit(LockMode l) {
		this.fit = l;
	}

	private double widthRatio() {
		// For example, an 800 pixel wide canvas and a 400 pixel image give 2.0; with no image the
		// ratio is 1.0.
		return image == null ? 1.0 : canvas.getWidth() / (double) image.width();
	}

	private double heightRatio() {
		return image == null ? 1.0 : canvas.getHeight() / (double) image.height();
	}

	public void setScale(double unity) {
		this.scaleX = unity;
		this.scaleY = unity;
	}

	public void setScale(LockMode f) {
		// Both scroll flags are switched on at every call, and only DIMENSION switches them off
		// again.
		setScroll(true, true);   
		switch(f) {
		case OFF: break;
		case UNITY:
			scaleX = 1;
			scaleY = 1;
			break;
		case DIMENSION:
			scaleX = widthRatio();
			scaleY = heightRatio();
			setScroll(false, false);
			break;
		case RATIO:
			scaleX = widthRatio();
			scaleY = heightRatio();
			// Taking the smaller ratio keeps the aspect and fits the whole image: an 800x600
			// canvas and a 400x400 image give 2.0 and 1.5, so both become 1.5.
			if (scaleX > scaleY) scaleX = scaleY;
			else scaleY = scaleX;
			break;    
		case WIDTH:
			scaleX = widthRatio();
			break;
		case HEIGHT:
			scaleY = heightRatio();
			break;
		}
	}

	public void reset() {
		scaleX = 1.0;
		scaleY = 1.0;
		// With fit OFF this leaves a plain 1:1 view; any other mode recomputes the scales at once.
		setScale(fit);
	}

	public void refresh() {

	}

	/**
	 * Centres the scaled image on any axis where the viewport is larger: an 800 wide viewport and
	 * a 600 wide scaled image give x = 100. Otherwise the offset is 0 and scrolling starts at the
	 * edge.
	 */
	final Point position() {

		Dimension area = getViewport().getSize();

		return new Point(
				area.width > (scaleX * image.getWidth()) ? 
						(int) ((area.width - (scaleX * image.getWidth())) / 2) : 0, 
						area.height > (scaleY * image.getHeight()) ? 
								(int) ((area.height - (scaleY * image.getHeight())) / 2) : 0
				);
	}

	/**
	 * Uses the transform from the last paint. If that transform cannot be inverted, for example
	 * when a fit mode gave a scale of 0, the error is logged and the input point is returned
	 * unchanged.
	 */
	public Point2D imagePosition(Point2D position) {
		try {
			return transform.inverseTransform(position, null);
		}
		catch (Exception ex) {
			Log.error(this, ".imagePosition " + ex.getMessage());
		}
		return position;
	}

	public ArgbBitmap context() {
		return image;
	}

	/**
	 * Returns the live field, which every paint overwrites with setTransform.
	 */
	public AffineTransform transform() {
		return transform;
	}


}
