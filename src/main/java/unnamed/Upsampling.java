package unnamed;

/**
 * Enlarges the input width times across and height times down, each input value filling its
 * block of the output (nearest neighbour, type 0, the only kind written).
 */
public class Upsampling extends Layer
{
	public final int type, factorX, factorY;

	public Upsampling(Tensor3D input, int type, int width, int height)
	{
		super("upsampling", input, new Tensor3D(input.width * width, input.height * height, input.depth, 0));
		this.type = type;
		this.factorX = width;
		this.factorY = height;
	}

	@Override
	public void forward()
	{
		for(int y = 0; y < output.height; y++)
			for(int x = 0; x < output.width; x++)
				for(int z = 0; z < output.depth; z++)
					output.set(x, y, z, input.get(x / factorX, y / factorY, z));
	}

	@Override
	public void backward()
	{
		input.clearGradients();
		for(int y = 0; y < output.height; y++)
			for(int x = 0; x < output.width; x++)
				for(int z = 0; z < output.depth; z++)
					input.addGradient(x / factorX, y / factorY, z, output.getGradient(x, y, z));
	}
}
