/*
 * Holds an ordered array of layers. Each factory method builds a new layer on the current last
 * layer's output tensor and appends it, so layers must be added from input to output. The
 * constructor that takes a size seeds the array with a MaxPooling layer, whose input tensor
 * setInputValues writes into. Inference calls setTraining(false) on each layer from first to last.
 * backpropagate calls backward in reverse order and returns the last layer's loss. The bias of a
 * final BiasOutputLayer is set through setOutputBias or withOutputBias.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

import garrovel.common.ArrayUtil;

public class Network implements Iterable<Layer>
{
	public static final String ACTIVATION_IDENTITY = "identity";
	public static final String ACTIVATION_RELU = "relu";
	public static final String ACTIVATION_SIGMOID = "sigmoid";
	public static final String ACTIVATION_TANH = "tanh";
	public static final String ACTIVATION_DUDA = "duda";
	
	/**
	 * Static, so one flag is shared by all networks.
	 */
	public static boolean debugEnabled = true;
	
	public Normalizer2 activation = Normalizer2.IDENTITY;
	
	/**
	 * Never grown in place; addLayer swaps in a longer copy, so an iterator made earlier still
	 * walks the old array.
	 */
	public Layer[] layers;
	
	public Network() {layers = new Layer[0];}
	
	public Network(int width, int height, int depth)
	{
		this();
		addMaxPooling(width, height, depth);
	}

	public void reset()
	{

	}
	
	public void setActivation(Normalizer2 activation) {this.activation = activation;}
	
	public Normalizer2 getActivation() { return activation; }

	/**
	 * Throws ArrayIndexOutOfBoundsException on an empty network, as the no-argument constructor
	 * leaves it; getLastLayer does the same.
	 */
	public Layer getFirstLayer() {return layers[0];}
	
	public Layer getLastLayer() {return layers[layers.length-1];}
	
	public BiasOutputLayer getOutputLayer()
	{
		Layer last = getLastLayer();
		// Returns null when the last layer is some other type.
		return last instanceof BiasOutputLayer ? (BiasOutputLayer)last : null;
	}
	
	public Tensor3D getInputTensor() {return getFirstLayer().input;}
	
	public Tensor3D getOutputTensor() {return getLastLayer().output;}

	public Network setInputValues(double... values)
	{
		// Copies exactly values.length entries. Extra values overflow the input array, and with
		// fewer values the remaining inputs keep their old contents.
		for(int q = 0; q < values.length; q++)
			getInputTensor().values[q] = values[q];
		return this;
	}

	public Network withOutputBias(int bias)
	{
		// Unlike setOutputBias, this throws NullPointerException when the last layer is not a
		// BiasOutputLayer.
		getOutputLayer().bias = bias;
		return this;
	}

	public Trainer createTrainer() { return new Trainer(this); }

	public Trainer trainer() { return createTrainer(); }

	/**
	 * The casts throw ClassCastException when the first layer's input or last layer's output is
	 * not of these types.
	 */
	public InputNeurons input() { return (InputNeurons)getInputTensor(); }

	public OutputNeurons output() { return (OutputNeurons)getOutputTensor(); }

	/** Runs the layers in order on the current input, in inference mode. */
	public void forward() { setInference(); }

	public void setTargetClass(int index) { setOutputBias(index); }

	public Layer addLayer(Layer layer) {return addLayer(layer, null);}
	
	/**
	 * A null name keeps the layer's own name. Example: with 3 layers a length-4 array is made, the
	 * 3 are copied and the new layer goes at index 3.
	 */
	public Layer addLayer(Layer layer, String name)
	{
		if(name != null) layer.name = name;
		Layer[] layers = new Layer[this.layers.length+1];
		System.arraycopy(this.layers, 0, layers, 0, this.layers.length);
		layers[this.layers.length] = layer;
		this.layers = layers;
		return layer;
	}
	
	public void predict(float[] values) {predict(ArrayUtil.toDoubles(values));}
	
	public void predict(double[] values)
	{
		setInputValues(values);
		setInference();
	}

	public void setInference() { setTrainingMode(false); }

	public void setTrainingMode(boolean training)
	{
		for (Layer layer : layers)
			layer.setTraining(training);
	}

	public double backpropagate()
	{
		// runs the backward pass from the last layer to the first
		for (int q = layers.length-1; q >= 0; q--)
			layers[q].backward();

		// the loss is read from the last layer
		return getLastLayer().getLoss();
	}
	
	public BiasOutputLayer setOutputBias(int bias)
	{
		BiasOutputLayer s = getOutputLayer();
		if(s != null) s.bias = bias;
		return s;
	}
	
	// Layer Factory Methods ////////////////////////////////////////
	
	public MaxPooling addMaxPooling(int width, int height, int depth) {return (MaxPooling)addLayer(new MaxPooling(width, height, depth));}
	
	public Convolution addConvolution(int windowSize, int windowCount, int stride, int padding, String activation) {return addConvolutionLayer(windowSize, windowCount, stride, padding, activation);}
	
	/**
	 * The activation string is stored as the layer's name. For relu layers every bias is set to
	 * 0.1.
	 */
	public Convolution addConvolutionLayer(int windowSize, int windowCount, int stride, int padding, String activation)
	{
		Convolution o = (Convolution)addLayer(new Convolution(getOutputTensor(), windowSize, windowCount, stride, padding), activation);
		if(o.hasActivation(ACTIVATION_RELU)) o.biases.fill(0.1);
		return o;
	}
	
	public FullyConnected addFullyConnected(int neuronCount, String activation)
	{
		FullyConnected o = (FullyConnected)addLayer(new FullyConnected(getOutputTensor(), neuronCount), activation);
		if(o.hasActivation(ACTIVATION_RELU)) o.biases.fill(0.1);
		return o;
	}

	public Flatten addFlatten(int neuronCount)
	{
		return (Flatten)addLayer(new Flatten(getOutputTensor(), neuronCount));
	}
	
	public Upsampling addUpsampling(int type, int width, int height)
	{
		return (Upsampling)addLayer(new Upsampling(getOutputTensor(), type, width, height));
	}
	
	public FullyConnected addLayer(int neuronCount, String activation) {return addFullyConnected(neuronCount, activation);}

	public OutputLayer addClassifierLayer(int neuronCount) {return addSoftmax(neuronCount);}

	public RegressionLayer addRegressionLayer(int neuronCount) {return addRegression(neuronCount);}

	public Dropout addDropout(double chance) {return (Dropout)addLayer(new Dropout(getOutputTensor(), chance));}
	
	/**
	 * Adds two layers: a FullyConnected layer with a null name, then an OutputLayer on its output.
	 * The returned layer is that final one.
	 */
	public OutputLayer addSoftmax(int neuronCount)
	{
		addFullyConnected(neuronCount, null);
		return (OutputLayer)addLayer(new OutputLayer(getOutputTensor()));
	}
	
	public RegressionLayer addRegression(int neuronCount)
	{
		addFullyConnected(neuronCount, null);
		return (RegressionLayer)addLayer(new RegressionLayer(getOutputTensor()));
	}
	
	/**
	 * Same pair as addSoftmax, but the final layer is a LossLayer.
	 */
	public LossLayer addOutputLayer(int neuronCount)
	{
		addFullyConnected(neuronCount, null);
		return (LossLayer)addLayer(new LossLayer(getOutputTensor()));
	}
	
	@Override
	public Iterator<Layer> iterator(){return Arrays.asList(layers).iterator();}
	
	/**
	 * Builds a 24x24x1 stack with two convolution and upsampling pairs and a ten-way softmax, then
	 * returns without running it.
	 */
	public static void runDemo(String... args)
	{
		Network network = new Network(24, 24, 1);
		
		network.addConvolutionLayer(2, 5, 1, 8, ACTIVATION_RELU);
		network.addUpsampling(0, 2, 2);
		
		network.addConvolutionLayer(2, 5, 1, 16, ACTIVATION_RELU);
		network.addUpsampling(0, 3, 3);
		
		network.addSoftmax(10);
	}
	
}
