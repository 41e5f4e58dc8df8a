/*
 * A captioned numeric spinner laid out left to right, label then spinner, that forwards the
 * spinner's change events to its own listener list while a suspend guard is active. Values are
 * doubles kept in a SpinnerNumberModel bounded by minimum and maximum; setValue, increment and
 * decrement drop a value outside those bounds rather than clamping it. Wheel turns over the box
 * step the value through SpinnerWheelListener. setValueNotifying can change the value silently by
 * suspending the guard for one call and then restoring its earlier state.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import garrovel.common.collection.ItemList;

public class NumberField extends Box implements ChangeListener {

	/**
	 * Receivers of the spinner's change events, reached only through stateChanged, since the
	 * spinner itself knows only this box as its listener.
	 */
	private ItemList<ChangeListener> listeners = new ItemList<>();
	/**
	 * While suspended, stateChanged still repaints but tells no listener; enable, disable,
	 * setControlsEnabled and setValueNotifying switch it.
	 */
	private SuspendGuard guard = new SuspendGuard();
	
	private TextLabel label;
	private String caption;
	private JSpinner spinner;
	
	private String text;
	
	private double step; // 1
	private double initialValue;
	private double minimum; // Integer.MIN_VALUE
	private double maximum; // Integer.MAX_VALUE
	
	/**
	 * Bounds default to the int range, widened to double, and the step to 1.
	 */
	public NumberField(String caption, double initialValue, ChangeListener... listeners) {
		this(caption, Integer.MIN_VALUE, Integer.MAX_VALUE, initialValue, 1, listeners);
	}

	public NumberField(String caption, double initialValue, double step, ChangeListener... listeners) {
		this(caption, Integer.MIN_VALUE, Integer.MAX_VALUE, initialValue, step, listeners);
	}

	public NumberField(String caption, int minimum, int maximum, int initialValue, ChangeListener... listeners) {
		this(caption, minimum, maximum, initialValue, 1, listeners);
	}

	public NumberField(String caption, double minimum, double maximum, double initialValue, double step, ChangeListener... listeners) {
		this(null, caption, "", minimum, maximum, initialValue, step, listeners);
	}

	/**
	 * Every other constructor ends here with a null icon and an empty description.
	 */
	public NumberField(Icon icon, String text, String description, double minimum, double maximum, double initialValue, double step, ChangeListener... listeners) {
		super(BoxLayout.X_AXIS);
		this.text = text;

		this.minimum = minimum;
		this.maximum = maximum;
		this.initialValue = initialValue;
		this.step = step;

		// SpinnerNumberModel throws IllegalArgumentException when initialValue lies outside
		// minimum to maximum, so callers must pass a value in range.
		spinner = new JSpinner(new SpinnerNumberModel(initialValue, minimum, maximum, step));
		// Fixes the preferred width at 70 pixels while keeping the spinner's own preferred height.
		spinner.setPreferredSize(new Dimension(70, spinner.getPreferredSize().height));

		if (icon == null)
			label = new TextLabel(text);
		else
			label = new TextLabel(icon, text);

		// A null or empty description sets no tooltip; otherwise the box, label and spinner share
		// it, so hovering any part shows it.
		if (description != null && !description.isEmpty()) {
			this.setToolTipText(description);
			label.setToolTipText(description);
			spinner.setToolTipText(description);
		}

		label.setAlignmentX(Component.RIGHT_ALIGNMENT);
		label.setAlignmentY(Component.CENTER_ALIGNMENT);
		label.setHorizontalAlignment(TextLabel.RIGHT);
		label.setHorizontalTextPosition(TextLabel.RIGHT);

		setBorder(Borders.create(2, 1));

		add(label);
		add(spinner);
		
		// The spinner reports only to this box; the caller's listeners go into the list next. The
		// reset below sets the value the model already holds, so it raises no change event during
		// construction.
		spinner.addChangeListener(this);
		
		for (ChangeListener listener : listeners)
			addChangeListeners(listener);

		reset();
		refresh();

		// Attached to the whole box, so a wheel turn over the caption or spinner steps the value
		// through increment and decrement.
		addMouseWheelListener(new SpinnerWheelListener(this));
	}
	
	/**
	 * True while the guard is active, meaning change events are being passed on to the listeners.
	 */
	public boolean isListening() {
		return guard.isActive();
	}

	public void setCaption(String caption) { this.caption = caption; }
	public String getCaption() { return caption; }

	/**
	 * Unlike disable, this leaves the guard alone, so listeners still hear values set in code
	 * while the field is disabled.
	 */
	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		label.setEnabled(b);
		spinner.setEnabled(b);
	}

	/**
	 * Sizes the label only, by pinning its minimum, preferred and maximum sizes to one dimension.
	 */
	public NumberField setControlSize(int w, int h) { return setLabelSize(new Dimension(w, h)); }

	/**
	 * Equal minimum, preferred and maximum sizes keep the box layout from stretching or shrinking
	 * the label; the spinner and box setters below work the same way.
	 */
	public NumberField setLabelSize(Dimension size) {
		label.setMinimumSize(size);
		label.setPreferredSize(size);
		label.setMaximumSize(size);
		return this;
	}

	public NumberField setSpinnerSize(int w, int h) { return setSpinnerSize(new Dimension(w, h)); }

	public NumberField setSpinnerSize(Dimension size) {
		spinner.setMinimumSize(size);
		spinner.setPreferredSize(size);
		spinner.setMaximumSize(size);
		return this;
	}

	/** Fixes the number field itself, the spinner, as the constructor fixes its width; the caption keeps its own width. */
	public NumberField setFixedSize(Dimension size) { return setSpinnerSize(size); }

	public NumberField setLabelAndSpinnerSize(Dimension labelSize, Dimension spinnerSize) {
		setLabelSize(labelSize);
		setSpinnerSize(spinnerSize);
		return this;
	}

	/**
	 * Gives label and spinner separate widths with one shared height.
	 */
	public NumberField setSizes(int labelWidth, int spinnerWidth, int height) {
		setControlSize(labelWidth, height);
		setSpinnerSize(spinnerWidth, height);
		return this;
	}

	public NumberField setBoxSize(int w, int h) { return setBoxSize(new Dimension(w, h)); }

	/**
	 * Pins the whole box, caption and spinner together, to one size.
	 */
	public NumberField setBoxSize(Dimension size) {
		setMinimumSize(size);
		setPreferredSize(size);
		setMaximumSize(size);
		return this;
	}

	public void setLabelText(String text) { label.setText(text); }

	public TextLabel getLabel() { return label; }

	/**
	 * Pairs the spinner's enabled state with the guard: enable turns both on, disable below turns
	 * both off.
	 */
	public void enable() {
		spinner.setEnabled(true);
		guard.resume();
	}

	public void disable() {
		spinner.setEnabled(false);
		guard.suspend();
	}

	/**
	 * The same pairing driven by one flag: false disables the spinner and suspends notifications.
	 */
	public void setControlsEnabled(boolean b) {
		spinner.setEnabled(b);
		guard.setSuspended(!b);
	}

	public JSpinner getSpinner() { return spinner; }

	/**
	 * Returns the caption given at construction, trimmed; setLabelText changes only the label and
	 * leaves this text as it was.
	 */
	public String getText() { return text.trim(); }
	
	/**
	 * With flag true listeners hear the change as usual. With false the guard is suspended for
	 * this one setValue and then set back to its saved suspended state, so a guard that was
	 * already suspended stays suspended.
	 */
	public void setValueNotifying(boolean flag, double newValue) {
		if(flag)
			setValue(newValue);
		else {
			boolean active = guard.isSuspended();

			guard.suspend();
			setValue(newValue);

			guard.setSuspended(active);
		}
	}

	/**
	 * Out-of-range values are dropped, not clamped: with maximum 10 and value 9.5, increment asks
	 * for 10.5 and the value stays 9.5.
	 */
	public void setValue(double newValue) {
		if (newValue >= minimum && newValue <= maximum)
			spinner.setValue(newValue);
	}

	public void increment() { setValue(getValue() + step); }
	public void decrement() { setValue(getValue() - step); }

	/**
	 * The cast holds because setValue and reset only ever pass boxed doubles into the model.
	 */
	public double getValue() { return (double) spinner.getValue(); }

	/**
	 * Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
	 */
	public int getIntValue() { return (int) Math.round(getValue()); }
	
	public double doubleValue() { return getValue(); }
	public int intValue() { return getIntValue(); }

	/**
	 * Uses the double's string form, so a value of 5 reads "5.0".
	 */
	public String getValueText() { return getValue()+""; }

	/**
	 * Sets initialValue directly on the spinner, skipping setValue's range check; listeners hear
	 * it if the value changes and the guard is active.
	 */
	public void reset() {
		spinner.setValue(initialValue);
		refresh();
	}

	public void refresh() { spinner.repaint(); }

	/**
	 * Relies on the editor being a JSpinner.DefaultEditor, as the default number editor is;
	 * another editor type would fail the cast.
	 */
	public JTextField getTextField() { return ( ( JSpinner.DefaultEditor )spinner.getEditor() ).getTextField(); }

	public NumberField addChangeListeners(ChangeListener... newListeners) {
		listeners.addItems(newListeners);

		return this;
	}

	/**
	 * Repaints on every event first, then passes the spinner's own event object on, so listeners
	 * see the spinner and not this box as its source.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		refresh();
		
		if(guard.isActive()) for (ChangeListener listener : listeners)
			listener.stateChanged(e);
	}
	
	@Override
	public String toString() {
		return text.trim();
	}

}
