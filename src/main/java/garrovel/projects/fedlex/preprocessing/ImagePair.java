/*
 * Holds two ProImage instances, one RGB and one gray, each created empty as soon as a pair is
 * built.
 */
package garrovel.projects.fedlex.preprocessing;

import garrovel.imapro.image.ProImage;
import garrovel.imapro.image.ProImageGray;
import garrovel.imapro.image.ProImageRGB;

public class ImagePair {
	
	private ProImage rgbImage = new ProImageRGB();
	private ProImage grayImage = new ProImageGray();
	
	public ImagePair(String filename) {
	}
	
	
	protected void reset() {
		
	}
	

}
