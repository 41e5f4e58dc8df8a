/*
 * Decodes run-length data. A length byte of 0-127 copies the next length+1 bytes, 129-255 repeats
 * the next byte 257-length times, and 128 or end of input stops.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class RunLengthDecoder
{
	private static final int EOD = 128;

	public static byte[] decode(byte[] bytes)
	{
		int length = -1;
		int dupAmount = -1;

		ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream(bytes.length);
		// Sized for the longest literal run, 128 bytes.
		byte[] buffer = new byte[EOD];

		while (true)
		{
			length = byteIn.read();
			if (length == -1 || length == EOD)
				break;
			if (length <= 127)
			{
				// literal run: copy the next length + 1 bytes
				int toRead = length + 1;
				while (toRead > 0)
				{
					int amount = byteIn.read(buffer, 0, toRead);
					// Truncated input returns whatever was decoded so far.
					if (amount <= 0)
						return byteOut.toByteArray();
					byteOut.write(buffer, 0, amount);
					toRead -= amount;
				}
			}
			else
			{
				// repeat run: the next byte is written 257 - length times
				dupAmount = byteIn.read();
				if (dupAmount == -1)
					break;
				// Example: length 253 writes the byte four times.
				for (int i = 0; i < 257 - length; ++i)
					byteOut.write(dupAmount);
			}
		}
		return byteOut.toByteArray();
	}
}
