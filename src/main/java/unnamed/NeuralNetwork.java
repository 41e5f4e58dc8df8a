/*
 * Fully connected feed-forward classifier with one output neuron per output label and a bias
 * neuron closing every layer but the last. configure stores the data set and labels and rebuilds
 * the layers; buildNetwork creates neurons and synapses only when sizes change, then resets them
 * via initDefaults. predict and classify run the forward pass, while trainEpochs runs online
 * backpropagation with momentum over shuffled samples and then refreshes the panel if getPanel has
 * created one. NetworkPanel reads the neurons and connections arrays while holding this object's
 * lock.
 */
package unnamed;

import java.util.Arrays;

import garrovel.common.ArrayUtil;

/**
 * N-layered feed forward neural network with configurable topology
 */
public class NeuralNetwork
{
	protected transient NetworkPanel panel	= null;
	
	protected String[] outputLabels = new String[0];
	protected String[] inputLabels  = new String[0];

	protected SampleSet dataSet;
	protected Normalizer2 attributes		= null;

	/**
	 * Indexed [layer][position]; in every layer but the output one, the last position holds the
	 * bias neuron.
	 */
	Neuron[][]  neurons;
	/**
	 * connections[i][j][k] links neurons[i][k] to neurons[i+1][j], so row j gathers every input of
	 * one target neuron.
	 */
	Synapse[][][] connections;
	
	double momentum, learningRate;

	public Normalizer2 getAttributes()
	{
		return attributes;
	}

	public int getOutputCount()
	{
		return getOutputNeurons().length;
	}

	public double getOutput(int index)
	{
		return getOutputNeurons()[index].getOutput();
	}

	public SampleSet getDataSet()
	{
		return dataSet;
	}

	public void initDefaults()
	{
		momentum 	= 0.9;
		learningRate   = 0.01;
		resetConnections();
		resetNeurons();
	}

	public synchronized void configure(SampleSet dataSet, String[] outputLabels, String[] inputLabels)
	{
		this.dataSet   = dataSet;
		this.attributes = dataSet.getAttributes();

		this.outputLabels = outputLabels;
		this.inputLabels  = inputLabels;

		// Keeps the current hidden sizes, so only the input and output layers follow the new label
		// counts; nothing is rebuilt if those counts are unchanged too.
		setTopology(getHiddenLayerSizes());
	}
	
	public void resetConnections()
	{
		if ( connections != null )
			for ( int i=0; i<connections.length; i++ )
				for ( int j=0; j<connections[i].length; j++ )
					for ( int k=0; k<connections[i][j].length; k++ )
						connections[i][j][k].reset();
	}
	
	public void resetNeurons()
	{
		if ( neurons != null )
			for ( int i=0; i<neurons.length; i++ )
				for ( int j=0; j<neurons[i].length; j++ )
					neurons[i][j].reset();
	}
	
	public void endEpoch()
	{
		if ( connections != null )
			for ( int i=0; i<connections.length; i++ )
				for ( int j=0; j<connections[i].length; j++ )
					for ( int k=0; k<connections[i][j].length; k++ )
						connections[i][j][k].endEpoch();

		if ( neurons != null )
			for ( int i=0; i<neurons.length; i++ )
				for ( int j=0; j<neurons[i].length; j++ )
					neurons[i][j].endEpoch();
	}
	
	public int getLayerCount() { return neurons == null ? 0 : neurons.length; }

	public void setTopology(int... hiddenLayerSizes)
	{
		buildNetwork(inputLabels.length, outputLabels.length, hiddenLayerSizes);
	}

	public void buildNetwork(int inputs, int outputs, int[] hiddenSizes)
	{
		// hidden layer sizes end at the first zero
		int n = 0;
		while ((n < hiddenSizes.length) && (hiddenSizes[n] != 0)) {n += 1;}
		// For example {5, 0} becomes {5} and {0, 7} becomes {}, giving one hidden layer or none.
		hiddenSizes = ArrayUtil.subArray(hiddenSizes,0, n);

		// When every size matches, the existing neurons and synapses are kept, so refreshing with
		// unchanged values does not reset them.
		if ( !ArrayUtil.sameValues(hiddenSizes,getHiddenLayerSizes()) || (inputs != getInputCount()) || (outputs != getOutputLayerSize()) )
		{
			neurons = new Neuron[hiddenSizes.length+2][];
			
			neurons[0]			  = new Neuron[inputs+1];    // + 1 for input bias
			neurons[neurons.length-1] = new Neuron[outputs];
			
			for ( int i=1; i<neurons.length-1; i++ )
				neurons[i] = new Neuron[hiddenSizes[i-1]+1];   // + 1 for hidden bias
			
			connections	 = new Synapse[neurons.length-1][][];
			
			for ( int i=0; i<connections.length; i++ )
			{
				// Bias neurons take no inputs, so every layer but the output one gets one row
				// fewer than it has neurons; e.g. 2 inputs, hidden {3} and 2 outputs give layers
				// of 3, 4 and 2 neurons and synapse blocks of 3×3 and 2×4.
				if ( i == connections.length - 1 )
					connections[i] = new Synapse[neurons[i+1].length][];
				else
					connections[i] = new Synapse[neurons[i+1].length-1][];

				for ( int j=0; j<connections[i].length; j++ )
					connections[i][j] = new Synapse[neurons[i].length];
			}

			for ( int i=0; i<neurons.length; i++ )
			{
				for ( int j=0; j<neurons[i].length; j++ )
				{
					// The last neuron of each non-output layer is the bias; the rest take their
					// role from the layer index.
					NeuronType type = (i != neurons.length-1) && (j == neurons[i].length-1) ? NeuronType.BIAS
						:(i == 0) ? NeuronType.INPUT
						:(i == neurons.length-1) ? NeuronType.OUTPUT
						:NeuronType.HIDDEN;

					String label = type.isBias() ? "bias"
						:(i == 0) ? inputLabels[j]
						:(i == neurons.length-1) ? outputLabels[j]
						:"hidden";

					neurons[i][j] = new Neuron(type, label);
				}
			}

			for ( int i=0; i<connections.length; i++ )
			{
				for ( int j=0; j<connections[i].length; j++ )
				{
					for ( int k=0; k<connections[i][j].length; k++ )
					{
						connections[i][j][k] = new Synapse(neurons[i][k], neurons[i+1][j]);
					}
				}
			}
			
			initDefaults();
		}
	}

	public int getInputCount()
	{
		return neurons == null || neurons.length == 0 ? 0 : neurons[0].length == 0 ? 0 : neurons[0].length-1;
	}

	public int getOutputLayerSize()
	{
		return neurons == null || neurons.length == 0 ? 0 : neurons[neurons.length-1].length;
	}

	// minus bias nodes
	public int[] getHiddenLayerSizes()
	{
		if ( neurons == null || neurons.length <= 2 )
			return new int[0];

		int[] sizes = new int[neurons.length-2];

		for ( int i=0; i<sizes.length; i++ )
			sizes[i] = neurons[i+1].length-1;

		return sizes;
	}

	// returns fraction accuracy for labelled data set

	public double calculateAccuracy(SampleSet dataSet)
	{
		int count = 0, correct = 0;

		for ( Sample pattern : dataSet )
		{
			// Samples labelled "undef" are skipped; features go in as stored, without the
			// normalization classify applies.
			if ( !pattern.hasLabel("undef") )
			{
				count++;
				predict(pattern.getFeatures());
				if ( getPredictedLabel().equals(pattern.getLabel()))
					correct++;
			}
		}

		// For example 8 correct of 10 counted gives 0.8; none counted gives 0 / 1 = 0.
		return (double) correct / ((count == 0) ? 1 : count);
	}

	public synchronized Prediction classify(Sample pattern)
	{
		if ( neurons != null )
		{
			predict(pattern.normalize(attributes).getFeatures());

			double[] outputs = getOutputs();

			// getOutputs builds a fresh array, so sorting leaves the neurons untouched.
			Arrays.sort(outputs);

			float confidence = 0;
			if ( outputs.length > 1 )
			{
				double a = outputs[outputs.length-1];
				double b = outputs[outputs.length-2];

				// Half the gap between the top two outputs, then clamped to [0, 1]; e.g. sorted
				// outputs -0.5, 0.1, 0.9 give (0.9 - 0.1) / 2 = 0.4. With a single output it stays
				// 0.
				confidence = (float) ((a - b) / 2f);
			}

			confidence = confidence > 1 ? 1 : confidence < 0 ? 0 : confidence;

			return new Prediction(getPredictedLabel(), confidence);
		}

		return Prediction.NONE;
	}

	/**
	 * Performs no weight update: it classifies the sample and overwrites its label with the
	 * prediction.
	 */
	public Prediction trainPattern(Sample pattern)
	{
		Prediction confidence = classify(pattern);
		pattern.setLabel(confidence.getLabel());
		return confidence;
	}

	public SampleSet trainDataSet(SampleSet dataSet)
	{
		for ( Sample pattern : dataSet )
			trainPattern(pattern);

		return dataSet;
	}

	public String classifyValues(float... values)
	{
		return classify(new Sample(""+Arrays.hashCode(values), values)).getLabel();
	}

	public void refreshPanel()
	{
		if ( panel != null )
			panel.refresh();
	}
	
	/**
	* Returns the neurons of the output layer
	*/
	
	public Neuron[] getOutputNeurons()
	{
		return neurons == null || neurons.length == 0 ?  new Neuron[0] : neurons[neurons.length-1];
	}
	
	/**
	* Returns the outputs of the output layer
	* after propagation
	*/

	public double[] getOutputs()
	{
		Neuron[] neurons = getOutputNeurons();

		double[] outputs  = new double[neurons.length];
		for ( int i=0; i<outputs.length; i++ )
			outputs[i] = neurons[i].getOutput();

		return outputs;
	}

	/**
	* Propagates new inputs through net
	*
	* @param	inputs the new inputs
	* @return   index of winning output neuron, or -1 if there are too many inputs
	*/

	public synchronized int predict(float... inputs)
	{
		// Proceeds only when there are fewer inputs than first-layer neurons, i.e. at most one per
		// non-bias input; longer arrays return -1 and leave every output unchanged.
		if ( inputs.length < neurons[0].length )
		{
			// set the input values
			if ( inputs != null && inputs.length > 0 )
				for ( int i=0; i< inputs.length; i++ )
					neurons[0][i].activate(inputs[i]);

			for ( int i=0; i<connections.length; i++ )
			{
				Neuron[] to = neurons[i+1];
				Neuron[] from = neurons[i];
				Synapse[][] con = connections[i];

				// Rows cover only non-bias targets, so hidden bias neurons are never activated
				// here and keep output 1 in the next layer's sums.
				for ( int j=0; j<con.length; j++ )
				{
					double sum  = 0.0;

					for ( int k=0; k<con[j].length; k++ )
						sum += from[k].getOutput() * con[j][k].getWeight();

					to[j].activate(sum);
				}
			}

			return getWinnerIndex();
		}

		return -1;
	}

	public int getWinnerIndex()
	{
		// Strict greater-than keeps the first neuron on ties; at least one output neuron is
		// required.
		int winner = 0;

		Neuron[] neurons = getOutputNeurons();
		
		double max = neurons[0].getOutput();
		
		for ( int i=1; i< neurons.length; i++)
		{
			if ( neurons[i].getOutput() > max )
			{
				winner = i;
				max    = neurons[i].getOutput();
			}
		}
		
		return winner;
	}

	private String getPredictedLabel()
	{
		double max = Double.NEGATIVE_INFINITY;
		Neuron winner = null;

		for ( Neuron neuron : getOutputNeurons() )
		{
			if ( neuron.getOutput() > max )
			{
				winner = neuron;
				max = neuron.getOutput();
			}
		}

		return winner == null ? null : winner.getLabel();
	}

	public synchronized double trainEpochs(int count)
	{
		double score = 0;
		// Each epoch trains on dataSet.shuffled(); only the last epoch's score is returned, and a
		// count of zero or less returns 0.
		for ( int i=0; i<count; i++ )
			score = trainEpoch(dataSet.shuffled());

		refreshPanel();

		return score;
	}

	/**
	 * @param patterns patterns to train
	 * @return fraction correct
	 */
	private synchronized double trainEpoch(SampleSet patterns)
	{
		double correct = 0;
		int count = 0;
		for ( Sample pattern : patterns )
		{
			if ( !pattern.hasLabel("undef") )
			{
				count++;

				// Features are used as stored and must number no more than the non-bias input
				// neurons.
				float[] in = pattern.getFeatures();

				// set the input values
				for ( int j=0; j< in.length; j++ )
					neurons[0][j].activate(in[j]);

				for ( int i=0; i<connections.length; i++ )
				{
					Neuron[] to = neurons[i+1];
					Neuron[] from = neurons[i];
					Synapse[][] con = connections[i];

					for ( int j=0; j<con.length; j++ )
					{
						double sum  = 0.0;

						for ( int k=0; k<con[j].length; k++ )
							sum += from[k].getOutput() * con[j][k].getWeight();

						to[j].activate(sum);
						// The derivative is taken at the same weighted sum, for use when the error
						// arrives in the backward pass.
						to[j].setDerivative(sum);
					}
				}

				// Walks layers from the output back, so each hidden layer reads deltas its
				// successor set one iteration earlier; layer 0 receives no error.
				for ( int i=connections.length; i>0; i-- )
				{
					if ( i == connections.length )
					{
						double best = Double.NEGATIVE_INFINITY;
						Neuron winner = null;

						String label = pattern.getLabel();

						for ( Neuron neuron : getOutputNeurons() )
						{
							if ( neuron.getOutput() > best )
							{
								winner = neuron;
								best   = neuron.getOutput();
							}

							// Targets are +1 for the neuron whose label equals the sample's and -1
							// for all others; e.g. an output of 0.6 gives error 0.4 on the match
							// and -1.6 elsewhere.
							neuron.accumulateError(label.equals(neuron.getLabel()) ? 1.0 - neuron.getOutput() : -1.0 - neuron.getOutput());
						}

						if ( winner != null && label.equals(winner.getLabel()) )
							correct += 1.0;

					}

					else
					{
						Neuron[] from = neurons[i];
						Neuron[] to   = neurons[i+1];

						Synapse[][] con = connections[i];

						for ( int j=0; j<from.length; j++ )
						{
							double error = 0.0;

							// The error for from[j] sums each next-layer delta times the weight in
							// column j of its row, i.e. over the synapses leaving from[j].
							for ( int k=0; k<con.length; k++ )
								error += con[k][j].getWeight() * to[k].getDelta();

							from[j].accumulateError(error);
						}
					}
				}

				// Runs only after the whole backward pass, so every delta is set before any
				// synapse receives a step.
				for ( int i=connections.length; i>0; i-- )
				{
					Neuron[] to = neurons[i];
					Neuron[] from = neurons[i-1];

					Synapse[][] con = connections[i-1];

					for ( int j=0; j<con.length; j++ )
					{
						// Each synapse receives learningRate × (1 − momentum) × target delta ×
						// source output plus momentum times its current getDelta value; e.g. 0.01
						// × 0.1 × 0.5 × 1 + 0.9 × 0 = 0.0005.
						for ( int k=0; k<con[j].length; k++ )
							con[j][k].setDelta(learningRate * (1.0 - momentum) * to[j].getDelta() * from[k].getOutput() + momentum * con[j][k].getDelta());
					}
				}
			}
		}

		endEpoch();

		// For example 45 correct of 50 labelled samples gives 0.9; with none labelled it returns
		// 0.
		return correct / ((count > 0) ? count : 1);
	}

	public NetworkPanel getPanel()
	{
		NetworkPanel p;
		if ( panel == null )
		{
			panel = p = new NetworkPanel(this);
		}
		else
			p = panel;
		return p;
	}

}
