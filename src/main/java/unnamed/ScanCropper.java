/*
 * Turns a scanned page image into an SVG outline. cropBorders downsamples the image, flood-fills
 * inward from the edges to make paper-coloured border pixels transparent, and crops to the opaque
 * pixels that remain. binarize maps alpha to black or white, and traceImage hands the result to
 * ImageTracer with two colours. traceFile runs these steps in that order on one file, since
 * binarize reads the alpha channel that cropBorders writes.
 */
package unnamed;

import garrovel.app.App;
import garrovel.common.Log;
import garrovel.common.collection.ArrayUtils;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.imapro.image.ProColorSpace;
import garrovel.imapro.image.ProImage;
import garrovel.imapro.util.cc.CC;
import garrovel.imapro.util.cc.CCPixel;
import garrovel.imapro.util.cc.CCStack;

public class ScanCropper {
	
	static {
		App.Need();
	}
	
	public FileRef file;


	public ScanCropper(FileRef file) {
		this.file = file;
	}

	
	public ProImage loadImage() {
		return ArgbBitmap.load(file).toProImage(false);
	}

	
	
	
	/**
	 * Compute and apply a local mask to remove paper borders around scan images.
	 * @param in Target image.
	 */
	public ProImage cropBorders(ProImage in) {


		// downsample to smaller canvas
		while(in.width() > 3000 || in.height() > 3000) in = in.resample(.5);
		
		// convert image to RGBA
		in = in.toSpace(ProColorSpace.RGBA);
		
		// 4-neighbours
		int[] dx = CC.DX4;
		int[] dy = CC.DY4;
		
		float[] pixel = new float[4];
		// Row k holds the mean RGBA of one sampled line: 0 the column x=1, 1 the column x=width-2,
		// 2 the row y=1, 3 the row y=height-2.
		float[][] means = new float[4][4];
		int x;
		int y;
		
		int width = in.width();
		int height = in.height();
		
		
		//
		// get average color from edges
		//
		
		int count = 0;
		// Only the middle third enters the mean: height 900 gives height/3 = 300, so rows 301 to
		// 599 count and count ends at 299.
		for(y = 0;y < height;y++) {
			in.pixel(1, y, pixel);
			if(y > height/3 && y < height - height/3) {
				count++;
				ArrayUtils.addInPlace(means[0], pixel);
			}
			// Clearing alpha along the whole line seeds the flood fill below, which starts only
			// from pixels whose alpha is under 0.5.
			pixel[3] = 0;
			in.setPixel(1, y, pixel);
		}
		ArrayUtils.divideInPlace(means[0], new double[]{count});
		count = 0;
		for(y = 0;y < height;y++) {
			in.pixel(width-2, y, pixel);
			if(y > height/3 && y < height - height/3) {
				count++;
				ArrayUtils.addInPlace(means[1], pixel);
			}
			pixel[3] = 0;
			in.setPixel(width-2, y, pixel);
		}
		ArrayUtils.divideInPlace(means[1], new double[]{count});
		count = 0;
		for(x = 0;x < width;x++) {
			in.pixel(x, 1, pixel);
			if(x > width/3 && x < width - width/3) {
				count++;
				ArrayUtils.addInPlace(means[2], pixel);
			}
			pixel[3] = 0;
			in.setPixel(x, 1, pixel);
		}
		ArrayUtils.divideInPlace(means[2], new double[]{count});
		count = 0;
		for(x = 0;x < width;x++) {
			in.pixel(x, height-2, pixel);
			if(x > width/3 && x < width - width/3) {
				count++;
				ArrayUtils.addInPlace(means[3], pixel);
			}
			pixel[3] = 0;
			in.setPixel(x, height-2, pixel);
		}
		ArrayUtils.divideInPlace(means[3], new double[]{count});
		
		for(float[] mean : means) {
			Log.debug(this, ".detect - mean: " + ArrayUtils.format(mean));
		}
		
		
		//
		// init loop
		//
		
		int id = 1;
		
		double thr = .15;
		
		float[] neighb = new float[4];
		
		// pixel stack for iterative fill algorithm
		CCStack stack = new CCStack(width * height / 100);
		
		// iterate over background color regions
		for(y = 1;y < height - 1;y++) {
		// Seeds come only from inside the outermost pixel ring, but the fill may reach that ring
		// through the bounds check below.
		for(x = 1;x < width - 1;x++) {
			
			// start a fill from every transparent pixel
			if(in.valueAt(x, y, 3) < .5) {

				// start with given pixel
				stack.add(x, y, null);
				
				// iterate through stack
				while(stack.isPopulated()) {
					
					CCPixel pix = stack.remove();
					
					// Clearing alpha on removal marks the pixel as filled, and since only opaque
					// neighbours are pushed, each region fill ends once it is cleared.
					in.setValueAt(pix.x, pix.y, 3, 0);	// clear a
					in.pixel(pix.x, pix.y, pixel);
						
					// look for similar pixels in neighbourhood
					for(int i = 0;i < dx.length;i++) {
						
						int nx = pix.x + dx[i];
						int ny = pix.y + dy[i];
						
						if(nx>=0&&ny>=0&&nx<=width-1&&ny<=height-1) {
							
							in.pixel(nx, ny, neighb);
							
							// only visible neighbours can be added
							if(!(neighb[3] < .5)) {
								
								// look for similarity with established edge means
								boolean similar = true;
								// A neighbour joins only if it matches all four edge means, judged
								// by the spread of its RGB differences rather than their size.
								// Mean (0.9,0.9,0.9) against (0.5,0.5,0.5) gives a spread of 0, a
								// match; against (0.9,0.6,0.9) it gives 0.3 > 0.15, no match.
								for(float[] mean : means) {
									float min = 1f;
									float max = -1f;
									for(int j=0;j<3;j++) {
										float c = mean[j] - neighb[j];
										if(c > max) max = c;
										if(c < min) min = c;
									}
									if(max - min > thr) similar = false;
								}

								
								// color match
								if(similar) {

									// add to cloud
									stack.add(nx, ny, null);
									
								}
								
							}
							
						}
						
					}
					
				}
				
			}
			
		}
		}
		

		// detect boundaries
		int x0 = in.width();
		// This is the bounding box of the opaque inner pixels; if none remain, crop receives
		// x0=width, y0=height, x1=0, y1=0.
		int y0 = in.height();
		int x1 = 0;
		int y1 = 0;
		for(y = 1;y < height-1;y++) {
		for(x = 1;x < width-1;x++) {
			in.pixel(x, y, pixel);
			if(pixel[3] > 0.5) {
				if(x < x0) x0 = x;
				if(x > x1) x1 = x;
				if(y < y0) y0 = y;
				if(y > y1) y1 = y;
			}
		}
		}

		in = in.crop(x0, y0, x1, y1);

		return in;
	}
	
	
	/**
	 * Binarize image: fill foreground with black, background with white.
	 * 
	 * @param in Input image.
	 * @return Binarized image.
	 */
	public ProImage binarize(ProImage in) {
		
		// Transparent background becomes white and everything else black, overwriting the input
		// image.
		float[] fore = new float[]{0,0,0,1};
		float[] back = new float[]{1,1,1,1};

		int width = in.width();
		int height = in.height();
		for(int y = 0;y < height;y++) {
		for(int x = 0;x < width;x++) {
			in.setPixel(x, y, in.valueAt(x, y, 3) < 0.5 ? back : fore);
		}
		}		
		
		return in;
	}
	
	
	public TraceResult traceImage(ProImage in, PotraceParams params) {

		try {
			
			// This writes into the caller's params, so two colours persist after the call.
			params.put(PotraceParams.colorCountKey, 2f);
			
			ImageTracer prog = new ImageTracer(in);
			return prog.trace(params, Palette.standard());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	public static String traceFile(FileRef file, PotraceParams params) {

		try {
			
			// Without caller params, defaults are used with the debug flag on.
			if(params == null) {
				params = new PotraceParams();
				params.putBoolean(PotraceParams.debugKey, true);
			}
			
			ScanCropper proc = new ScanCropper(file);
			
			ProImage in = proc.loadImage();
			in = proc.cropBorders(in);
			
			// These are recorded after downsampling and cropping, so they match the traced image.
			params.putInt(PotraceParams.widthKey, in.width());
			params.putInt(PotraceParams.heightKey, in.height());
		
			in.write(file.withSuffix("-cc").withExtension(".png"));
			
			TraceResult result = proc.traceImage(proc.binarize(in), params);
			
			// A null result from traceImage throws here, and the catch makes traceFile return
			// null.
			return result.toSvg(params);
		
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}

	
	public static void main(String... args) {
	}
	
	

}
