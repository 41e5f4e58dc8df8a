/*
 * Integer pixel rectangle with inclusive x0/y0 and exclusive x1/y1, the bounds over which the grid
 * histogram loops.
 */
package garrovel.imapro.yinyang;

public class YyBox {
	int x0, y0, x1, y1;
	
	/**
	 * The arguments come in the order x0, x1, y0, y1, not x0, y0, x1, y1.
	 */
	public YyBox (int x0, int x1, int y0, int y1) {
		this.x0 = x0; this.x1 = x1;
		this.y0 = y0; this.y1 = y1;
	}
	
	/**
	 * Radius r gives a square of side 2r+1 around the centre; for example, centre 10 with radius 2
	 * spans 8 up to 13 exclusive.
	 */
	public YyBox (int centerX, int centerY, int radius) {
		this.x0 = centerX - radius;
		this.x1 = centerX + radius + 1;
		this.y0 = centerY - radius;
		this.y1 = centerY + radius + 1;
	}
	
	/**
	 * Shifts the box inside the image without shrinking it, so x0=-3, x1=5 becomes 0..8. This
	 * assumes the box is no larger than the image.
	 */
	public YyBox constrain (int width, int height) {
		if (this.y0 < 0) {
			this.y1 -= this.y0; this.y0 = 0;
		} else if (this.y1 >= height) {
			this.y0 -= this.y1 - height; this.y1 = height;
		}
		if (this.x0 < 0) {
			this.x1 -= this.x0; this.x0 = 0;
		} else if (this.x1 > width) {
			this.x0 -= this.x1 - width; this.x1 = width;
		}
		return this;
	}

}
