/*
 * A dense three-dimensional block of doubles with a parallel gradient array of the same length and
 * layout. Cells are flattened with depth varying fastest, then x, then y. On top of this it offers
 * element-wise accumulation, loading from images, text dumps and copies.
 */
package unnamed;

import java.util.Arrays;

import garrovel.common.Log;
import garrovel.common.graphics.PixelImage;

public class Tensor3D
{
	/**
	 * size is fixed at construction as width*height*depth; setValues does not update it.
	 */
	public int width, height, depth, size;
	public double[] values, gradients;
	public boolean frozen = false;
	/**
	 * Extra per-cell buffers of the same length as values, allocated only on request and excluded
	 * from serialization.
	 */
	public transient double[] auxiliary, auxiliary2;

	
	/**
	 * A NaN fill draws each value from a Gaussian with mean 0 and deviation sqrt(1/size); for size
	 * 100 the deviation is 0.1. A zero fill keeps Java's default zeros. Gradients always start at
	 * zero.
	 */
	public Tensor3D(int width, int height, int depth, double fill)
	{
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.size = width*height*depth;
		values = new double[size];
		gradients = new double[size];
		if(Double.isNaN(fill))
		{
			double deviation = Math.sqrt(1/(double)size);
			for(int q = 0; q < size; q++)
				values[q] = Gaussian.sample(0.0, deviation);
		}
		else if(fill != 0.0) Arrays.fill(values, fill);
	}
	
	public Tensor3D freeze()
	{
		frozen = true;
		return this;
	}
	
	public float[] toFloatArray()
	{
		float[] array = new float[values.length];
		for(int q = 0; q < array.length; q++)
			array[q] = (float)values[q];
		return array;
	}
	
	/**
	 * Every value is zeroed except index length/2. For 3x3x1 that is index 4, the centre cell
	 * (1,1).
	 */
	public Tensor3D setUnitImpulse()
	{
		Arrays.fill(values, 0);
		values[values.length/2] = 1;
		return this;
	}
	
	public PixelImage toImage()
	{
		PixelImage image = new PixelImage(width, height, depth == 1 ? 10 : 1);
		if(depth == 1)
		{
			for(int y = 0; y < height; y++)
				for(int x = 0; x < width; x++)
				{
				}
		}
		return image;
	}
	
	public Tensor3D allocateAuxiliary(boolean allocate)
	{
		// Passing false drops both buffers.
		auxiliary = allocate ? new double[values.length] : null;
		auxiliary2 = allocate ? new double[values.length] : null;
		return this;
	}
	
	public void fill(double value) {Arrays.fill(values, value);}
	
	/**
	 * Example: with width 4 and depth 3, (1, 2, 0) gives (4*2+1)*3 = 27. Each coordinate is
	 * unchecked, so an out-of-range x can land on another cell.
	 */
	public int index(int x, int y, int z) {return (width*y+x)*depth+z;}
	
	public double get(int x, int y, int z) {return values[index(x, y, z)];}
	
	public void set(int x, int y, int z, double value)
	{
		values[index(x, y, z)] = value;
	}
	
	public void setValues(double... values)
	{
		// The given array is kept by reference, not copied, and its length is not checked against
		// size.
		this.values = values;
	}
	
	/**
	 * Pixels are read row by row with channels innermost, and each one is divided by 255, so
	 * 0..255 maps to 0..1. This matches index() when the image's width, height and channel count
	 * equal the tensor's. Reading stops with a debug log once values is full.
	 */
	public void setFromImage(PixelImage image)
	{
		int rows = image.getHeight(), columns = image.getWidth(), index = 0;
		int[] pixel = new int[image.getChannelCount()];
		for(int q = 0; q < rows; q++)
		{	
			for(int w = 0; w < columns; w++)
			{
				image.getPixel(w, q, pixel);
				for(int i = 0; i < pixel.length; i++)
				{
					if(index >= values.length) {Log.debug(this, ".setValues - break at "+index); return;}
					values[index++] = pixel[i]/255.0;
				}
			}
		}
	}
	
	public void addValue(int x, int y, int z, double value)
	{
		values[index(x, y, z)] += value;
	}
	
	public void clear() {Arrays.fill(values, 0.0);}
	
	// Gradients ////////////////////////////////////////////////////
	
	public double getGradient(int x, int y, int z)
	{
		return gradients[index(x, y, z)];
	}
	
	public void setGradient(int x, int y, int z, double value)
	{
		gradients[index(x, y, z)] = value;
	}
	
	public void addGradient(int x, int y, int z, double value)
	{
		gradients[index(x, y, z)] += value;
	}
	
	public void clearGradients() {Arrays.fill(gradients, 0.0);}
	
	// Net Values ///////////////////////////////////////////////////
	
	public void add(Tensor3D volume)
	{
		for(int q = 0; q < values.length; q++)
			values[q] += volume.values[q];
	}
	
	public void addScaled(Tensor3D volume, double coefficient)
	{
		for(int q = 0; q < values.length; q++)
			values[q] += volume.values[q]*coefficient;
	}

	/**
	 * Each value is multiplied by 100, truncated toward zero and left-padded to 4 characters, so
	 * 0.537 becomes "  53". Longer numbers are not cut, so -12.3 gives "-1230" with no gap before
	 * the next value.
	 */
	public String valuesString()
	{
		StringBuilder builder = new StringBuilder(values.length*4);
		for(int q = 0; q < values.length; q++)
		{
			String value = (int)(100*values[q])+"";
			while(value.length() < 4) value = " "+value;
			builder.append(value);
		}
		return builder.toString();
	}

	public String gradientsString()
	{
		StringBuilder builder = new StringBuilder(gradients.length*4);
		for(int q = 0; q < gradients.length; q++)
		{
			String value = (int)(100*gradients[q])+"";
			while(value.length() < 4) value = " "+value;
			builder.append(value);
		}
		return builder.toString();
	}
	
	/**
	 * Prints one block per depth slice, with one line per row and slices separated by blank lines.
	 */
	public String volumeString()
	{
		StringBuilder builder = new StringBuilder(values.length*4);
		for(int z = 0; z < depth; z++)
		{
			for(int y = 0; y < height; y++)
			{
				for(int x = 0; x < width; x++)
				{
					String value = (int)(100*get(x, y, z))+"";
					while(value.length() < 4) value = " "+value;
					builder.append(value);
				}
				builder.append("\n");
			}
			builder.append("\n\n");
		}
		return builder.toString();
	}

	public Tensor3D emptyCopy() {return new Tensor3D(width, height, depth, 0);}
	
	/**
	 * Copies values and gradients; the auxiliary buffers and the frozen flag are not carried over.
	 */
	public Tensor3D copy()
	{
		Tensor3D clone = emptyCopy();
		System.arraycopy(values, 0, clone.values, 0, values.length);
		System.arraycopy(gradients, 0, clone.gradients, 0, gradients.length);
		return clone;
	}
	
}
