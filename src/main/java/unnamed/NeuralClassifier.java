/*
 * Classifies feature vectors with one ClassNetwork per label; every network shares a single input
 * array of features plus a bias. Each class owns two output neurons, positive at 2k and negative
 * "¬"+label at 2k+1, and the winner is the class with the highest positive output. trainNetwork
 * relinks existing networks and trains them, while setup and rebuild build fresh networks without
 * training. Input and output arrays must be assigned before networks are created or relinked,
 * since those networks read them. The learning rate follows a precomputed decay curve indexed by
 * each network's own pass count.
 */
package unnamed;

import java.util.Arrays;

import garrovel.common.ArrayUtil;
import garrovel.common.Log;

/**
 *
 * Neural network structure:
 * for each class a separate sub-network with a positive and a negative output neuron;
 * the class whose positive output is highest wins
 *
 */
public class NeuralClassifier implements NetworkConstants
{
    /**
     * Viewer created on demand; it is transient, so Java serialization leaves it out.
     */
    protected transient Viewer viewer = null;

    protected String[] classLabels = new String[0];
    protected String[] featureNames = new String[0];

    protected SampleSet dataset;

    /**
     * IDENTITY means classify sends features through unchanged. trainNetwork sets IDENTITY, while
     * setup builds one from the dataset.
     */
    protected Normalizer2 normalizer = Normalizer2.IDENTITY;

    protected ClassNetwork[] classNets = new ClassNetwork[0];

    /**
     * inputUnits holds one unit per feature plus a trailing bias, and outputUnits holds two per
     * class in positive/negative order.
     */
    protected Neuron[] inputUnits = new Neuron[0];
    protected Neuron[] outputUnits = new Neuron[0];
    /**
     * momentum weights the previous change in each update; the rate moves from initialRate down to
     * finalRate.
     */
    protected double momentum = 0.9;
    protected double initialRate = 0.1;
    protected double finalRate = 0.001;
    protected double tolerance = 0.001;
    protected double minDelta = 0.0001;

    protected double[] decayCurve = new double[0];

    public ClassNetwork[] getClassNets()
    { return this.classNets; }

    /**
     * Fills the curve with 1 − tanh(i/length). With length 100 this gives 1.0 at i=0, about 0.54
     * at i=50 and about 0.24 at i=99.
     */
    public void buildDecay(final int length)
    {
        this.decayCurve = new double[length];

        for(int i=0; i < length; i++)
            this.decayCurve[i] = 1.0 - Math.tanh(i/(double)length);
    }

    /**
     * Past the curve's end, including any index when length is 0, decay is 0, so the rate settles
     * at finalRate.
     */
    public double decayAt(final int i)
    { return (i < this.decayCurve.length ? this.decayCurve[i] : 0.0); }

    /**
     * With the defaults, i=0 gives 0.099·1 + 0.001 = 0.1, and any index past the curve gives
     * 0.001.
     */
    public double rateAt(final int i)
    { return (this.initialRate - this.finalRate) * this.decayAt(i) + this.finalRate; }

    public Normalizer2 getNormalizer()
    { return this.normalizer; }

    public int getClassCount()
    { return this.getOutputUnits().length / 2; }

    /**
     * Half the gap between a class's positive and negative outputs: 0.8 and −0.6 give 0.7.
     */
    public double getOutputDifference(final int index)
    { return (this.outputUnits[index * 2].getOutput() - this.outputUnits[index * 2 + 1].getOutput()) / 2.0; }

    public Neuron[] getOutputUnits()
    { return this.outputUnits; }

    public Neuron[] getInputUnits()
    { return this.inputUnits; }

    /**
     * Two hidden layers of 5 units each; ClassNetwork appends a bias unit to each.
     */
    protected int[] getHiddenSizes()
    { return ArrayUtil.copyOf(new int[]{5, 5}); }

    public SampleSet getDataset()
    { return this.dataset; }

    /**
     * An existing unit is found first at the expected index, then anywhere by label, so units
     * survive reordering. A newly made neuron is not stored here; the caller has to place it in an
     * array.
     */
    protected Neuron getOrCreateUnit(int index, String label, NeuronType type)
    {
        final Neuron[] units = type.equals(NeuronType.INPUT) ? this.inputUnits : this.outputUnits;

        if(index < units.length && units[index].matchesLabel(label))
            return units[index];

        for(final Neuron unit : units)
            if(unit.matchesLabel(label))
                return unit;

        return new Neuron(type, label);
    }

    /**
     * Matches by label in the same way, so a reordered label list keeps each class's trained
     * network. A new network resets itself as it is constructed.
     */
    protected ClassNetwork getOrCreateClassNet(int index, String label)
    {
        if(index < this.classNets.length && this.classNets[index].hasLabel(label))
            return this.classNets[index];

        for(final ClassNetwork n : this.classNets)
            if(n.hasLabel(label))
                return n;

        return new ClassNetwork(this, index, label);
    }

    /**
     * Replaces the data and shape, then reuses networks by label and relinks them to the new
     * inputs, so their weights carry over before training starts. It returns each network's pass
     * count.
     */
    public synchronized int[] trainNetwork(final SampleSet dataset, final String[] classLabels, final String[] featureNames, final int minStreak, final int decay, final int epochs)
    {
        this.dataset = dataset;
        this.normalizer = Normalizer2.IDENTITY;
        this.featureNames = featureNames;
        this.classLabels = classLabels;

        this.buildDecay(decay);

        final Neuron[] inputUnits = new Neuron[featureNames.length+1];

        for(int k=0; k < featureNames.length; k++)
            inputUnits[k] = this.getOrCreateUnit(k, featureNames[k], NeuronType.INPUT);
        // The bias input is made anew on every call instead of being looked up.
        inputUnits[featureNames.length] = new Neuron(NeuronType.BIAS, INPUT_BIAS_NAME);

        final Neuron[] outputUnits = new Neuron[classLabels.length * 2];

        for(int k=0; k < classLabels.length; k++)
        {
            outputUnits[2 * k] = this.getOrCreateUnit(2 * k, classLabels[k], NeuronType.OUTPUT);
            outputUnits[2 * k + 1] = this.getOrCreateUnit(2 * k + 1, "¬"+classLabels[k], NeuronType.OUTPUT);
        }

        // Assigned before any network is created or relinked, because reset and relink read these
        // arrays.
        this.inputUnits = inputUnits;
        this.outputUnits = outputUnits;

        final ClassNetwork[] classNets = new ClassNetwork[classLabels.length];

        for(int k=0; k<classLabels.length; k++)
            classNets[k] = this.getOrCreateClassNet(k,  classLabels[k]);

        this.classNets = classNets;

        for(final ClassNetwork cn : this.classNets)
            cn.relink();

        return this.trainEpochs(minStreak, decay, epochs);
    }

    /**
     * Prepares the classifier for a dataset whose normalizer is built from that data; rebuild then
     * gives every network new weights, and no training happens.
     */
    public synchronized void setup(final SampleSet dataset, final String[] classLabels, final String[] featureNames)
    {
        this.dataset = dataset;
        this.normalizer = dataset.createNormalizer();
        this.featureNames = featureNames;
        this.classLabels = classLabels;

        this.rebuild();
    }

    public synchronized void rebuild()
    {
        final Neuron[] inputUnits = new Neuron[this.featureNames.length+1];

        for( int k=0; k < this.featureNames.length; k++)
            inputUnits[k] = this.getOrCreateUnit(k, this.featureNames[k], NeuronType.INPUT);
        inputUnits[this.featureNames.length] = new Neuron(NeuronType.BIAS, INPUT_BIAS_NAME);

        final Neuron[] outputUnits = new Neuron[this.classLabels.length * 2];

        for(int k=0; k < this.classLabels.length; k++)
        {
            outputUnits[2 * k] = this.getOrCreateUnit(2 * k, this.classLabels[k], NeuronType.OUTPUT);
            outputUnits[2 * k + 1] = this.getOrCreateUnit(2 * k + 1, "¬"+this.classLabels[k], NeuronType.OUTPUT);
        }

        this.inputUnits = inputUnits;
        this.outputUnits = outputUnits;

        final ClassNetwork[] classNets = new ClassNetwork[this.classLabels.length];

        for(int k=0; k<this.classLabels.length; k++)
            classNets[k] = this.getOrCreateClassNet(k,  this.classLabels[k]);

        this.classNets = classNets;

        // Each network, reused or new, is reset, so all learned weights are discarded.
        for(final ClassNetwork cn : this.classNets)
            cn.reset();
    }

    /**
     * Writes values to units in order; the trailing bias unit is not written when there are fewer
     * values than units.
     */
    public void setInputs(float[] values)
    {
        for(int i=0; i < values.length; i++)
            this.inputUnits[i].setOutput(values[i]);
    }

    public synchronized int predictClass(float[] inputs)
    {
        // Requires fewer values than input units, leaving the bias slot unwritten; otherwise it
        // returns −1.
        if(inputs.length < this.inputUnits.length)
        {
            this.setInputs(inputs);

            for(int k=0; k < this.classNets.length; k++)
                this.classNets[k].forward();

            return this.getWinner();
        }

        return -1;
    }

    /**
     * Compares only the positive outputs at even indices, and ties go to the lower class. Positive
     * outputs 0.2, 0.7 and 0.5 make index 2 the winner, which is class 1.
     */
    public int getWinner()
    {
        if(this.outputUnits.length == 0)
            return -1;

        int winner = 0;
        double max = this.outputUnits[0].getOutput();
        for(int i=2; i < this.outputUnits.length; i+=2)
        {
            if(this.outputUnits[i].getOutput() > max)
            {
                winner = i;
                max = this.outputUnits[winner].getOutput();
            }
        }

        return winner/2;
    }

    public synchronized int[] trainEpochs(int minStreak, int decay, int epochs)
    {
        for(int k=0; k < epochs; k++)
        {
            final SampleSet dataset = this.dataset.shuffled();

            // Every network trains during the first decay epochs. After that, a network whose
            // streak has reached minStreak skips training, and since skipping leaves its streak
            // unchanged, it stays skipped.
            for(final ClassNetwork cn : this.classNets)
                if(cn.streak < minStreak || k < decay)
                    cn.trainOnline(dataset);
        }

        this.refreshViewer();

        final int[] iterations = new int[this.classNets.length];
        for(int k=0; k<this.classNets.length; k++)
            iterations[k] = this.classNets[k].iterations;

        return iterations;
    }

    /**
     * Runs backpropagate for every network on every sample, so weights change during this pass. It
     * then counts a sample correct when the overall winner matches its label, and returns one rate
     * per epoch.
     */
    public synchronized double[] evaluateRates(int epochs)
    {
        double[] rates = new double[epochs];

        for(int e=0; e < epochs; e++)
        {
            final SampleSet dataset = this.dataset.shuffled();
            double correct = 0.0;

            for(final ClassNetwork cn : this.classNets)
                cn.prepareInputs();

            int count = 0;
            for(final Sample sample : dataset)
            {
                if(sample.matchesLabel("undef"))
                    continue;

                count++;

                this.setInputs(sample.features());

                for(int k=0; k < this.classNets.length; k++)
                    this.classNets[k].backpropagate(sample.label().equals(this.classLabels[k]) ? +1f : -1f);

                int winner = this.getWinner();

                if(winner >= 0 && sample.label().equals(this.classLabels[winner]))
                    correct++;
            }

            for(final ClassNetwork cn : this.classNets)
                cn.advance();

            rates[e] = correct / (count > 0 ? count : 1);
        }

        this.refreshViewer();

        System.out.println("rates=" + Arrays.toString(rates));

        return rates;
    }

    /**
     * Checks the feature count, normalizes unless the normalizer is IDENTITY or null, and predicts
     * a class. Confidence is the smallest margin between the winner's positive output and any
     * other class's, clamped to [0, 1].
     */
    public synchronized Prediction classify(float... features)
    {
        if(features.length != this.featureNames.length)
        {
            Log.warn(this, ".classify - features.length!=featureNames.length: " + features.length + "!=" + this.featureNames.length);
            return Prediction.EMPTY;
        }

        int winner = this.predictClass(this.normalizer != null && this.normalizer != Normalizer2.IDENTITY
                                        ? this.normalizer.apply(features)
                                        : features);

        if(winner < 0)
            return Prediction.EMPTY;

        // Starting from 2.0 means that with a single class the margin clamps to 1. A winner at 0.8
        // against others at 0.5 and 0.1 gives min(0.3, 0.7) = 0.3.
        double mind = 0.0, min = 2.0;
        for(int i=0; i < this.outputUnits.length; i+=2)
            if(i != winner * 2 && (mind = (this.outputUnits[winner * 2].getOutput() - this.outputUnits[i].getOutput())) < min)
                min = mind;

        if(min > 1.0)
            min = 1.0;

        return new Prediction(this.classLabels[winner], min > 1 ? 1 : (float) (min < 0 ? 0 : min));
    }

    public void refreshViewer()
    {
        if(this.viewer != null)
            this.viewer.refresh();
    }

    public Viewer getViewer()
    { return this.ensureViewer(true); }

    /**
     * Creates the viewer on first request with the focus flag given, and returns the same instance
     * on every later call.
     */
    public Viewer ensureViewer(boolean focus)
    { return (this.viewer == null ? (this.viewer = new Viewer(this, focus)) : this.viewer); }
}
