/*
 * Swing panel that edits and draws a NeuralNetwork. The panel is passed to its four number fields
 * as their change listener, and each change calls refresh, which writes the hidden-layer sizes,
 * learning rate and momentum into the network and then calls the parent refresh. Painting holds
 * the network's lock, lays each layer out as an evenly spaced column and draws synapses before
 * neurons, so nodes sit on top.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import garrovel.common.graphics.Canvas;

public class NetworkPanel extends GraphicsPanel implements ChangeListener
{
	private NumberField hiddenLayer1Slider = new NumberField("h1", 0, 100, 5, this);
	/**
	 * Zero means no second hidden layer, since buildNetwork stops reading sizes at the first zero.
	 */
	private NumberField hiddenLayer2Slider = new NumberField("h2", 0, 100, 0, this);

	private NumberField learningRateSlider;
	private NumberField momentumSlider;
	
	final NeuralNetwork network;

	public NetworkPanel(NeuralNetwork network)
	{
		super("MLP");
		this.network = network;
		
		learningRateSlider = new NumberField("η", 0, 1, network.learningRate, 0.001,  this);
		momentumSlider = new NumberField("α", 0, 1, network.momentum, 0.01,  this);

		add(Layouts.vertical(new Component[]{
				Layouts.horizontal(new Component[]{
						hiddenLayer1Slider,
						hiddenLayer2Slider,
						learningRateSlider,
						momentumSlider
				})
		}), BorderLayout.SOUTH);

	}
	
	@Override
	public void stateChanged(ChangeEvent e)
	{
		refresh();
	}

	public SampleSet getDataSet()
	{
		return network.dataSet;
	}

	@Override
	public synchronized void refresh()
	{
		// updates neural network
		
		network.setTopology(hiddenLayer1Slider.getIntValue(), hiddenLayer2Slider.getIntValue());
		
		// Set after setTopology because a rebuild runs initDefaults, which would replace these
		// with 0.01 and 0.9.
		network.learningRate = learningRateSlider.getValue();
		network.momentum = momentumSlider.getValue();

		hiddenLayer1Slider.enable();
		hiddenLayer2Slider.enable();
		learningRateSlider.enable();
		momentumSlider.enable();

		super.refresh();
	}

	
	@Override
	protected void paintGraphics(Canvas c)
	{
		synchronized ( network )
		{
			c.clear();

			if ( network.neurons == null )
				return;

			// With 3 layers on a 400-wide canvas the columns fall at x = 100, 200 and 300.
			for ( int layer=0; layer<network.neurons.length; layer++ )
				for ( int neuron=0; neuron<network.neurons[layer].length; neuron++ )
					network.neurons[layer][neuron].setPosition(c.getWidth() * (layer+1) / (network.neurons.length+1), c.getHeight() * (neuron+1) / (network.neurons[layer].length+1));
			
			for ( Synapse[][] connections1 : network.connections )
				for ( Synapse[] connections2 :  connections1 )
					for ( Synapse connection : connections2 )
						connection.paint(c);
			
			for ( Neuron[] neurons1 : network.neurons )
				for ( Neuron neuron : neurons1 )
					neuron.paint(c);
		}
	}

}
