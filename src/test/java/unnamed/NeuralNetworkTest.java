package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import org.junit.jupiter.api.Test;

class NeuralNetworkTest
{
	private static final String[] CLASSES = { "above", "below" }, FEATURES = { "x", "y" };

	private static SampleSet diagonal()
	{
		SampleSet s = new SampleSet();
		Random r = new Random(1);
		for(int i = 0; i < 40; i++)
		{
			float x = r.nextFloat(), y = r.nextFloat();
			s.add(new Sample(x > y ? "above" : "below", x, y));
		}
		return s;
	}

	@Test
	void multiLayerNetworkLearnsTheDiagonal()
	{
		NeuralNetwork n = new NeuralNetwork();
		n.configure(diagonal(), CLASSES, FEATURES);
		n.setTopology(5);
		n.learningRate = 0.5;
		n.trainEpochs(3000);
		assertTrue(n.calculateAccuracy(n.getDataSet()) >= 0.9);
		assertEquals("above", n.classifyValues(0.9f, 0.1f));
		assertEquals("below", n.classifyValues(0.1f, 0.9f));
	}

	@Test
	void classNetworksLearnTheDiagonal()
	{
		NeuralClassifier c = new NeuralClassifier();
		c.initialRate = 1;
		c.finalRate = 0.1;
		SampleSet set = diagonal();
		c.trainNetwork(set, CLASSES, FEATURES, 3, 1000, 1000);
		int right = 0;
		for(Sample s : set) if(c.classify(s.values()).getLabel().equals(s.label())) right++;
		assertTrue(right >= 36, right + "/40");
		assertSame(Prediction.EMPTY, c.classify(0.5f));
	}

	@Test
	void setSplitsByLabelAndNormalizesFeatureByFeature()
	{
		SampleSet s = new SampleSet();
		s.add(new Sample("a", 1, 10, 0));
		s.add(new Sample("b", 3, 30, 0));
		assertEquals(1, s.split("a").first().size());
		assertEquals(1, s.split("a").second().size());
		assertArrayEquals(new float[] { 1, -1, 0 }, s.createNormalizer().apply(3, 10, 0), 1e-6f);
		assertArrayEquals(new float[] { 0, 0, 0 }, new GaussianNormalizer(s).apply(new float[] { 2, 20, 0 }), 1e-6f);
	}
}
