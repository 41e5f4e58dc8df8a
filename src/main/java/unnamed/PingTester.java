/*
 * Measures round-trip time and clock offset to a peer over a UdpBridge by bouncing one Ping back
 * and forth sampleCount times. begin sends the first Ping, and each reply passes through
 * handleReply, which keeps the shortest round trip with its offset and resends. After the last
 * sample it publishes ping and offset. Every outgoing message is also passed to
 * connection.onEvent.
 */
package unnamed;

import garrovel.common.fx.base.FxToast;

public class PingTester {

	public UdpBridge queue = new UdpBridge();
	public String address;
	public OptiTrackApp connection;
	public int sampleCount = 50;
	/**
	 * Stays -1 until a non-silent measurement completes, which keeps isRunning false meanwhile.
	 */
	public int ping = -1;
	public int offset = 0;
	private int minPing = -1;
	private int lastOffset = -1;
	private boolean silent = false;

	public PingTester(final OptiTrackApp connection) {
		this.connection = connection;
		this.address = connection.session.address();
	}

	public boolean isRunning() {
		return queue.isActive() && ping >= 0;
	}

	public void start(final String host, final String port) {
		queue
			.connect(host, port)
			.setReceiver(t -> connection.onEventRemoved(t.receiveMessage()));
		ping = -1;
		offset = 0;
		begin(false);
	}

	public void begin(final boolean includeOffset) {
		// silent takes includeOffset's value, so true makes the run a quiet resync.
		this.silent = includeOffset;
		minPing = -1;
		lastOffset = 0;
		send(new Ping());
	}

	public void startSilently() {
		begin(true);
	}

	/** Measures the round trip and the clock offset again, without a message. */
	public void resync() {
		startSilently();
	}

	/**
	 * Handles a ping reply: the name of the device that answers, once its round trips are
	 * measured; null before and on a resync.
	 */
	public String readDeviceName(final UdpMessage m) {
		return handleReply(m);
	}

	public String handleReply(final UdpMessage m) {
		long timestamp = System.currentTimeMillis();
		// The local ping shadows the field, hence this.ping below.
		final Ping ping = m.valueAs(Ping.class);
		if (++ping.count >= sampleCount) {
			if (!silent) {
				this.ping = minPing;
				this.offset = lastOffset;
				sendTimed("Connected - Ping is " + this.ping + "ms", 3000);
				FxToast.Get(connection.fxLauncher.window(), "Connected to " + ping.label + " (ping " + this.ping + "ms)", 3000, true);
				return ping.label;
			} else if (minPing < 20) {
				this.ping = minPing;
				this.offset = lastOffset;
			}
		} else {
			if (minPing < 0 || timestamp - ping.start <= minPing) {
				minPing = (int) (timestamp - ping.start);
				// Offset is the peer's end time minus the local midpoint: start 1000, now 1040 and
				// end 5025 give a round trip of 40 and an offset of 5025 - 1020 = 4005.
				lastOffset = (int) (ping.end - ((timestamp + ping.start) / 2));
			}
			send(ping.set(address, System.currentTimeMillis()));
		}
		return null;
	}

	public void send(final Object object) {
		if (object != null) {
			final UdpMessage m = new UdpMessage(object);
			queue.sendMessage(m);
			connection.onEvent(m);
		}
	}

	public void sendAll(final Object... all) {
		for (final Object e : all) {
			send(e);
		}
	}

	public void sendText(final String message) {
		send(new Voice(message));
	}

	public void sendTimed(final String message, final int duration) {
		send(new TextMessage(message, duration));
	}

	public void dispose() {
		UdpBridge.closeAll(queue);
	}
}
