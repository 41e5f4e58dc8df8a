/*
 * Callback that is given the channel and does the read itself.
 */
package unnamed;

public interface UdpReceiver2 {

    void receive(UdpChannel channel);

}
