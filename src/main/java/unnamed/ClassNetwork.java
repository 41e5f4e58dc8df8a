/*
 * Builds and trains one class's sub-network and decides whether each sample is a member of that
 * class or not. The first layer is the owner's shared input array, followed by hidden layers that
 * each end in a bias unit, and then a positive and a negative output unit taken from the owner.
 * reset() or relink() lays out units and synapses. trainOnline() or trainPaired() then feeds
 * samples through backpropagate(), which runs a forward pass, fills in error terms and updates
 * weights, and each pass ends with advance(). The iterations counter selects the learning rate
 * from the owner's decay schedule, and streak counts consecutive error-free epochs.
 */
package unnamed;

import java.util.Iterator;

import garrovel.common.collection.Pair;

/**
 * Per class neural sub-networks.
 */
public class ClassNetwork implements NetworkConstants
{
    /**
     * Classifier that supplies the shared input units, the output units, the hidden sizes,
     * momentum and the rate schedule.
     */
    protected NeuralClassifier owner;
    /**
     * Layers in order: units[0] is the owner's input array, each middle layer ends in a bias unit,
     * and the last layer holds the positive unit at 0 and the negative unit at 1.
     */
    protected Neuron[][] units;
    /**
     * connections[i][j][k] links units[i][k] to units[i+1][j]; there is no row for the trailing
     * bias of a hidden layer, so bias units never receive input.
     */
    protected Synapse[][][] connections;

    /**
     * Total advance() calls; unlike iterations, neither reset() nor relink() clears it.
     */
    protected int steps = 0;
    /**
     * Passes since the last reset or relink; used as the index into the owner's decay and rate
     * curves.
     */
    protected int iterations = 0;
    /**
     * Consecutive training passes with a correct rate of exactly 1.0; the owner stops training
     * this network once the streak reaches its minimum.
     */
    protected int streak = 0;
    protected int classIndex;
    protected String label;

    /**
     * Constructor.
     *
     * @param classIndex The index of the class in the output-array to designate as "the class" to discriminate.
     */
    public ClassNetwork(NeuralClassifier owner, int classIndex, String label)
    { super();
        this.owner = owner;
        this.classIndex = classIndex;
        this.label = label;

        // Runs during construction, so the owner's inputUnits and outputUnits must already be
        // assigned; otherwise createUnits links to stale inputs or makes output neurons the owner
        // does not hold.
        reset();
    }

    public String getLabel()
    { return this.label; }
    public boolean hasLabel(String label)
    { return this.label.equals(label); }
    public int getStreak()
    { return this.streak; }

    /**
     * Builds new hidden units and synapses, resets the weights of enabled synapses, and clears
     * every unit's state. Both counters return to zero.
     */
    public final ClassNetwork reset()
    {
        this.iterations = 0;
        this.streak = 0;

        this.createUnits();
        this.refreshWeights();
        this.resetUnits();

        return this;
    }

    /**
     * Rebuilds the synapse grid over the owner's current input array and keeps the existing hidden
     * and output units. Where a target unit already has an incoming synapse from the same source,
     * that synapse and its weight are reused; a new synapse is made only where none exists.
     * Disabled synapses get no reset here.
     */
    public void relink()
    {
        this.iterations = 0;
        this.streak = 0;

        // Picks up the owner's new input array, whose length may differ from the one used before,
        // so the input-to-hidden rows are resized.
        this.units[0] = this.owner.inputUnits;

        Synapse[][][] connections = new Synapse[this.connections.length][][];

        for(int i=0; i<connections.length; i++)
        {
            // Hidden layers drop one row for their trailing bias, while the output layer keeps
            // both rows.
            connections[i] = new Synapse[this.units[i+1].length - (i==connections.length-1 ? 0 : 1)][];
            for(int j=0; j<connections[i].length; j++)
                connections[i][j] = new Synapse[this.units[i].length];
        }

        for(int i=0; i<connections.length; i++)
        {
            for(int j=0; j<connections[i].length; j++)
            {
                for(int k=0; k<connections[i][j].length; k++)
                {
                    // Looks up the synapse already stored in the target's incoming map under this
                    // source unit.
                    connections[i][j][k] = this.units[i+1][j].incoming.get(this.units[i][k]);
                    if(connections[i][j][k] == null)
                        connections[i][j][k] = new Synapse(this.units[i][k], this.units[i+1][j]);
                }
            }
        }

        // the positive output sees the first half of the last hidden layer, the negative output the second half; both keep the bias
        for(int j=0,i=connections.length-1; j<connections[i].length; j++)
            for(int k=0; k<connections[i][j].length; k++)
                if(k != connections[i][j].length-1 && ((j==0 && k >= connections[i][j].length / 2) || (j==1 && k < connections[i][j].length / 2)))
                    connections[i][j][k].setEnabled(false);



        // Installed only after the whole grid is filled, so the old grid stays in place until the
        // new one is complete.
        this.connections = connections;
    }

    /**
     * Hidden sizes come from the owner. With the default {5, 5} there are four layers: inputs, 6
     * units, 6 units, and 2 outputs, and each hidden layer's last unit is a bias.
     */
    public void createUnits()
    {
        int[] layerSizes = this.owner.getHiddenSizes();
        this.units = new Neuron[layerSizes.length + 2][];

        this.units[0] = this.owner.inputUnits;

        for(int i=1; i < this.units.length - 1; i++)
            this.units[i] = new Neuron[layerSizes[i-1] + 1];


        this.units[this.units.length-1] = new Neuron[2];
        // Output neurons sit at positions 2·classIndex and 2·classIndex+1 in the owner's output
        // array, so getWinner and classify read the same objects this network activates.
        this.units[this.units.length-1][0] = this.owner.getOrCreateUnit(this.classIndex * 2, this.label, NeuronType.OUTPUT);
        this.units[this.units.length-1][1] = this.owner.getOrCreateUnit(this.classIndex * 2 + 1, "¬"+this.label, NeuronType.OUTPUT);

        this.connections = new Synapse[this.units.length-1][][];
        for(int i=0; i<this.connections.length; i++)
        {
            this.connections[i] = new Synapse[this.units[i+1].length - (i==this.connections.length-1 ? 0 : 1)][];
            for(int j=0; j<this.connections[i].length; j++)
                this.connections[i][j] = new Synapse[this.units[i].length];
        }


        // The last index of each hidden layer is made a bias, which matches the bias row that the
        // connection grid leaves out.
        for(int i=1; i < this.units.length - 1; i++)
            for(int j=0; j < this.units[i].length; j++)
                this.units[i][j] = new Neuron((j == this.units[i].length - 1 ? NeuronType.BIAS : NeuronType.HIDDEN), Base64Codec.DEFAULT.sample());

        for(int i=0; i < this.connections.length; i++)
            for(int j=0; j < this.connections[i].length; j++)
                for(int k=0; k < this.connections[i][j].length; k++)
                    connections[i][j][k] = new Synapse(this.units[i][k], this.units[i+1][j]);


        // the positive output sees the first half of the last hidden layer, the negative output the second half; both keep the bias
        for(int j=0,i=this.connections.length-1; j<this.connections[i].length; j++)
        {
            // With 6 units in the last hidden layer, half is 3. The positive row keeps k = 0, 1, 2
            // and the bias at 5, and the negative row keeps k = 3, 4 and 5.
            for(int k=0; k<this.connections[i][j].length; k++)
                if(k != this.connections[i][j].length-1 && ((j==0 && k >= this.connections[i][j].length / 2) || (j==1 && k < this.connections[i][j].length / 2)))
                    this.connections[i][j][k].setEnabled(false);
        }
    }

    /**
     * Only enabled synapses get reset, so masked links keep whatever weight they had and still
     * contribute nothing in forward().
     */
    public void refreshWeights()
    {
        if(this.connections != null)
            for(int i=0; i < this.connections.length; i++)
                for(int j=0; j < this.connections[i].length; j++)
                    for(int k=0; k < this.connections[i][j].length; k++)
                        if(this.connections[i][j][k].enabled)
                            this.connections[i][j][k].reset();
    }

    /**
     * Resets every unit, including the input and output units shared with the owner.
     */
    public void resetUnits()
    {
        if(units != null)
            for(int i=0; i < this.units.length; i++)
                for(int j=0; j < this.units[i].length; j++)
                    this.units[i][j].reset();
    }

    /**
     * Marks the end of a pass: it moves the rate schedule one step on and calls endEpoch on every
     * unit, shared ones included.
     */
    public void advance()
    {
        this.iterations++;
        this.steps++;

        if(units != null)
            for(int i=0; i < this.units.length; i++)
                for(int j=0; j < this.units[i].length; j++)
                    this.units[i][j].endEpoch();
    }

    public Neuron positiveUnit()
    { return this.units[this.units.length-1][0]; }

    public Neuron negativeUnit()
    { return this.units[this.units.length-1][1]; }

    /**
     * Both follow the owner's curve at the current iteration count, so they fall as training
     * passes add up and start over after reset or relink.
     */
    public double getDecay()
    { return this.owner.decayAt(this.iterations); }

    public double getRate()
    { return this.owner.rateAt(this.iterations); }

    /**
     * Runs a forward pass layer by layer, counting only enabled synapses from enabled source
     * units. Bias units are never activated here, so they keep whatever output they were given
     * before.
     */
    protected double forward()
    {
        for(int i=0; i < this.connections.length; i++)
        {
            Neuron[] next = this.units[i+1];
            Neuron[] prev = this.units[i];
            Synapse[][] current = this.connections[i];

            for(int j=0; j < current.length; j++)
            {
                double sum = 0.0;

                for(int k=0; k < current[j].length; k++)
                    if(current[j][k].enabled && prev[k].enabled)
                        sum += prev[k].getOutput() * current[j][k].getWeight();

                next[j].activate(sum);
            }
        }

        // Only the positive output is returned; the negative output is left in its unit for
        // callers to read.
        return this.positiveUnit().getOutput();
    }

    /**
     * Attaches every synapse, disabled ones included, to this network. trainPaired and the owner's
     * evaluateRates call this before a pass.
     */
    protected void prepareInputs()
    {
        if(this.connections != null)
            for(int i=0; i < this.connections.length; i++)
                for(int j=0; j < this.connections[i].length; j++)
                    for(int k=0; k < this.connections[i][j].length; k++)
                        this.connections[i][j][k].attach(this);
    }

    /**
     * Trains on each sample in dataset order, skipping samples labelled "undef", and returns the
     * share counted correct. A sample is correct when both outputs have the right sign. Both
     * outputs are read after backpropagate, and its forward pass activated them before the weights
     * changed.
     */
    public synchronized double trainOnline(SampleSet dataset)
    {
        double correct = 0.0;
        int count = 0;

        for(Sample sample : dataset)
        {
            if(sample.matchesLabel("undef"))
                continue;

            count++;

            this.owner.setInputs(sample.features());

            // Membership is decided by comparing the sample's label with this network's class
            // label in the owner's label list.
            boolean member = sample.label().equals(this.owner.classLabels[this.classIndex]);

            this.backpropagate(member ? +1f : -1f);

            double plusOut = this.positiveUnit().getOutput();
            double minusOut = this.negativeUnit().getOutput();

            if(member)
            {
                if(plusOut > 0 && minusOut < 0)
                    correct++;
            }
            else
            {
                if(plusOut < 0 && minusOut > 0)
                    correct++;
            }
        }

        this.advance();

        // With no usable samples, count is 0, so the result is 0/1 = 0 and the streak resets. With
        // 9 of 10 correct, the rate is 0.9, which also resets the streak.
        double rate = correct / (count > 0 ? count : 1);
        this.streak = (rate == 1.0 ? this.streak + 1 : 0);

        return rate;
    }

    /**
     * Alternates one member sample and one non-member sample, each list shuffled, so the classes
     * get equal weight whatever their sizes. Scoring and streak work as in trainOnline.
     */
    public synchronized double trainPaired(SampleSet dataset)
    {
        double correct = 0.0;
        this.prepareInputs();
        int count = 0;

        // The first set of the split is taken as members of this class and the second as everyone
        // else.
        Pair sets = dataset.split(this.owner.classLabels[this.classIndex]);
        SampleSet member = ((SampleSet) sets.first()).shuffled();
        SampleSet other = ((SampleSet) sets.second()).shuffled();

        int max = Math.max(member.size(), other.size());

        Iterator<Sample> positive = member.iterator();
        Iterator<Sample> negative = other.iterator();

        // When one list runs out, its iterator restarts and that turn is skipped. With 3 members
        // and 7 others, members train at i = 0 to 2, nothing trains at i = 3, members train again
        // at i = 4 to 6, and 13 samples are counted.
        for(int i=0; i < max; i++)
        {
            Sample sample;

            if(positive.hasNext())
            {
                sample = positive.next();

                if(!sample.matchesLabel("undef"))
                {
                    count++;
                    this.owner.setInputs(sample.features());
                    this.backpropagate(+1f);

                    double plusOut = this.positiveUnit().getOutput();
                    double minusOut = this.negativeUnit().getOutput();

                    if(plusOut > 0 && minusOut < 0)
                        correct++;
                }
            }
            else
                positive = member.iterator();

            if(negative.hasNext())
            {
                sample = negative.next();

                if(!sample.matchesLabel("undef"))
                {
                    count++;
                    this.owner.setInputs(sample.features());
                    this.backpropagate(-1f);

                    double plusOut = this.positiveUnit().getOutput();
                    double minusOut = this.negativeUnit().getOutput();

                    if(plusOut < 0 && minusOut > 0)
                        correct++;
                }
            }
            else
                negative = other.iterator();
        }

        this.advance();

        double rate = correct / (count > 0 ? count : 1);
        this.streak = (rate == 1.0 ? this.streak + 1 : 0);

        return rate;
    }

    /**
     * Target for the positive output is desired, and for the negative output it is −desired. The
     * forward pass also stores each unit's derivative input, then errors go back down to the first
     * hidden layer, and finally every enabled synapse gets a momentum-blended weight value.
     */
    protected synchronized void backpropagate(float desired)
    {
        for(int i=0; i < this.connections.length; i++)
        {
            Neuron[] next = this.units[i+1];
            Neuron[] prev = this.units[i];
            Synapse[][] current = this.connections[i];

            for(int j=0; j < current.length; j++)
            {
                double sum = 0.0;

                for(int k=0; k < current[j].length; k++)
                    if(current[j][k].enabled && prev[k].enabled)
                        sum += prev[k].getOutput() * current[j][k].getWeight();

                next[j].activate(sum);
                // The pre-activation sum is stored so that later getDelta calls can use it in the
                // error terms.
                next[j].setDerivative(sum);
            }
        }

        // For a member (desired = +1) with outputs 0.4 and −0.2, the errors are 0.6 and −0.8.
        this.positiveUnit().accumulateError(+desired - this.positiveUnit().getOutput());
        this.negativeUnit().accumulateError(-desired - this.negativeUnit().getOutput());

        // propagate errors

        for(int i=this.connections.length-1; i > 0; i--)
        {
            // The loop stops at i = 1, so the input layer gets no error term. Each unit's error is
            // the sum, over enabled links, of weight times the delta of the unit it feeds.
            Neuron[] prev = this.units[i];
            Neuron[] next = this.units[i+1];
            Synapse[][] current = this.connections[i];

            for(int j=0; j < prev.length; j++)
            {
                double sum = 0.0;

                for(int k=0; k < current.length; k++)
                    if(current[k][j].enabled && prev[j].enabled)
                        sum += current[k][j].getWeight() * next[k].getDelta();

                if(prev[j].enabled)
                    prev[j].accumulateError(sum);
            }
        }

        // compute new weights

        double rate = this.getRate();

        // The value passed is rate·(1−momentum)·delta·input + momentum·lastChange. With rate 0.1,
        // momentum 0.9, delta 0.5 and input 1, the first term is 0.005, to which 0.9 times the
        // previous change is added.
        for(int i=this.connections.length; i > 0; i--)
        {
            Neuron[] next = this.units[i];
            Neuron[] prev = this.units[i-1];
            Synapse[][] current = this.connections[i-1];

            for(int j=0; j < current.length; j++)
                for(int k=0; k < current[j].length; k++)
                    if(current[j][k].enabled)
                        current[j][k].setWeight(rate * (1.0 - this.owner.momentum) * next[j].getDelta() * prev[k].getOutput()
                                                + this.owner.momentum * current[j][k].getLastChange());
        }
    }

    /**
     * Ranks units by how much they influence the outputs. Both outputs start at 1 and hidden units
     * at 0, and working from the top down, each source unit gains |weight| × target rank over
     * every enabled link.
     */
    public synchronized void computeGradients()
    {
        this.positiveUnit().rank = 1.0;
        this.negativeUnit().rank = 1.0;

        for(int i=1; i < this.units.length - 1; i++)
            for(int j=0; j < this.units[i].length; j++)
                this.units[i][j].rank = 0.0;

        // Layers are visited from the top down, so each target's rank is complete before it is
        // passed on to the layer below.
        for(int i=this.connections.length-1; i>=0; i--)
            for(int j=0; j<this.connections[i].length; j++)
                for(int k=0; k<this.connections[i][j].length; k++)
                    if(this.connections[i][j][k].enabled)
                        this.units[i][k].rank += Math.abs(this.connections[i][j][k].getWeight()) * this.units[i+1][j].rank;
    }

    /**
     * Places hidden units only; input and output positions are left unchanged.
     */
    public void placeUnits(final int offsetX, final int offsetY, final int maxWidth, final int maxHeight)
    {
        // With 4 layers and width 300, spacing is 100, so hidden layers sit at offsetX+100 and
        // +200. A 6-unit layer in height 700 gets spacing 100, with units at offsetY+100 through
        // +600.
        final int spacingX = maxWidth / (this.units.length-1);

        for(int i=1; i < this.units.length-1; i++)
        {
            final int spacingY = maxHeight / (this.units[i].length+1);

            for(int j=0; j < this.units[i].length; j++)
                this.units[i][j].setPosition(offsetX + i * spacingX, offsetY + (j+1) * spacingY);
        }
    }
}
