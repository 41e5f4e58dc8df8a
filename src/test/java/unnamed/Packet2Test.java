/*
 * Sends a success packet, with a method and two parameters, and a failure packet through
 * MessageWriter, then reads both back with MessageReader and expects null once the stream ends.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class Packet2Test {

	@Test
	void packetsCrossTheLineProtocolAndEndWithTheStream() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		MessageWriter out = new MessageWriter(bytes);
		out.sendPacket(Packet2.success("open", "a|b.ocd", "2"));
		out.sendPacket(Packet2.failure("SQL error - x"));

		MessageReader in = new MessageReader(new ByteArrayInputStream(bytes.toByteArray()));
		Packet2 ok = in.readPacket();
		assertTrue(ok.isCode(Packet2.SUCCESS));
		assertEquals("open", ok.getParam(Packet2.METHOD_KEY));
		// Parameters come back under p0 and p1 in the order given, and the | inside a value
		// survives the round trip.
		assertEquals("a|b.ocd", ok.getParam("p0"));
		assertEquals("2", ok.getParam("p1"));
		Packet2 failed = in.readPacket();
		assertTrue(failed.isCode(Packet2.FAILURE));
		assertEquals("SQL error - x", failed.getMsg());
		assertNull(in.readPacket());
	}
}
