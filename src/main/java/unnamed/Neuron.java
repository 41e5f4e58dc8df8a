/*
 * A neuron holding an output, a derivative and a backpropagation delta, plus squared-error
 * statistics per epoch. The network sets output through activate, stores the slope with
 * setDerivative and turns an error into a delta with accumulateError; endEpoch folds the
 * accumulated errors into meanSquare and stdDev. A disabled neuron ignores these updates and
 * reports 0 for output and delta. It also keeps a screen position for painting and hover tests,
 * and synapse maps keyed by the neuron at the other end.
 */
package unnamed;

import java.awt.Shape;
import java.awt.geom.Point2D;

import garrovel.common.Decimals;
import garrovel.common.collection.EntryMap;
import garrovel.common.collection.ItemList;
import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;
import garrovel.common.math.Evaluable;

public  class Neuron extends NetworkElement implements Comparable
{
	protected Evaluable activation 	= Evaluable.SIGMOID,
	               derivativeFunction	= Evaluable.DSIGMOID;

	private double output, derivative, delta;
	/**
	 * count and sumSquares accumulate between endEpoch calls; meanSquare and stdDev hold the last
	 * epoch's result.
	 */
	private double   sumSquares, stdDev, count, meanSquare;

	protected NeuronType type = NeuronType.UNDEF;
	
	protected EntryMap<Neuron, Synapse> incoming;
	protected EntryMap<Neuron, Synapse> outgoing;

	protected transient double posX = -1, posY = -1, radius = 6, rank = 1, lastValue = 0;


	protected Neuron()
	{
		super(true);
		this.incoming 	 = new EntryMap<Neuron, Synapse>();
		this.outgoing 	 = new EntryMap<Neuron, Synapse>();
	}
	
	public Neuron(NeuronType type, String label)
	{
		super(true);
		this.incoming 	 = new EntryMap<Neuron, Synapse>();
		this.outgoing 	 = new EntryMap<Neuron, Synapse>();
		this.type = type;
		this.label = label;
		// Bias neurons start at output 1, which the network never overwrites, so they act as a
		// constant input; reset restores the same value.
		this.output = isBias() ? 1.0 : 0.0;
	}

	public void addIncoming(Synapse connection)
	{
		incoming.put(connection.from, connection);
	}

	public void addOutgoing(Synapse connection)
	{
		outgoing.put(connection.to, connection);
	}
	
	public NeuronType getType() { return type; }
	
	public void reset()
	{
		output 			= isBias() ? 1.0 : 0.0;
		derivative      = 0;
		delta			= 0;
		count 			= 0;
		sumSquares 		= 0;
		stdDev			= 0;
		meanSquare		= 0;
		rank			= 1;
		lastValue	    = 0;
	}

	public double getMeanSquare()
	{
		return meanSquare;
	}

	public double getRank()
	{
		return rank;
	}

	public void endEpoch()
	{
		if ( enabled )
		{
			meanSquare	= sumSquares / (count == 0 ? 1 : count);
			// For example errors 0.3 and 0.4 give sumSquares 0.25 and count 2, so meanSquare 0.125
			// and stdDev 0.5 / 2 = 0.25.
			stdDev		= Math.sqrt(sumSquares) / (count == 0 ? 1 : count);
			
			sumSquares 	= 0;
			count		= 0;
		}
	}

	public double getStdDev()
	{
		return stdDev;
	}

	public double getOutput()
	{
		// Returning 0 when disabled removes this neuron from the weighted sums downstream;
		// getDelta does the same for the backward sums.
		return enabled ? output : 0;
	}
	
	public double getDelta()
	{
		return enabled ? delta : 0;
	}

	public void accumulateError(double error)
	{
		if ( enabled )
		{
			// The delta is replaced on each call, not summed; only count and sumSquares
			// accumulate.
			delta = derivative * error;
			count++;
			sumSquares += error * error;
		}
	}

	public void setOutput(double value)
	{
		// Skips both the enabled check and the activation function.
		output = value;
	}

	public void activate(double value)
	{
		if ( enabled )
			output = activation.eval(value);
	}
	
	public void setDerivative(double value)
	{
		if ( enabled )
			derivative = derivativeFunction.eval(value);
	}

	public void setPosition(double x, double y)
	{
		posX = x;
		posY = y;
	}

	public boolean updateHover(Point2D p)
	{
		// The hit box reaches one radius above and below the centre but ten radii to each side;
		// with radius 6 that is 12 high and 120 wide.
		if ( posY >= p.getY() - radius && posY <= p.getY() + radius && posX >= p.getX() - 10 * radius && posX <= p.getX() + 10 * radius )
			setHovered();
		else
			clearHovered();

		return isHovered();
	}
	
	public boolean isInput()
	{
		return type.isInput();
	}
	
	public boolean isOutput()
	{
		return type.isOutput();
	}
	
	public boolean isHidden()
	{
		return type.isHidden();
	}

	public boolean isBias()
	{
		return type.isBias();
	}

	public boolean isUndef()
	{
		return type.isUndef();
	}

	public ItemList<Synapse> getEnabledIncoming()
	{
		ItemList<Synapse> enabled = new ItemList<Synapse>();
		
		for ( Synapse con : incoming )
				if ( con.enabled )
					enabled.add(con);
		
		return enabled;
	}

	public ItemList<Synapse> getEnabledOutgoing()
	{
		ItemList<Synapse> enabled = new ItemList<Synapse>();

		for ( Synapse con : outgoing )
			if ( con.enabled )
				enabled.add(con);

		return enabled;
	}
	
	public Synapse getFirstEnabledOutgoing()
	{
		for ( Synapse con : outgoing )
			if ( con.enabled )
				return con;
		
		return null;
	}

	public int countEnabledIncoming()
	{
		int count = 0;
		for ( Synapse con : incoming )
			if ( con.enabled )
				count++;

		// Never 0: with no enabled synapse the count reads 1; countEnabledOutgoing does the same.
		return count == 0 ? 1 : count;
	}

	public int countEnabledOutgoing()
	{
		int count = 0;
		for ( Synapse con : outgoing )
			if ( con.enabled )
				count++;
		
		return count == 0 ? 1 : count;
	}
	
	public Shape getShape()
	{
		// A disabled neuron gets a larger circle, passed radius plus 10, whatever its type.
		if ( isEnabled() )
			return isBias() ? new Square(posX - radius, posY - radius, 2 * radius) : new Circle(posX, posY, radius);
		else    
			return new Circle(posX, posY, radius + 10);
		
	}
	
	public void paint(Canvas c)
	{
		Color3 color = Synapse.colorFor(output);
		
		c.fill(getShape(), color);
		
		// Only input and output neurons get text: inputs right-aligned to the left of the node,
		// outputs to the right, in the hover style when hovered.
		if ( isInput() )
			c.drawTextRight(label + " " + formatOutput(), posX - 2 * radius, posY + radius / 2, Synapse.TEXT_STYLE, Color3.BLACK);
		else if ( isOutput() )
		{
			if ( isHovered() )
				c.drawText(label + " " + formatOutput(), posX + 2 * radius, posY + radius / 2, Synapse.HOVER_TEXT_STYLE, Color3.BLACK);
			else
				c.drawText(label + " " + formatOutput(), posX + 2 * radius, posY + radius / 2, Synapse.TEXT_STYLE, Color3.BLACK);
		}
		
		if ( isHovered() )
			c.stroke(getShape(), Color3.BLACK, 1);
	}

	private String formatOutput()
	{
		// Positive values get an explicit plus sign and exactly zero prints a space in its place,
		// so values keep a sign column.
		return output > 0 ? "+" + Decimals.format(output, 2) : output < 0 ? Decimals.format(output, 2) : " 0.00";
	}

	private String formatStdDev()
	{
		return Decimals.format(stdDev, 2);
	}

	private String formatRank()
	{
		return Decimals.format(rank, 2);
	}

	public int compareRank(Neuron other)
	{
		// Orders by rank descending, so sorting puts the highest rank first.
		return rank > other.rank ? -1 : rank < other.rank ? 1 : 0;
	}

	public int compareTo(Object o)
	{
		// The cast means comparing with anything but a Neuron throws ClassCastException.
		return compareRank((Neuron) o);
	}
	
}
