/*
 * Trains a small network to map normalized pixel coordinates to colour classes, then paints its
 * predictions back as the filter result. initImage clusters the current image's pixels into as
 * many palette colours as the slider asks for, and initCNN builds a two-input network with one
 * classifier output per colour. trainCNN labels random pixels by their nearest palette colour,
 * trains on them, then reschedules itself on the FX thread until epoch reaches maxEpochs. process
 * copies the source into cnnImage, which training samples from, and once an epoch has run it
 * replaces every pixel with the colour of the winning class.
 */
package garrovel.imapro.filters.cnn;

import java.util.Random;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.dnd.FileDnD;
import garrovel.common.graphics.Color3;
import garrovel.common.math.Metric;
import garrovel.imapro.ImaproFX;
import garrovel.imapro.filters.ImaproFilterFx;
import garrovel.imapro.filters.oldFilters.binarization.PaletteFilter;
import garrovel.imapro.image.FilterImage;
import garrovel.imapro.image.ProImage;
import garrovel.imapro.image.ProPixel;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.ocd.object.OCDPage;
import garrovel.res.icons.Icon;

import unnamed.FileRef;
import unnamed.InputNeurons;
import unnamed.Network;
import unnamed.OutputLayer;
import unnamed.OutputNeurons;
import unnamed.Trainer;

public class MLPRibbon extends ImaproFilterFx
{

	public static FxRibbonLoader LOADER = MLPRibbon::new;

	@FXML
	public Button resetBt;
	@FXML
	public Button startBt;
	@FXML
	public Button stopBt;
	@FXML
	public Slider classesSlider;
	@FXML
	public Label  epochLabel;

	private Network           cnn;
	private Trainer           trainer;
	private ProImage cnnImage = new ProImage();
	private int               epoch     = 0;
	private int               maxEpochs = 10000;

	/**
	 * Palette from the last clustering; its length fixes the classifier's output count, so the
	 * palette and the network are rebuilt together.
	 */
	private Color3[] colors = new Color3[0];
	private Random            rand      = new Random();
	private OutputLayer       outLayer;





	public MLPRibbon(FxEnvironment env)
	{
		super(env, "Neural Classifier");


		resetBt.setGraphic(Icon.Get(Icon.REFRESH, 20));
		startBt.setGraphic(Icon.Get(Icon.GEARS, 20));
		stopBt.setGraphic(Icon.Get(Icon.STOP, 16));
	}


	public void init()
	{
		super.init();

		resetBt.setOnAction(e -> initImage(true));

		startBt.setOnAction(e -> {
			// Start resets only the limit and not epoch, so training continues from the current
			// network.
			maxEpochs = 10000;
			trainCNN();
		});

		// Stop sets the limit to the current epoch, so the next check in trainCNN fails and no
		// further run is scheduled. The slider listener does the same, because a new class count
		// needs a rebuilt network.
		stopBt.setOnAction(e -> maxEpochs = epoch);

		classesSlider.valueProperty().addListener(o -> maxEpochs = epoch);
	}


	public void paged(OCDPage page)
	{
		initImage(true);
	}

	public void initCNN()
	{
		cnn = new Network(1, 1, 2);

		// hidden
		for( int i = 0; i < 3; i++ )
			cnn.addLayer(20, "tanh");

		// output
		outLayer = cnn.addClassifierLayer(colors.length);

		// trainer
		trainer = cnn.trainer();
		trainer.method = "sgd";
		trainer.learningRate = 0.01;
		trainer.momentum = 0.1;
		trainer.batchSize = 1;
		trainer.l2Decay = 1e-3;
		trainer.setup();

		epoch = 0;
		epochLabel.setText(epoch + "");
	}

	/**
	 * Linear search for the palette index with the smallest squared distance. Ties keep the lower
	 * index, and at least one colour must exist because colors[0] is read first.
	 */
	public int nearest(int[] rgb)
	{
		int ci = 0;
		int d = colors[ci].squareDist(rgb);
		for( int i = 1; i < colors.length; i++ )
		{
			int dd = colors[i].squareDist(rgb);
			if( dd < d )
			{
				d = dd;
				ci = i;
			}
		}
		return ci;
	}


	public void initImage(boolean clearCNN)
	{
		PaletteFilter.PixelKMeans kmPal = new PaletteFilter.PixelKMeans(cnnImage, classesSlider.valueProperty().intValue(), Metric.Euclidean2);
		DocumentList palette = kmPal.palette();
		colors = new Color3[palette.size()];

		for( int i = 0; i < colors.length; i++ )
			colors[i] = ((ProPixel) palette.get(i)).color();

		if( clearCNN ) initCNN();
	}

	public void trainCNN()
	{
		// A changed slider value means the output layer no longer matches the palette, so it
		// re-clusters and rebuilds the network, which also resets epoch.
		if( colors.length != classesSlider.valueProperty().intValue() )
			initImage(true);

		epochLabel.setText(epoch + "");

		if( cnnImage == null )
			return;

		int[] rgb = new int[3];
		int w = cnnImage.width(), h = cnnImage.height();
		float wf = w, hf = h;



		// Each epoch trains on 500 randomly chosen pixels, each labelled by its nearest palette
		// colour.
		for( int j = 0; j < 500; j++ )
		{
			int x = rand.nextInt(w), y = rand.nextInt(h);

			int ci = nearest(cnnImage.rgb256(x, y));

			InputNeurons neurons = cnn.input();
			// Maps coordinates into [-1, 1): for w = 100, x = 0 gives -1, x = 50 gives 0 and x =
			// 99 gives 0.98. process uses the same mapping, so predictions line up with training.
			neurons.setValues(new double[]{x / wf * 2f - 1f, y / hf * 2f - 1f});
			cnn.setTargetClass(ci);

			if( trainer.train() )
			{
			}
		}


		refresh();
		epoch++;
		Log.debug(this, ".trainCNN - epoch " + epoch + "/" + maxEpochs);
		// A negative limit means no limit. Rescheduling through RunLater instead of looping lets
		// the UI repaint between epochs.
		if( maxEpochs < 0 || epoch < maxEpochs ) Fx.RunLater(() -> trainCNN());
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
		int width = cnnImage.width(), height = cnnImage.height();
		float wf = width, hf = height;



		for( int y = 0; y < height; y++ )
			for( int x = 0; x < width; x++ )
			{
				InputNeurons neurons = cnn.input();
				neurons.setValues(new double[]{x / wf * 2f - 1f, y / hf * 2f - 1f});

				cnn.forward();

				OutputNeurons outs = cnn.output();

				double[] data = outs.values;

				// The winning class index selects the palette colour, so the output layer size
				// must equal colors.length.
				int major = outLayer.argMax();

				image.result.setPixel(x, y, colors[major].rgb());
			}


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
			OCDPage page = page();
			// Each non-OCD file becomes a new page right after the previously added one, starting
			// from the current page, so the pages keep the drop order.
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
