/*
 * Base state for drawable network parts: a label, an enabled flag and a hover flag, plus a fixed
 * neuron-or-connection flag that decides which of the two casts succeeds.
 */
package unnamed;

import garrovel.common.graphics.Canvas;

public abstract class NetworkElement
{
	protected String label 		= "";
	protected boolean enabled	= true;
	protected boolean hovered	= false;
	
	/**
	 * Set once by the subclass constructor; Neuron passes true.
	 */
	private final boolean neuron;

	public NetworkElement(boolean neuron)
	{
		this.neuron = neuron;
	}

	/**
	 * Empty hook; Neuron overrides it to close its error statistics, and NeuralNetwork.endEpoch
	 * calls it on each synapse and neuron.
	 */
	public void endEpoch() {}

	public String getLabel()
	{
		return label;
	}
	
	public boolean matchesLabel(String label)
	{
		return this.label.equals(label);
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public abstract void paint(Canvas c);

	public boolean isNeuron()
	{
		return neuron;
	}
	
	public boolean isConnection()
	{
		return !neuron;
	}

	public Neuron asNeuron()
	{
		// Gives null instead of a failed cast when the element was built as a connection;
		// asConnection mirrors this.
		return isNeuron() ? (Neuron) this : null;
	}
	
	public Synapse asConnection()
	{
		return isConnection() ? (Synapse) this : null;
	}

	public boolean isEnabled()
	{
		return enabled;
	}
	
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	public void enable()
	{
		this.enabled = true;
	}

	public void disable()
	{
		this.enabled = false;
	}

	public void toggleEnabled()
	{
		this.enabled = !this.enabled;
	}
	
	public boolean isHovered()
	{
		return hovered;
	}

	public void setHovered()
	{
		hovered = true;
	}

	public void clearHovered()
	{
		hovered = false;
	}

	public String toString()
	{
		return label;
	}
}
