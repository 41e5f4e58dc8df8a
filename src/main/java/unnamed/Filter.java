package unnamed;

/**
 * Something that acts on a named command, such as "Close", with an optional value.
 */
public interface Filter<T> {

	/**
	 * Filters.notifySelected calls this with the command "Selected" and the selected item.
	 */
	void act(String command, Object in);
}
