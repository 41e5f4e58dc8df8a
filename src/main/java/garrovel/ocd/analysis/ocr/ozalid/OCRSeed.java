/*
 * Represents a cluster seed as a copy of a box that carries the given cluster id. distance
 * compares the seed's mask with another box's mask and returns a mismatch count, or -1 when the
 * two differ too much.
 */
package garrovel.ocd.analysis.ocr.ozalid;

public class OCRSeed extends OCRBox
	{
	public OCRSeed(OCRBox cc, int id)
		{
		cc.copyTo(this);

		this.cid = id;
		}

	public int distance(OCRBox other, OCRProps ozProps)
		{
		int   dA	    = Math.min(this.area  , other.area);
		// The size tolerance comes from the smaller area. For an area of 300 the band is 2, so a
		// width or height gap above 2 returns -1.
		int dCont     = ozProps.contour(dA);

		int dW        = Math.round(this.width - other.width);
		int dH        = Math.round(this.height - other.height);

		if (Math.abs(dW) > dCont || Math.abs(dH) > dCont)
			return -1;

	  int     x,y;

		int   w = this.width;
		int   h = this.height;
		int   W = other.width;
		int   H = other.height;

		// Shifts by half the size gap so the two masks are centred: a width gap of 4 gives dx =
		// -2.
		int   dx = -dW/2;
		int   dy = -dH/2;

		int   mdist   = 0;

		boolean odd   = false;

		int maxDist   = ozProps.distance(dA);


		// only pixels where x and y have the same parity are compared
		for (y=1;y<h-1;y++)
			{
			odd = y%2 != 0;

			for (x=1;x<w-1;x++,odd=!odd)
				{
				if (!odd)
					continue;

				int tx = x + dx;
				int ty = y + dy;

				// Skips points that land outside the other mask, including its border row and
				// column at 0.
				if (tx <= 0 || tx >= W || ty <= 0 || ty >= H)
					continue;

				int pa = this.mask(x,y);
				int pb = other.mask(tx,ty);


				// A value of 128 in either mask counts as undecided and is never a mismatch.
				if (pa == 128 || pb == 128)
					continue;

				if (pa == pb)
					continue;

				// Stops as soon as the count passes the limit set by ozProps.distance.
				if (++mdist > maxDist)
					return -1;
				}
			}


		return mdist;
		}


	}
