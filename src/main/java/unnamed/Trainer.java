package unnamed;

/**
 * Trains a Network one sample at a time: each sample runs forward and backward, and every
 * batchSize samples the parameters move against their summed gradients, by "sgd" (with
 * momentum) or "adadelta" (which needs no learning rate). l2Decay pulls weights, not biases,
 * toward zero.
 */
public class Trainer
{
	public String method = "sgd";
	public double learningRate = 0.01, momentum = 0.9, l2Decay = 0;
	public int batchSize = 1;
	/** Told after each update of the parameters, when set. */
	public Updatable listener;

	private final Network network;
	private TensorList parameters;
	private int count;

	public Trainer(Network network)
	{
		this.network = network;
	}

	/** Gathers the parameters and their update buffers; call once the network is built. */
	public void setup()
	{
		parameters = new TensorList();
		for(Layer layer : network)
			for(Tensor3D t : layer.getParameters())
				if(!t.frozen) parameters.add(t);
		parameters.setAuxiliary(true);
		// Gradients are cleared so that earlier ones do not leak into the first batch.
		for(Tensor3D t : parameters) t.clearGradients();
		count = 0;
	}

	public void start() { setup(); }

	/**
	 * One step on the input and target already set in the network.
	 *
	 * @return true when this step ended a batch and the parameters were updated
	 */
	public boolean train()
	{
		// Tensors added after setup() are picked up only when setup() runs again.
		if(parameters == null) setup();
		network.setTrainingMode(true);
		network.backpropagate();
		// batchSize must be at least 1, as 0 throws ArithmeticException. With 1, every step
		// updates.
		if(++count % batchSize != 0) return false;
		update();
		if(listener != null) listener.update();
		return true;
	}

	/** Takes the sample's values as input and its size as the expected class. */
	public boolean learn(TensorSource sample)
	{
		sample.accept(network.getInputTensor());
		network.setTargetClass(sample.getSize());
		return train();
	}

	/** The fraction of labelled samples whose predicted class is wrong. */
	public double evaluate(SampleList samples)
	{
		int count = 0, wrong = 0;
		for(ImageSample s : samples)
		{
			// A negative size marks an unlabelled sample, which is skipped and not counted.
			if(s.getSize() < 0) continue;
			count++;
			s.accept(network.getInputTensor());
			network.setInference();
			if(network.getOutputLayer().maxIndex() != s.getSize()) wrong++;
		}
		// With no labelled samples, the error is 0.
		return count == 0 ? 0 : wrong / (double)count;
	}

	private void update()
	{
		for(Tensor3D t : parameters)
		{
			boolean weights = !isBias(t);
			for(int i = 0; i < t.size; i++)
			{
				// The gradient is averaged over the batch. For example, a sum of 0.6 with a batch
				// of 3 gives 0.2. Decay is added to weights only.
				double g = t.gradients[i] / batchSize + (weights ? l2Decay * t.values[i] : 0);
				if("adadelta".equals(method))
				{
					double rho = 0.95, eps = 1e-6;
					t.auxiliary[i] = rho * t.auxiliary[i] + (1 - rho) * g * g;
					// The step is the ratio of past update size to gradient size, so learningRate
					// is not used.
					double dx = -Math.sqrt((t.auxiliary2[i] + eps) / (t.auxiliary[i] + eps)) * g;
					t.auxiliary2[i] = rho * t.auxiliary2[i] + (1 - rho) * dx * dx;
					t.values[i] += dx;
				}
				else
				{
					// auxiliary holds the velocity, which carries momentum from one update to the
					// next.
					t.auxiliary[i] = momentum * t.auxiliary[i] - learningRate * g;
					t.values[i] += t.auxiliary[i];
				}
				// Cleared here so that the next batch sums its gradients from zero.
				t.gradients[i] = 0;
			}
		}
	}

	private boolean isBias(Tensor3D t)
	{
		for(Layer layer : network)
			if(layer.biases == t) return true;
		return false;
	}
}
