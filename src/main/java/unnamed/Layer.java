package unnamed;

import garrovel.common.graphics.Color3;

/**
 * One stage of a Network: reads its input tensor, writes its output tensor, and on the way back
 * turns the output's gradients into the input's gradients and its own parameters' gradients.
 * The name doubles as the activation applied to the output ("relu", "sigmoid", "tanh"; any
 * other name leaves the values as they are).
 */
public abstract class Layer
{
	public String name;
	public Tensor3D input, output;
	/** One bias per output channel, or null for a layer without parameters. */
	public Tensor3D biases;
	protected boolean training = true;
	protected Color3 color = Color3.BLACK;

	protected Layer(String name, Tensor3D input, Tensor3D output)
	{
		this.name = name;
		this.input = input;
		this.output = output;
	}

	public boolean hasActivation(String activation)
	{
		// Exact, case-sensitive match with the layer's name.
		return activation != null && activation.equals(name);
	}

	/**
	 * Switching the mode computes the output again from the current input, so a network whose
	 * layers are switched in order has run one forward pass.
	 */
	public void setTraining(boolean training)
	{
		this.training = training;
		// Recomputes the output at once, so the input must already hold the values to use.
		forward();
	}

	public abstract void forward();

	public abstract void backward();

	/** The loss of the last backward pass; only loss layers have one. */
	public double getLoss() { return 0; }

	/** The tensors that a Trainer updates from their gradients. */
	public TensorList getParameters() { return new TensorList(); }

	public Color3 getColor() { return color; }

	protected double activate(double x)
	{
		// The first matching name wins; any other name passes x through unchanged.
		if(hasActivation(Network.ACTIVATION_RELU)) return x > 0 ? x : 0;
		if(hasActivation(Network.ACTIVATION_SIGMOID)) return 1 / (1 + Math.exp(-x));
		if(hasActivation(Network.ACTIVATION_TANH)) return Math.tanh(x);
		return x;
	}

	/** The activation's derivative, from its output y. */
	protected double derivative(double y)
	{
		if(hasActivation(Network.ACTIVATION_RELU)) return y > 0 ? 1 : 0;
		if(hasActivation(Network.ACTIVATION_SIGMOID)) return y * (1 - y);
		if(hasActivation(Network.ACTIVATION_TANH)) return 1 - y * y;
		return 1;
	}
}
