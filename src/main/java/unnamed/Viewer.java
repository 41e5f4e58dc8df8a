package unnamed;

import garrovel.common.graphics.Canvas;

/**
 * A window drawing a classifier's networks: the shared inputs on the left, the outputs on the
 * right, and each class's hidden units in a band of its own.
 */
public class Viewer extends BaseFrame {

	final NeuralClassifier classifier;
	private final GraphicsPanel drawing;

	/** Without focus, the window shows without taking the keyboard from the one in use. */
	public Viewer(NeuralClassifier classifier, boolean focus) {
		super("Neural classifier", 900, 700);
		this.classifier = classifier;
		drawing = new GraphicsPanel("Networks") {
			@Override
			protected void paintGraphics(Canvas c) {
				paintNetworks(c);
			}
		};
		panel().addCenter(drawing);
		setFocusableWindowState(focus);
		setVisible(true);
	}

	public void refresh() {
		drawing.refresh();
	}

	final void paintNetworks(Canvas c) {
		synchronized (classifier) {
			c.clear();
			int w = (int) c.getWidth(), h = (int) c.getHeight();
			place(classifier.getInputUnits(), w / 8, h);
			place(classifier.getOutputUnits(), w * 7 / 8, h);
			ClassNetwork[] nets = classifier.getClassNets();
			for (int i = 0; i < nets.length; i++)
				nets[i].placeUnits(w / 8, h * i / nets.length, w * 3 / 4, h / nets.length);
			for (ClassNetwork net : nets)
				for (Synapse[][] layer : net.connections)
					for (Synapse[] to : layer)
						for (Synapse s : to)
							s.paint(c);
			for (ClassNetwork net : nets)
				for (Neuron[] layer : net.units)
					for (Neuron n : layer)
						n.paint(c);
		}
	}

	/** Spreads the units evenly down a column at x. */
	private static void place(Neuron[] units, int x, int height) {
		for (int i = 0; i < units.length; i++)
			units[i].setPosition(x, height * (i + 1) / (units.length + 1));
	}
}
