package garrovel.imapro.yinyang.old_deepyinyang;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;

import garrovel.imapro.util.cc.CC;

/**
 * Removes specks: dark connected components (8-connected, at or below the threshold) of fewer
 * than MIN_SIZE pixels are painted white in the gray image.
 */
public class YinYangCC
{
	public static final int MIN_SIZE = 4;

	public static void cleanSmallConnectedComponents(BufferedImage gray, int threshold, File debugFile)
	{
		WritableRaster r = gray.getRaster();
		// Samples are scaled to 0..1 so that the plane and the threshold passed to cc8 share one
		// scale.
		float[][] plane = new float[gray.getHeight()][gray.getWidth()];
		for(int y = 0; y < plane.length; y++)
			for(int x = 0; x < plane[0].length; x++)
				plane[y][x] = r.getSample(x, y, 0) / 255f;
		// Only components the filter keeps, those under MIN_SIZE pixels, are repainted. Their
		// pixel coordinates are offsets from cc.x and cc.y.
		for(CC cc : CC.cc8(plane, threshold / 255f, true, c -> c.size() < MIN_SIZE))
			for(int y = 0; y < cc.height; y++)
				for(int x = 0; x < cc.width; x++)
					if(cc.isCC(x, y)) r.setSample(cc.x + x, cc.y + y, 0, 255);
		// The debug image is written after the cleaning.
		YinYang.write(gray, debugFile, "_3_YY.png");
	}
}
