/*
 * Trains an MNIST digit network one step per FX pulse and colours each image on the current page
 * by how well the network recognises it. reset clears the data and reloads the training images and
 * labels. trainMnist calls trainNext and reschedules itself until the trained count reaches
 * maxEpochs, where -1 means no limit. On a page change, drawClassification runs every page image
 * through the network, takes the expected digit from the first character of the file name, and
 * reports the share recognised.
 */
package garrovel.imapro.filters.cnn;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.base.FxGroup;
import garrovel.common.graphics.Color3;
import garrovel.common.xml.NumberParser;
import garrovel.imapro.ImaproFX;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;
import garrovel.res.icons.Icon;

import unnamed.MnistData;
import unnamed.Network;

public class MnistRibbon extends FxRibbon
{

	public static FxRibbonLoader LOADER = MnistRibbon::new;

	@FXML
	public Button resetBt;
	@FXML
	public Button startBt;
	@FXML
	public Button stopBt;
	@FXML
	public Label  infoLabel;

	private MnistData         mnist     = new MnistData();
	private int               maxEpochs = -1;
	private FxGroup layer     = null;

	private String path = "D:/OneDrive/Work/EvvoTor/Papers/CNN/mnist/";

	public MnistRibbon(FxEnvironment env)
	{
		super(env, "MNIST Deep Learning");

		resetBt.setGraphic(Icon.Get(Icon.REFRESH, 20));
		startBt.setGraphic(Icon.Get(Icon.GEARS, 20));
		stopBt.setGraphic(Icon.Get(Icon.STOP, 16));

		reset();
	}


	public void init()
	{
		super.init();

		resetBt.setOnAction(e -> reset());

		startBt.setOnAction(e -> {
			maxEpochs = -1;
			trainMnist();
		});

		// Stop sets the limit to the current count, so the next trainMnist check ends the loop.
		stopBt.setOnAction(e -> maxEpochs = mnist.trainedCount());


	}


	public void paged(OCDPage page)
	{
		Log.debug(this, ".paged - " + page.number());
		drawClassification();
	}


	public void reset()
	{
		try
		{
			mnist.clear();

			infoLabel.setText("Trained digits " + mnist.trainedCount());

			// Any exception while clearing or loading is printed and not rethrown.
			mnist.load(path + "train-images.idx3-ubyte", path + "train-labels.idx1-ubyte");
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}


	public void trainMnist()
	{
		if( maxEpochs < 0 || mnist.trainedCount() < maxEpochs )
		{
			if( mnist.trainNext() )
			{
				infoLabel.setText("Trained digits " + mnist.trainedCount());
			}

			Fx.RunLater(() -> trainMnist());
		}
	}

	private void drawClassification()
	{
		OCDPage page = page();

		layer = pager.board.metaLayer("classififcation");
		// The meta layer is cleared on each redraw, so rectangles from earlier pages do not pile
		// up.
		layer.clear();

		DocumentList<OCDImage> images = page.images();

		Color3 positive = Color3.RED.alpha(0.6);
		Color3 negative = Color3.GREEN.alpha(0.6);
		Color3 neutral  = Color3.WHITE.alpha(0.6);

		Network network = mnist.network();
		int hits = 0, all = 0;
		for( OCDImage img : images )
		{
			network.input().setValues(img.bitmap());

			network.forward();

			Color3  color  = Color3.BLUE;
			double[] output = network.output().values;

			// the expected digit is the first character of the file name
			int gt  = NumberParser.parseOr(""+img.filename().charAt(0), -1);

			if( gt > -1 )
			{
				all++;
				// v1 ends as the highest score among all digits other than the expected one.
				double v1 = -1.0;
				for( int i = 0; i < output.length; i++ )
					if( i != gt && output[i] > v1 ) v1 = output[i];

				// Margin of the true digit over its best rival: outputs of 0.8 for the expected
				// digit and at most 0.3 elsewhere give da = 0.5, a hit. A negative da means
				// another digit won.
				double da = output[gt] - v1;

				color = neutral.interpol(positive, negative, da);

				if( da > 0 ) hits++;
			}


			layer.addRectangle(img.bounds()).fill(color).stroke(color);
		}

		// The rate is rounded to a whole percent: 7 hits out of 9 labelled images gives 77.8,
		// shown as 78%.
		infoLabel.setText("Trained digits " + mnist.trainedCount() + "    - Reco=" + Math.round((100 * hits) / (double) all) + "%");
	}


	public static void main(String... args)
	{
		ImaproFX.Launch(LOADER);
	}

}
