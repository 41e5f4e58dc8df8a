/*
 * Writes two 6 by 6 images and their labels as IDX files and trains MnistData on them for 400
 * steps. It then checks that the resulting network tells the two images apart, and that clear
 * resets the trained count to 0.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MnistDataTest
{
	@TempDir
	Path dir;

	/** Label 0 a horizontal bar, label 1 a vertical one, white on black, 6 x 6. */
	private static byte[] image(int label)
	{
		byte[] p = new byte[36];
		// Label 0 fills row 2 (indices 12 to 17), and label 1 fills column 3 (indices 3, 9, ...,
		// 33).
		for(int i = 0; i < 6; i++) p[label == 0 ? 2 * 6 + i : i * 6 + 3] = (byte)255;
		return p;
	}

	@Test
	void learnsTheDigitsOfIdxFilesOneAtATime() throws Exception
	{
		MnistData mnist = new MnistData();
		assertFalse(mnist.trainNext());
		// ByteBuffer writes big-endian by default. The image header holds the magic number, the
		// count, the rows and the columns; the label header holds only the magic number and the
		// count.
		ByteBuffer images = ByteBuffer.allocate(16 + 72).putInt(2051).putInt(2).putInt(6).putInt(6).put(image(0)).put(image(1));
		ByteBuffer labels = ByteBuffer.allocate(10).putInt(2049).putInt(2).put((byte)0).put((byte)1);
		Path i = Files.write(dir.resolve("i.idx3"), images.array()), l = Files.write(dir.resolve("l.idx1"), labels.array());
		mnist.load(i.toString(), l.toString());
		for(int n = 0; n < 400; n++) assertTrue(mnist.trainNext());
		assertEquals(400, mnist.trainedCount());
		Network network = mnist.network();
		for(int label = 0; label < 2; label++)
		{
			// & 0xff reads the pixel byte 255 back as 255 instead of -1, so the inputs range from
			// 0 to 1.
			for(int k = 0; k < 36; k++) network.input().values[k] = (image(label)[k] & 0xff) / 255.0;
			network.forward();
			assertEquals(label, network.getOutputLayer().maxIndex());
		}
		mnist.clear();
		assertEquals(0, mnist.trainedCount());
	}
}
