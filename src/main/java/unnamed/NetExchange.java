package unnamed;

/**
 * A request/response exchange with combined net messages.
 * This is a lightweight class without behavior.
 */
public class NetExchange {

	public NetMessage request;
	public NetMessage response;
	
	public NetExchange(NetMessage request) {
		this.request = request;
	}
	
	public NetExchange(NetMessage request, NetMessage response) {
		this.request = request;
		this.response = response;
	}
	
	/**
	 * Returns this so a response can be attached in a chain.
	 */
	public NetExchange setResponse(NetMessage response) {
		this.response = response;
		return this;	
	}
}
