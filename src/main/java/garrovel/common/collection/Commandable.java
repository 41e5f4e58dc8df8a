package garrovel.common.collection;

/**
 * Takes the commands of the edit ribbon.
 */
public interface Commandable {
	/**
	 * The command carries its key and value, as Commands.execute builds it.
	 */
	void command(Command command);
}
