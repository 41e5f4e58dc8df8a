package unnamed;

import java.awt.Font;
import java.util.Random;

import garrovel.common.graphics.Canvas;
import garrovel.common.graphics.Color3;

/**
 * A weighted connection from one neuron to another. Training moves the weight by a change that
 * mixes the new gradient step with the last change (momentum).
 */
public class Synapse extends NetworkElement
{
	public static final Font TEXT_STYLE = new Font(Font.SANS_SERIF, Font.PLAIN, 10);
	public static final Font HOVER_TEXT_STYLE = new Font(Font.SANS_SERIF, Font.BOLD, 12);
	private static final Random random = new Random();

	protected final Neuron from, to;
	private double weight, lastChange;

	public Synapse(Neuron from, Neuron to)
	{
		super(false);
		this.from = from;
		this.to = to;
		from.addOutgoing(this);
		to.addIncoming(this);
		reset();
	}

	/** A new random weight between -0.5 and 0.5, and no last change. */
	public void reset()
	{
		// nextDouble is in [0, 1), so the weight is in [-0.5, 0.5).
		weight = random.nextDouble() - 0.5;
		lastChange = 0;
	}

	public double getWeight() { return weight; }

	/** Moves the weight by change, which becomes the last change. */
	public void setWeight(double change)
	{
		// setWeight takes a change, not a weight: weight 0.2 and setWeight(0.05) give 0.25, with a
		// last change of 0.05.
		lastChange = change;
		weight += change;
	}

	public void setDelta(double change) { setWeight(change); }

	public double getLastChange() { return lastChange; }

	public double getDelta() { return lastChange; }

	/** Registers this synapse again with both its neurons, for the network about to train. */
	public void attach(ClassNetwork network)
	{
		// The same registration the constructor does; the network argument is not used.
		from.addOutgoing(this);
		to.addIncoming(this);
	}

	/** Red for positive values, blue for negative, paler toward zero (full at 1). */
	public static Color3 colorFor(double value)
	{
		// A value of 0.25 gives c = 191, so a positive weight is (255, 191, 191).
		int c = (int)Math.round(255 * (1 - Math.min(1, Math.abs(value))));
		return value >= 0 ? new Color3(255, c, c) : new Color3(c, c, 255);
	}

	@Override
	public void paint(Canvas c)
	{
		if(!enabled) return;
		c.setColor(colorFor(weight));
		// The line width is 0.5 plus the weight's magnitude, capped at 4.
		c.drawLine(from.posX, from.posY, to.posX, to.posY, Math.min(4, 0.5 + Math.abs(weight)));
	}
}
