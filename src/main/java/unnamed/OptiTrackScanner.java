/*
 * Searches a list of hosts for a server that answers a 4-byte UDP request, sent to
 * Playback.serverPort, with a reply whose first little-endian short is 1. The first host that
 * answers this way is returned and stored in Playback.log under "optitrack-ip", so a later ScanIPs
 * can try it alone. Hosts are probed one at a time on one socket, each waiting up to the timeout,
 * and the result is null when none answers.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import garrovel.common.Log;
import garrovel.common.collection.KeyList;

public class OptiTrackScanner
{
	public static final int HOST_SUFFIX_COUNT  = 256;
	public static final int DEFAULT_BUFFER_SIZE = 32;
	
	public static final short MESSAGE_TYPE_0		=   0;
	public static final short MESSAGE_TYPE_1		=   1;
	public static final short MESSAGE_TYPE_2		=   2;
	public static final short MESSAGE_TYPE_3		=   3;
	public static final short MESSAGE_TYPE_4		=   4;
	public static final short MESSAGE_TYPE_5		=   5;
	public static final short MESSAGE_TYPE_6		=   6;
	public static final short MESSAGE_TYPE_7		=   7;
	public static final short MESSAGE_TYPE_8		=   8;
	public static final short MESSAGE_TYPE_9		=   9;
	public static final short MESSAGE_TYPE_10		=  10;
	public static final short MESSAGE_TYPE_100		= 100;
	
	/**
	 * Tries only the address stored by an earlier successful scan; with none stored the probe list
	 * is empty.
	 */
	public static String ScanIPs(int scanTimeoutMilliseconds)
	{
		String probe = Playback.log.get("optitrack-ip", (String)null);		// possibly null
		KeyList probes = new KeyList();
		if (probe != null)
			probes.add(probe);
		
		return ScanIPList(scanTimeoutMilliseconds, probes);
	}

	public static String ScanIPsWithPrefix(int scanTimeoutMilliseconds, String prefix)
	{
		String probe = Playback.log.get("optitrack-ip", (String)null);		// possibly null
		KeyList probes = new KeyList();
		if (probe != null)
			probes.add(probe);

		// Appends prefix joined to each number 0 to 255 as plain text with no separator added, so
		// a full miss can wait through 256 or 257 timeouts.
		for (int i = 0; i < HOST_SUFFIX_COUNT; i++)
			probes.add(prefix + i);
		
		return ScanIPList(scanTimeoutMilliseconds, probes);
	}

	public static String ScanIPList(int scanTimeoutMilliseconds, KeyList testIPs)
	{
		String ip = testIPs.first();
		try
		{
			// create the request buffer and socket once for all probes
			byte[] buffer = new byte[4];
			DatagramSocket socket = new DatagramSocket();
			socket.setSoTimeout(scanTimeoutMilliseconds);
			
			for (String testIP : testIPs)
			{
				try
				{
					ip = testIP;
					final DatagramPacket packet = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(testIP), Playback.serverPort);
					
					// build the request message (a 4 byte request with MESSAGE_TYPE_0) which is used to test for an OptiTrack instance at the targeted IP
					short requestMessageType = 0;
					BinaryBuffer.writeShortAt(buffer, 0, MESSAGE_TYPE_0);
					BinaryBuffer.writeShortAt(buffer, 2, requestMessageType);
					// receive shrinks the packet length to what arrived, so it is reset to 4
					// before each send; the reply lands in the same 4-byte buffer.
					packet.setLength(4);
					
					// probe the IP
					boolean gotPacket = true;
					socket.send(packet);
					try { socket.receive(packet); }
					catch (SocketTimeoutException e) { gotPacket = false; Log.debug(Playback.class, ".ScanIPs - timeout at " + testIP); }
					if (gotPacket)
					{
						byte[] data = packet.getData();
						if (data != null && data.length > 1)
						{
							// read the response message type
							int responseMessageType = BinaryBuffer.readShortAt(data, 0);
							if (responseMessageType == MESSAGE_TYPE_1)
							{
								Playback.log.put("optitrack-ip", (Object) ip);		// save it in the log for easy access after scanning
								Log.debug(Playback.class, ".ScanIPs - found OptiTrack at " + testIP);
								break;
							}
						}
					}
					
					// A match breaks out above before reaching this line, so ip keeps the matching
					// host while each miss clears it.
					ip = null;		// not found
				}
				catch (Exception packetException){ packetException.printStackTrace(); }
			}
			
			if (socket != null)
			{
				socket.disconnect();
				socket.close();
			}
		}
		catch (Exception e) { e.printStackTrace(); }
		return ip;		// possibly null
	}
}
