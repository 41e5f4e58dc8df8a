/*
 * Fits a regression network that maps a pixel's position to its colour, then paints the image from
 * the network's predictions. Each input is the three values held in xy: x and y scaled to [0, 1),
 * plus the squared distance to the image centre, which infer computes. trainCNN samples random
 * pixels, taking more samples each epoch, trains toward their colour values, decays the learning
 * rate, and reschedules itself until epoch reaches maxEpochs. process stores the source in
 * cnnImage for training and, after the first epoch, fills the result with predicted colours.
 */
package garrovel.imapro.filters.cnn;

import java.util.Random;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

import garrovel.common.Log;
import garrovel.common.collection.ArrayUtils;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.imapro.ImaproFX;
import garrovel.imapro.filters.ImaproFilterFx;
import garrovel.imapro.image.FilterImage;
import garrovel.imapro.image.ProImage;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.ocd.object.OCDPage;
import garrovel.res.icons.Icon;

import unnamed.FileRef;
import unnamed.InputNeurons;
import unnamed.Network;
import unnamed.OutputNeurons;
import unnamed.Trainer;

public class PredictionRibbon extends ImaproFilterFx
{

	public static FxRibbonLoader LOADER = PredictionRibbon::new;

	@FXML
	public Button resetBt;
	@FXML
	public Button startBt;
	@FXML
	public Button stopBt;
	@FXML
	public Label  epochLabel;

	private Network cnn;
	private Trainer           trainer;
	private ProImage cnnImage = new ProImage();
	private int               epoch     = 0;
	private int               maxEpochs = 10000;

	private Random           rand = new Random();
	/**
	 * Input buffer shared by every sample; its length sets the network's input count in initCNN.
	 */
	private double[]         xy   = new double[3];
	private int w,h;
	private int factor=1;


	public PredictionRibbon(FxEnvironment env)
	{
		super(env, "Deep Predictor");


		resetBt.setGraphic(Icon.Get(Icon.REFRESH, 20));
		startBt.setGraphic(Icon.Get(Icon.GEARS, 20));
		stopBt.setGraphic(Icon.Get(Icon.STOP, 16));
	}


	public void init()
	{
		super.init();

		initCNN();

		resetBt.setOnAction(e -> initCNN());

		startBt.setOnAction(e -> {
			maxEpochs = 10000;
			trainCNN();
		});

		stopBt.setOnAction(e -> maxEpochs = epoch);
	}

	public void paged(OCDPage page)
	{
		// A page change discards the trained network, because it was fitted to the previous image.
		initCNN();
	}

	public void process(FilterImage image)
	{
		cnnImage.setRasterFrom(image.source);

		// Until one epoch has run the network is untrained, so the image is shown unchanged.
		if( epoch < 1 )
		{
			image.result.setRasterFrom(image.source);
			return;
		}
		w = image.source.getWidth();
		h = image.source.getHeight();

		for( int y = 0; y < h; y++ )
			for( int x = 0; x < w; x++ )
			{
				xy[0] = (double) x/w;
				xy[1] = (double) y/h;

				InputNeurons neurons = cnn.input();
				neurons.setValues(xy);
				infer();

				cnn.forward();

				OutputNeurons outs = cnn.output();

				image.result.setPixel(x, y, outs.rgb());
			}
	}


	public void initCNN()
	{
		// Eleven hidden ReLU layers of 16 units feed a regression layer with three outputs,
		// matching the three colour values used as targets.
		cnn = new Network(1, 1, xy.length);
		for( int i = 0; i <11; i++)
			cnn.addLayer(16, "relu");
		cnn.addRegressionLayer(3);

		trainer = cnn.trainer();
		trainer.method = "sgd";
		trainer.learningRate = 0.01;
		trainer.momentum = 0.3;
		trainer.batchSize = 1;
		trainer.l2Decay = 0.0;
		trainer.setup();

		epoch = 0;
		epochLabel.setText(epoch + "");
	}


	/**
	 * Reads xy[0], xy[1], w and h, so all four must be set first. The result is 0 at the centre
	 * and 1 at a corner: for w = 100, h = 50 and pixel (0, 0), it is (2500 + 625) / (2500 + 625) =
	 * 1.
	 */
	public void infer()
	{
		if (xy.length > 2)
		{
			double x2 = Math.abs(w/2.0-xy[0]*w);
			double y2 = Math.abs(h/2.0-xy[1]*h);
			xy[2] = (x2*x2+y2*y2)/(w*w/4+h*h/4);
		}

	}

	public void trainCNN()
	{
		epochLabel.setText(epoch + "");

		if( cnnImage == null )
			return;

		 w = cnnImage.width();
		 h = cnnImage.height();


		// There are w*factor samples per epoch; for w = 200 the first epoch uses 200 samples and
		// the second 400.
		for( int j = 0; j < w*factor; j++ )
		{
			int x = rand.nextInt(w), y = rand.nextInt(h);

			float[] rgb = cnnImage.values(x, y);

			xy[0] = (double) x/w;
			xy[1] = (double) y/h;

			infer();

			InputNeurons neurons = cnn.input();
			neurons.setValues(xy);
			// The target is the sampled pixel's own colour values, so the network learns a
			// per-pixel regression.
			cnn.output().setTarget(ArrayUtils.toDoubles(rgb));

			if( trainer.train() )
			{
			}
		}

		// decay the learning rate down to a floor
		if( trainer.learningRate > 0.001 ) trainer.learningRate -=  0.01*trainer.learningRate;

		// Each epoch trains on w more samples than the one before.
		factor++;

		refresh();
		epoch++;
		Log.debug(this, ".trainCNN - epoch " + epoch + "/" + maxEpochs);
		// A negative limit means no limit. RunLater lets the UI repaint between epochs.
		if( maxEpochs < 0 || epoch < maxEpochs ) Fx.RunLater(() -> trainCNN());
	}


	@Override
	public void fileDropped(FileDnD dnd)
	{
		if( dnd.file().hasExtension(".ocd") )
		{
			super.fileDropped(dnd);
		}
		else
		{
			// Each non-OCD file becomes a new page right after the previously added one, so the
			// pages keep the drop order.
			OCDPage page = page();
			for( FileRef f : dnd.files() )
			{
				page = ocd().addPage(f.name(), page.number() + 1, 10, 10);
				page.setBackgroundImage(f);
			}

			env.updateLeftSide();
		}
	}

	public static void main(String... args)
	{
		ImaproFX.Launch(LOADER);
	}

}
