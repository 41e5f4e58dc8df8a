package garrovel.imapro.filters;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Slider;
import javafx.scene.image.Image;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import garrovel.common.Log;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.controls.FxImageView;
import garrovel.common.fx.controls.FxListCell;
import garrovel.imapro.ImaproFX;
import garrovel.imapro.image.FilterImage;
import garrovel.imapro.image.ProColorSpace;
import garrovel.imapro.image.ProImage;
import garrovel.imapro.render.ImaproOCDPager;
import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.render.FxPager;

/**
 * A ribbon tab of ImaproFX that shows each page image with its filtered copy over it. The
 * filtering is process(FilterImage), or the ImaproFilter set on the tab, whose fields marked
 * Fx.Slider and Fx.CheckBox get controls in the tool bar. Sliceable filters run on vertical
 * slices of the image, one a thread of ImaproFX.
 */
public class ImaproFilterFx extends FxRibbon
{
	/** A row of controls under the tab's title. */
	public static class Toolbar extends HBox
	{
		Toolbar()
		{
			// 10 pixels between controls.
			super(10);
			setAlignment(Pos.CENTER_LEFT);
			setPadding(new Insets(5, 10, 5, 10));
		}

		public Button addButton(String text, EventHandler<ActionEvent> action)
		{
			Button b = new Button(text);
			b.setOnAction(action);
			getChildren().add(b);
			return b;
		}

		public <T> ListView<T> addListView(T[] items)
		{
			ListView<T> list = new ListView<>(FXCollections.observableArrayList(items));
			// Items are shown by name: the default cell would take an item that is a node, such
			// as a ribbon, out of its own tab.
			list.setCellFactory(v -> new FxListCell<>((cell, item) -> cell.set(item.toString(), null)));
			list.setPrefSize(220, 90);
			getChildren().add(list);
			return list;
		}
	}

	public final Toolbar toolbar = new Toolbar();

	private ImaproFilter filter;
	private boolean multiBand;
	private int[] buffer;

	public ImaproFilterFx(FxEnvironment env, String title)
	{
		super(env, title);
		// The tool bar is added only when the ribbon has no content yet.
		if(getChildren().isEmpty())
			getChildren().add(toolbar);
		// The tool bar height follows ribbonHeight(), so subclasses that override it resize the
		// bar.
		toolbar.setPrefHeight(ribbonHeight());
	}

	/** Every page node of this tab is drawn by the imapro nodes. */
	@Override
	public FxPager pager()
	{
		// While no pager is set, each call gives a new ImaproOCDPager.
		return pager == null ? new ImaproOCDPager(this) : pager;
	}

	public ImaproFX imaproFX()
	{
		// The tab must run in an ImaproFX environment, or the cast throws ClassCastException.
		return (ImaproFX)env.insight;
	}

	public int ribbonHeight()
	{
		return 100;
	}

	/** With true, the filter gets all bands, alpha included; else the colour bands only. */
	public void setMultiBandFilter(boolean multiBand)
	{
		this.multiBand = multiBand;
	}

	/** Takes the filter's work and puts a control in the tool bar for each of its marked fields. */
	public void setFilter(ImaproFilter filter)
	{
		this.filter = filter;
		// A mono-band filter gets the colour bands only.
		setMultiBandFilter(!filter.isMonoBand);
		// getFields gives public fields only, inherited ones included. A slider takes precedence
		// over a check box on the same field.
		for(Field f : filter.getClass().getFields())
		{
			Fx.Slider s = f.getAnnotation(Fx.Slider.class);
			if(s != null)
			{
				// The slider starts at the field's current value.
				Slider slider = new Slider(s.min(), s.max(), value(f));
				slider.valueProperty().addListener((o, a, b) -> changed(f, b.doubleValue()));
				toolbar.getChildren().add(new VBox(new Label(f.getName()), slider));
			}
			else if(f.getAnnotation(Fx.CheckBox.class) != null)
			{
				CheckBox box = new CheckBox(f.getName());
				// Any nonzero value shows as checked.
				box.setSelected(value(f) != 0);
				box.selectedProperty().addListener((o, a, b) -> changed(f, b ? 1 : 0));
				toolbar.getChildren().add(box);
			}
		}
	}

	private double value(Field f)
	{
		try
		{
			Object v = f.get(filter);
			// Booleans read as 1 or 0, other fields as numbers. A field of another type throws
			// ClassCastException.
			return v instanceof Boolean ? ((Boolean)v ? 1 : 0) : ((Number)v).doubleValue();
		}
		catch(IllegalAccessException e)
		{
			// A field that cannot be read counts as 0.
			return 0;
		}
	}

	private void changed(Field f, double value)
	{
		try
		{
			// Int fields round, such as 2.5 giving 3. Float fields narrow the value.
			if(f.getType() == boolean.class) f.setBoolean(filter, value != 0);
			else if(f.getType() == int.class) f.setInt(filter, (int)Math.round(value));
			else if(f.getType() == float.class) f.setFloat(filter, (float)value);
			else f.setDouble(filter, value);
		}
		catch(IllegalAccessException e)
		{
			Log.warn(this, ".changed - " + f.getName() + ": " + e);
		}
		// The filter is told of the change even when setting the field failed.
		filter.valueChanged(f.getName());
		// Redrawn only while events are on.
		if(events) refresh();
	}

	/** The filtering of one image; by default the filter's, or a copy without one. */
	public void process(FilterImage image)
	{
		if(filter != null) filter.process(image);
		else image.result.setRasterFrom(image.source);
	}

	/** Runs process on the images, on each slice in its own thread when the filter allows it. */
	public void processFilterImage(FxFilterImage[] images)
	{
		// Runs as one full-width slice when the filter cannot slice or there is one image. The
		// array must not be empty.
		if(filter == null || !filter.isSliceable || images.length < 2)
		{
			images[0].setFullWidthSlice();
			process(images[0]);
			return;
		}
		// The shared result raster is sized once, before the threads start, so no slice resizes
		// it.
		images[0].resultPro.resizeRasterIfNeeded(images[0].sourcePro);
		ImaproFX imapro = imaproFX();
		for(int i = 0; i < images.length; i++)
		{
			int[] range = images[i].slicing(i, images.length);
			// The last slice gets -1, so it runs to the right edge whatever the rounding of the
			// slicing.
			FxFilterImage slice = images[i].setSlice(range[0], i == images.length - 1 ? -1 : range[1]);
			// Each task captures the slice of its own iteration.
			imapro.threadPool.submit(() -> process(slice));
		}
		// Waits for every slice before the result is read.
		imapro.threadPool.join();
	}

	/**
	 * Filters the image of the view, less the channels unchecked, into a result of the source's
	 * colour space, and hands it, as an FX image, to the consumer (which the caller uses to show
	 * it in the filtered view).
	 */
	public void filter(FxImageView view, FxImageView filteredView, Consumer<Image> result)
	{
		Image image = view.getImage();
		if(image == null) return;
		FxFilterImage[] images = imaproFX().sliceImages;
		ProImage source = images[0].sourcePro;
		// The transfer buffer is reused between calls while its size allows.
		buffer = ProImage.ReadIntoTransferBuffer(image, multiBand, source, buffer);
		boolean[] rgb = imaproFX().activeRGB();
		// The channel mask always keeps alpha; with red unchecked it is 0xFF00FFFF.
		int channels = 0xFF000000 | (rgb[0] ? 0xFF0000 : 0) | (rgb[1] ? 0xFF00 : 0) | (rgb[2] ? 0xFF : 0);
		for(int i = 0; i < buffer.length; i++) buffer[i] &= channels;
		source.transferBufferToRaster(buffer);
		// The result takes the source's colour space and size before filtering.
		images[0].resultPro.resizeRasterIfNeeded(source.colorSpace(), source.width(), source.height());
		processFilterImage(images);
		// The histogram is taken from the result before it is converted to RGB.
		imaproFX().updateHistogramDialog(images[0].resultPro);
		result.accept(images[0].resultPro.toSpace(ProColorSpace.RGB).fx(filteredView.getImage()));
	}

	protected static int round(double v)
	{
		return (int)Math.round(v);
	}

	@Override
	public String toString()
	{
		return name();
	}

	public static void launch(ImaproFilterFxLoader... loaders)
	{
		ImaproFX.LaunchAll(loaders);
	}
}
