package garrovel.common.fx.base;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.Property;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.embed.swing.SwingFXUtils;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.SubScene;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ComboBoxBase;
import javafx.scene.control.Control;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.Toggle;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.robot.Robot;
import javafx.stage.Screen;
import javafx.util.converter.NumberStringConverter;

import garrovel.common.Log;
import garrovel.common.collection.IntRanges;
import garrovel.common.fx.dialogs.FxFileChooser;
import garrovel.common.fx.fluent.Fluent;
import garrovel.common.fx.fluent.FluentLV;
import garrovel.common.fx.task.FxTimer;

/**
 * Static helpers of the fx layer: running code on the FX thread, reading and binding controls,
 * images and FXML.
 */
public class Fx
{
	/**
	 * A see-through fill, for shapes that show only their outline but still take the mouse.
	 */
	public static final Color GLASS = Color.TRANSPARENT;

	/**
	 * Marks a numeric field of a filter to be edited with a slider.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface Slider
	{
		/**
		 * A field marked without values gets the range 0 to 100.
		 */
		double min() default 0;
		double max() default 100;
	}

	/**
	 * Marks a boolean field of a filter to be edited with a check box.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface CheckBox
	{
	}

	// ===================================================================================
	//   FX thread
	// ===================================================================================

	/**
	 * Starts the JavaFX toolkit if no one did yet; the JVM then stays up until the last window
	 * closes.
	 */
	public static synchronized void Start()
	{
		// Synchronized with started, so only one caller starts the toolkit.
		if (started)
			return;
		try
		{
			// Platform.startup throws IllegalStateException when the toolkit already runs, e.g.
			// when an Application was launched.
			Platform.startup(() -> {});
		}
		catch (IllegalStateException alreadyStarted)
		{
		}
		// Set in both cases, so later calls return at once.
		started = true;
	}

	/**
	 * Only read and written inside the synchronized Start.
	 */
	private static boolean started;

	/**
	 * Runs at once on the FX thread, else queues the runnable on it (starting the toolkit if
	 * needed).
	 */
	public static void Run(Runnable r)
	{
		// On the FX thread r finishes before Run returns; from other threads Run returns before r
		// runs.
		if (Platform.isFxApplicationThread())
			r.run();
		else
			RunLater(r);
	}

	/**
	 * Always queues, also on the FX thread, e.g. to let a pulse pass between two steps.
	 */
	public static void RunLater(Runnable r)
	{
		// Platform.runLater throws while the toolkit is not started, hence Start first.
		Start();
		Platform.runLater(r);
	}

	/**
	 * Like Run, but an exception is logged instead of reaching the FX thread.
	 */
	public static void RunTry(Runnable r)
	{
		Run(() -> {
			try
			{
				// Errors are not caught, only exceptions.
				r.run();
			}
			catch (Exception e)
			{
				// Logs only the exception's text, no stack trace.
				Log.warn(Fx.class, ".RunTry - " + e);
			}
		});
	}

	/**
	 * Runs the task every given number of seconds on the FX thread, the first time after one
	 * period.
	 */
	public static FxTimer Repeat(double seconds, Runnable task)
	{
		return new FxTimer(seconds, task).start();
	}

	// ===================================================================================
	//   Reading controls
	// ===================================================================================

	/**
	 * The trimmed text, "" for no text.
	 */
	public static String Trim(TextInputControl field)
	{
		// An empty or all-blank field gives "".
		return field.getText() == null ? "" : field.getText().trim();
	}

	/**
	 * The number typed in the field, 0 when it holds none.
	 */
	public static double Real(TextInputControl field)
	{
		try
		{
			// An empty field gives 0; the text "NaN" parses to NaN.
			return Double.parseDouble(Trim(field));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * The slider value snapped to a multiple of snap, divided by scale: 37 with snap 10 and scale
	 * 100 gives 0.4.
	 */
	public static float Real(javafx.scene.control.Slider slider, float scale, int snap)
	{
		// Half steps round up: 35 with snap 10 gives 40. snap must not be 0.
		return Math.round(slider.getValue() / snap) * snap / scale;
	}

	public static int Int(TextInputControl field, int defaultValue)
	{
		return ParseInt(Trim(field), defaultValue);
	}

	public static int Int(ComboBox<String> box, int defaultValue)
	{
		return ParseInt(String(box), defaultValue);
	}

	private static int ParseInt(String s, int defaultValue)
	{
		try
		{
			// A null text throws NullPointerException, caught, so it gives the default too.
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException | NullPointerException e)
		{
			return defaultValue;
		}
	}

	/**
	 * The value of the box, or for an editable box the text typed in it; "" for none.
	 */
	public static String String(ComboBox<String> box)
	{
		// An editable box's typed text can differ from its value until the edit is committed.
		String s = box.isEditable() ? box.getEditor().getText() : box.getValue();
		return s == null ? "" : s;
	}

	public static void Set(ComboBox<String> box, String value)
	{
		box.setValue(value);
		// Also sets the editor, so String reads the new value at once on an editable box.
		if (box.isEditable()) box.getEditor().setText(value);
	}

	/**
	 * The value at the index of the first selected radio button, or the value at defaultIndex
	 * when none is selected.
	 */
	public static String SelectedRadioValue(int defaultIndex, String[] values, RadioButton... radios)
	{
		// Radios beyond the values are not looked at.
		for (int i = 0; i < radios.length && i < values.length; i++)
			if (radios[i].isSelected()) return values[i];
		// defaultIndex must lie within values, else ArrayIndexOutOfBoundsException.
		return values[defaultIndex];
	}

	/**
	 * The number ranges written in the text, e.g. "8-12 14".
	 */
	public static IntRanges ParseRanges(String text)
	{
		return new IntRanges(text);
	}

	// ===================================================================================
	//   Filling and listening
	// ===================================================================================

	/**
	 * Fills the list, selects the given item and then listens to the selection, so the
	 * initial selection does not fire.
	 */
	public static void InitList(ChangeListener<? super String> listener, ListView<String> list, String selected, String... items)
	{
		list.getItems().setAll(items);
		list.getSelectionModel().select(selected);
		// The listener is added last, so filling and the first selection do not reach it.
		list.getSelectionModel().selectedItemProperty().addListener(listener);
	}

	public static <T> void Init(ListView<T> list, T selected, Object... items)
	{
		list.getItems().clear();
		for (Object item : items) list.getItems().add((T) item);
		list.getSelectionModel().select(selected);
	}

	/**
	 * Fills the box, sets its value and then listens to it, so the initial value does not fire.
	 */
	public static void Init(ChangeListener<? super String> listener, ComboBox<String> box, String selected, String... items)
	{
		box.getItems().setAll(items);
		box.setValue(selected);
		// Added after the value is set, so the initial value does not fire.
		box.valueProperty().addListener(listener);
	}

	public static void Listen(ChangeListener<? super String> listener, TextInputControl... fields)
	{
		for (TextInputControl field : fields) field.textProperty().addListener(listener);
	}

	public static void Listen(TextInputControl field, Consumer<String> listener)
	{
		// Only the new text is handed on.
		field.textProperty().addListener((o, old, now) -> listener.accept(now));
	}

	/**
	 * The sliders snap to multiples of snap, the unit that Real reads them with.
	 */
	public static void Listen(ChangeListener<? super Number> listener, int snap, javafx.scene.control.Slider... sliders)
	{
		for (javafx.scene.control.Slider slider : sliders)
		{
			// One tick per snap units, with no minor ticks, so snapping lands only on those steps.
			slider.setMajorTickUnit(snap);
			slider.setMinorTickCount(0);
			slider.setSnapToTicks(true);
			// Added after the tick settings, so setting them does not fire the listener.
			slider.valueProperty().addListener(listener);
		}
	}

	public static void Listen(ChangeListener<? super Boolean> listener, javafx.scene.control.CheckBox... checks)
	{
		for (javafx.scene.control.CheckBox check : checks) check.selectedProperty().addListener(listener);
	}

	public static void Listen(ChangeListener<? super Boolean> listener, RadioButton... radios)
	{
		for (RadioButton radio : radios) radio.selectedProperty().addListener(listener);
	}

	/**
	 * Listens to the value that Bind would bind for each control.
	 */
	public static void changed(ChangeListener<Object> listener, Region... controls)
	{
		for (Region control : controls)
		{
			ObservableValue<?> value = Value(control);
			// The cast lets one Object listener take values of any type.
			if (value != null) ((ObservableValue<Object>) value).addListener(listener);
		}
	}

	public static FxFileChooser Chooser(String title)
	{
		return new FxFileChooser(title);
	}

	public static Fluent Fluent(Control control)
	{
		return new Fluent(control);
	}

	public static <T> FluentLV<T> Fluent(ListView<T> list)
	{
		return new FluentLV<>(list);
	}

	public static Fluent FluentString(ComboBox<String> box)
	{
		return new Fluent(box);
	}

	// ===================================================================================
	//   Binding
	// ===================================================================================

	/**
	 * The property a control edits: the text of a text control, the selection of a check box or
	 * toggle, the value of a slider or combo box, the text of a label; null for other regions.
	 */
	private static Property<?> Value(Region control)
	{
		// Order matters: check boxes and toggles are also Labeled, so Labeled must be tested last
		// to get their selection and not their text.
		if (control instanceof TextInputControl) return ((TextInputControl) control).textProperty();
		if (control instanceof javafx.scene.control.CheckBox) return ((javafx.scene.control.CheckBox) control).selectedProperty();
		if (control instanceof Toggle) return ((Toggle) control).selectedProperty();
		if (control instanceof javafx.scene.control.Slider) return ((javafx.scene.control.Slider) control).valueProperty();
		if (control instanceof ComboBoxBase) return ((ComboBoxBase<?>) control).valueProperty();
		if (control instanceof Labeled) return ((Labeled) control).textProperty();
		return null;
	}

	/**
	 * Binds the control both ways to the property (see Value); a label only shows it. Text
	 * controls bound to a number property read and write it as text.
	 */
	public static void Bind(Region control, Property property)
	{
		Property value = Value(control);
		if (value == null)
			return;
		// Labels, but not buttons, are bound one way; a bound text cannot then be set directly.
		if (control instanceof Labeled && !(control instanceof ButtonBase))
			value.bind(property instanceof StringProperty ? property : ((ObservableValue<?>) property).map(String::valueOf));
		else if (value instanceof StringProperty && !(property instanceof StringProperty) && property.getValue() instanceof Number)
			((StringProperty) value).bindBidirectional(property, new NumberStringConverter());
		else
			value.bindBidirectional(property);
	}

	/**
	 * The node is disabled while the flag is false.
	 */
	public static void disable(Node node, ObservableValue<Boolean> enabled)
	{
		// Bound, so setDisable on the node throws afterwards.
		node.disableProperty().bind(BooleanProperty.booleanExpression(enabled).not());
	}

	/**
	 * The button shows the state's label, starting at index, and steps to the next state on each
	 * click, then runs changed when given.
	 */
	public static void EnumStateBt(ButtonBase bt, unnamed.EnumState state, int index, Runnable changed)
	{
		bt.setText(state.select(index).label());
		bt.setOnAction(e -> {
			bt.setText(state.next().label());
			// changed runs after the text has been updated.
			if (changed != null) changed.run();
		});
	}

	public static void BindVisibility(Node node, javafx.scene.control.CheckBox check)
	{
		node.visibleProperty().bind(check.selectedProperty());
	}

	/**
	 * Hidden nodes then take no room in their layout.
	 */
	public static void BindLayoutToVisibility(Node... nodes)
	{
		// Bound, so setManaged on these nodes throws afterwards.
		for (Node node : nodes) node.managedProperty().bind(node.visibleProperty());
	}

	public static void Visible(boolean visible, Node... nodes)
	{
		for (Node node : nodes) node.setVisible(visible);
	}

	// ===================================================================================
	//   Layout
	// ===================================================================================

	/**
	 * A spacer that takes all free width of an HBox.
	 */
	public static Region Space()
	{
		Region space = new Region();
		// Only grows in an HBox; other panes ignore the constraint.
		HBox.setHgrow(space, Priority.ALWAYS);
		return space;
	}

	public static Region Space(int px)
	{
		return new FxSpacer(px);
	}

	public static void MaximizeWidth(Region... regions)
	{
		// Lets the parent stretch the regions beyond their preferred width.
		for (Region region : regions) region.setMaxWidth(Double.MAX_VALUE);
	}

	public static void Tip(String text, Control... controls)
	{
		// Each control gets its own tooltip with the same text.
		for (Control control : controls) control.setTooltip(new Tooltip(text));
	}

	/**
	 * Loads the FXML file named after the controller's class, next to it, with the controller's
	 * fields injected; null, and logged, when it cannot be read.
	 */
	public static <T> T Fxml(Object controller)
	{
		return Fxml(controller, null);
	}

	/**
	 * With a root given, the file is an fx:root document that fills that root.
	 */
	public static <T> T Fxml(Object controller, Object root)
	{
		// getResource resolves the name in the controller's package.
		String name = controller.getClass().getSimpleName() + ".fxml";
		FXMLLoader loader = new FXMLLoader(controller.getClass().getResource(name));
		loader.setController(controller);
		// Needed for fx:root documents, which fail to load without a root set.
		if (root != null) loader.setRoot(root);
		try
		{
			// A missing file gives null without a log entry.
			return loader.getLocation() == null ? null : loader.load();
		}
		catch (IOException e)
		{
			Log.warn(Fx.class, ".Fxml - " + name + ": " + e);
			return null;
		}
	}

	// ===================================================================================
	//   Images
	// ===================================================================================

	public static WritableImage toFXImage(BufferedImage image)
	{
		// The null target makes SwingFXUtils create a new image.
		return SwingFXUtils.toFXImage(image, null);
	}

	/**
	 * Reuses the given image when it has the right size.
	 */
	public static BufferedImage toBufferedImage(Image image, BufferedImage reuse)
	{
		return SwingFXUtils.fromFXImage(image, reuse);
	}

	public static WritableImage CaptureImage(SubScene scene)
	{
		// Default snapshot settings, into a new image.
		return scene.snapshot(null, null);
	}

	/**
	 * A picture of the given screen (0 is the first), or of the primary screen when there is no
	 * such screen. Must run on the FX thread.
	 */
	public static WritableImage ScreenShot(int screen)
	{
		// A negative or too large index gives the primary screen.
		Rectangle2D r = (screen >= 0 && screen < Screen.getScreens().size() ? Screen.getScreens().get(screen) : Screen.getPrimary()).getBounds();
		// The Robot must be created on the FX thread, else it throws IllegalStateException.
		return new Robot().getScreenCapture(null, r);
	}

	/**
	 * Opens the Scenic View inspector on the scene when its library is on the class path.
	 */
	public static void ShowScenicViewIfAvailable(Scene scene)
	{
		try
		{
			// Looked up by name, so the program builds and runs without the library.
			Class.forName("org.scenicview.ScenicView").getMethod("show", Scene.class).invoke(null, scene);
		}
		catch (ReflectiveOperationException e)
		{
			// Logged as info, since running without the library is normal.
			Log.info(Fx.class, ".ShowScenicViewIfAvailable - Scenic View is not available");
		}
	}
}
