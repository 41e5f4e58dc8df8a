package unnamed;

import garrovel.common.graphics.ArgbBitmap;

/**
 * The input tensor of a Network, which callers fill before each pass.
 */
public class InputNeurons extends Tensor3D
{
	public InputNeurons(int width, int height, int depth)
	{
		super(width, height, depth, 0);
	}

	/**
	 * Grey levels from 0 to 1, row by row, cut or zero-padded to the input's size.
	 */
	public void setValues(ArgbBitmap image)
	{
		// Cleared first so that cells beyond the image stay 0.
		clear();
		int w = Math.min(width, image.width()), h = Math.min(height, image.height());
		// Only depth 0 is written; other depth layers stay 0.
		for(int y = 0; y < h; y++)
			for(int x = 0; x < w; x++)
				set(x, y, 0, image.getGray(x, y));
	}
}
