package unnamed;

/**
 * A listener for net exchanges.
 */
public interface NetExchangeListener {
	/**
	 * Receives an exchange whose response may still be null.
	 */
	void netExchange(NetExchange exchange);
}
