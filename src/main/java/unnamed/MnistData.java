package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Digits of the MNIST files (IDX format: big-endian header, then one unsigned byte a pixel or a
 * label) and the network that learns them, one digit a call, cycling through the set.
 */
public class MnistData
{
	private byte[][] images = new byte[0][];
	private byte[] labels = new byte[0];
	private int width, height, trained;
	private Network network;
	private Trainer trainer;

	public void clear()
	{
		images = new byte[0][];
		labels = new byte[0];
		trained = 0;
		network = null;
	}

	public int trainedCount() { return trained; }

	public void load(String imagesPath, String labelsPath) throws IOException
	{
		ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(Paths.get(imagesPath)));
		// ByteBuffer reads big-endian by default, as IDX needs. The image file must start with
		// 2051, and the label file with 2049 and the same count.
		if(in.getInt() != 2051) throw new IOException("not an IDX image file: " + imagesPath);
		int count = in.getInt();
		// The header gives the rows before the columns, so height is read first.
		height = in.getInt();
		width = in.getInt();
		byte[][] images = new byte[count][width * height];
		for(byte[] image : images) in.get(image);
		ByteBuffer lb = ByteBuffer.wrap(Files.readAllBytes(Paths.get(labelsPath)));
		if(lb.getInt() != 2049 || lb.getInt() != count) throw new IOException("labels do not match " + imagesPath);
		labels = new byte[count];
		lb.get(labels);
		// The images replace the old ones only after the label header has matched.
		this.images = images;
		// Dropping the network makes the next network() call build one for the new digit size.
		network = null;
	}

	/** Built on first use for the loaded digits' size (28 x 28 when none are loaded). */
	public Network network()
	{
		if(network == null)
		{
			network = new Network(width > 0 ? width : 28, height > 0 ? height : 28, 1);
			network.addConvolution(5, 8, 2, 2, Network.ACTIVATION_RELU);
			network.addSoftmax(10);
			trainer = network.createTrainer();
			trainer.method = "adadelta";
			trainer.batchSize = 10;
			trainer.l2Decay = 0.001;
			trainer.setup();
		}
		return network;
	}

	/** @return false when no digits are loaded */
	public boolean trainNext()
	{
		if(images.length == 0) return false;
		Network network = network();
		// The modulo starts again at the first digit after the last: with 100 images, the 101st
		// call trains digit 0 again.
		int index = trained % images.length;
		Tensor3D input = network.getInputTensor();
		for(int i = 0; i < input.size; i++)
			input.values[i] = (images[index][i] & 0xff) / 255.0;
		network.setTargetClass(labels[index]);
		trainer.train();
		trained++;
		return true;
	}
}
