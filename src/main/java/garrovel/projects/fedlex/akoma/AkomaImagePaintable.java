/*
 * Image element whose bounds are set from outside, used to stand for a layout annotation's area
 * among the page content.
 */
package garrovel.projects.fedlex.akoma;

import garrovel.ocd.object.OCDImage;

import unnamed.Bounds3;

public class AkomaImagePaintable extends OCDImage
{

	/**
	 * Starts as an empty Bounds3, so bounds() is non-null before setBounds is called.
	 */
	private Bounds3 bounds = new Bounds3();
	
	public AkomaImagePaintable() { super(); }
	
	public void setBounds(Bounds3 bounds) {
		this.bounds = bounds;
	}

	@Override
	public Bounds3 bounds() { return bounds; }
	
}
