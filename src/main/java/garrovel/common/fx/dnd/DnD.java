package garrovel.common.fx.dnd;

import javafx.scene.input.DragEvent;

/**
 * A drop event with the values it carries; value() is the first of them.
 */
public class DnD<T>
{
	private final DragEvent event;
	private final T[] data;

	@SafeVarargs
	public DnD(DragEvent event, T... data)
	{
		this.event = event;
		// The array is kept as given; a call with no values gives an empty array.
		this.data = data;
	}

	public int size()
	{
		// A null array counts as no values.
		return data == null ? 0 : data.length;
	}

	/**
	 * The first value, null when there is none.
	 */
	public T value()
	{
		return size() > 0 ? data[0] : null;
	}

	public T[] data()
	{
		// The array held by this object, not a copy.
		return data;
	}

	/**
	 * True once a handler has consumed the drop event.
	 */
	public boolean isConsumed()
	{
		return event.isConsumed();
	}
}
