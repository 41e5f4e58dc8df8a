package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Text stored in a map value as Base64 of its UTF-8 bytes, so any characters survive.
 */
public class TextCodec
{
	public static String encode(String text)
	{
		// A null text stays null instead of throwing.
		return text == null ? null : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String text)
	{
		// Text that is not valid Base64 throws IllegalArgumentException.
		return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
	}
}
