/*
 * Owns a UDP socket on a system-chosen port and a background loop that receives each datagram into
 * one reused buffer, then calls the callback, which reads the bytes through getBuffer. A receive
 * timeout sets timedOut and still calls the callback, so it runs at least every half second. The
 * loop body returns false once close has nulled the socket.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class UdpReceiver implements Closeable
{
	private Thread receiverThread;
	private byte[] buffer;
	private DatagramSocket socket;
	public boolean timedOut = false;
	
	public UdpReceiver(int bufSize, ReceiveCallback callback)
	{
		buffer = new byte[bufSize];
		try
		{
			socket = new DatagramSocket();
			socket.setSoTimeout(500);	// period at which we check the thread grinding away on this receiver
			
			// keeps receiving for as long as the socket is open
			receiverThread = BackgroundTasks.startLoop("UDPReceiveThread", () ->
			{
				if (socket != null)
				{
					try
					{
						DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
						socket.receive(packet);
						timedOut = false;
						callback.receive(this);
					}
					catch (SocketTimeoutException ste){ timedOut = true; callback.receive(this); }
					catch (Exception e) { e.printStackTrace(); }
					return true;
				}
				return false;
			});
		}
		catch (SocketException se) { se.printStackTrace(); }
	}
	
	public void send(DatagramPacket packet) { try { socket.send(packet); } catch (IOException e) { e.printStackTrace(); } }
	public byte[] getBuffer() { return buffer; }

	@Override public void close()
	{
		// Closing the socket first makes a blocked receive fail at once instead of waiting out the
		// timeout.
		socket.close();
		BackgroundTasks.stopThreads(new Thread[] { receiverThread });
		receiverThread = null;
		socket = null;
	}
}
