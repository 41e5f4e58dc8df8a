package garrovel.common.fx.fluent;

import java.util.function.Consumer;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ComboBoxBase;
import javafx.scene.control.Control;

/**
 * Fluent set-up of a button, text field or combo box, as Fx.Fluent hands it out.
 */
public class Fluent
{
	private final Control control;

	public Fluent(Control control)
	{
		this.control = control;
	}

	/**
	 * The action of a button (click) or a text field (Enter).
	 */
	public Fluent handle(EventHandler<ActionEvent> handler)
	{
		// Added to earlier handlers, which stay in place.
		control.addEventHandler(ActionEvent.ACTION, handler);
		return this;
	}

	public Fluent handle(Runnable handler)
	{
		// The event is dropped; use the other overload to consume it.
		return handle(e -> handler.run());
	}

	/**
	 * Listens to the value of a combo box.
	 */
	public Fluent listen(ChangeListener<? super String> listener)
	{
		((ComboBoxBase<String>) control).valueProperty().addListener(listener);
		return this;
	}

	/**
	 * Like listen, needs a combo box of strings; gets only the new value, null when cleared.
	 */
	public Fluent changes(Consumer<String> consumer)
	{
		return listen((o, old, now) -> consumer.accept(now));
	}
}
