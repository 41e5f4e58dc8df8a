/*
 * Hook that UdpReceiver's loop calls after each datagram or receive timeout.
 */
package unnamed;

public interface ReceiveCallback
{
	void receive(UdpReceiver receiver);
}
