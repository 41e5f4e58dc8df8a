/*
 * Builds the same sample stack as Network.runDemo, from a 24x24x1 input to a ten-way softmax, and
 * returns without running it.
 */
package unnamed;

public class NetworkDemo
{
	public static void runDemo(String... args)
	{
		Network network = new Network(24, 24, 1);

		network.addConvolutionLayer(2, 5, 1, 8, Network.ACTIVATION_RELU);
		network.addUpsampling(0, 2, 2);

		network.addConvolutionLayer(2, 5, 1, 16, Network.ACTIVATION_RELU);
		network.addUpsampling(0, 3, 3);

		network.addSoftmax(10);
	}

}
