/*
 * Trains small Networks on fixed data through their Trainer. A tanh layer with a two-class
 * classifier must learn XOR, and a tanh layer with a regression output must learn v squared for v
 * in [-1, 1].
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NetworkTest
{
	private static final double[][] XOR_IN = { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 } };
	private static final int[] XOR_OUT = { 0, 1, 1, 0 };

	@Test
	void classifierLayersLearnXorThroughTheRibbonCalls()
	{
		Network n = new Network(1, 1, 2);
		n.addLayer(8, Network.ACTIVATION_TANH);
		OutputLayer out = n.addClassifierLayer(2);
		Trainer t = n.trainer();
		t.learningRate = 0.1;
		t.momentum = 0.5;
		t.setup();
		for(int e = 0; e < 2000; e++)
			for(int i = 0; i < 4; i++)
			{
				// Each row is cloned, so the shared XOR_IN constants stay unchanged whatever the
				// network does with the array it receives.
				n.input().setValues(XOR_IN[i].clone());
				n.setTargetClass(XOR_OUT[i]);
				assertTrue(t.train());
			}
		for(int i = 0; i < 4; i++)
		{
			n.input().setValues(XOR_IN[i].clone());
			n.forward();
			assertEquals(XOR_OUT[i], out.argMax());
			// The two class outputs must sum to 1 for every input.
			assertEquals(1, n.output().values[0] + n.output().values[1], 1e-9);
		}
	}

	@Test
	void regressionLayerFollowsTheOutputTarget()
	{
		Network n = new Network(1, 1, 1);
		n.addLayer(10, Network.ACTIVATION_TANH);
		n.addRegressionLayer(1);
		Trainer t = n.trainer();
		t.learningRate = 0.05;
		t.momentum = 0.5;
		// A fixed seed keeps the samples, and so the result, the same on every run.
		java.util.Random r = new java.util.Random(3);
		for(int e = 0; e < 4000; e++)
		{
			double v = r.nextDouble() * 2 - 1;
			n.input().setValues(v);
			n.output().setTarget(new double[] { v * v });
			t.train();
		}
		n.input().setValues(0.5);
		n.forward();
		assertEquals(0.25, n.output().values[0], 0.08);
	}
}
