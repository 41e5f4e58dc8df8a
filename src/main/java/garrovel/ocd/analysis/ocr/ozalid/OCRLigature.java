/*
 * Turns backslash escape codes in a string into ligature and archaic letter characters, such as
 * \ae into æ and \fi into ﬁ, through a chain of plain replacements. Each replacement sees the
 * output of the previous ones, so their order decides which code wins when codes share a prefix.
 */
package garrovel.ocd.analysis.ocr.ozalid;

public class OCRLigature
{
	public static String solve(String string)
	{
		return string
			.replace("\\AE", "Æ")
			.replace("\\ae", "æ")
			
			.replace("\\OE", "Œ")
			.replace("\\oe", "œ")
			
			.replace("\\IJ", "Ĳ")
			.replace("\\ij", "ĳ")
			
			.replace("\\ue", "ᵫ")
			
			.replace("\\TZ", "Ꜩ")
			.replace("\\tz", "ꜩ")
			
			.replace("\\AA", "Ꜳ")
			.replace("\\aa", "ꜳ")
			
			.replace("\\AO", "Ꜵ")
			.replace("\\ao", "ꜵ")
			
			.replace("\\AU", "Ꜷ")
			.replace("\\au", "ꜷ")
			
			.replace("\\AV", "Ꜹ")
			.replace("\\av", "ꜹ")
			
			.replace("\\AY", "Ꜽ")
			.replace("\\ay", "ꜽ")
			
			.replace("\\OO", "Ꝏ")
			.replace("\\oo", "ꝏ")
			
			// longer sequences first so their prefixes do not consume them
			.replace("\\ffi", "ﬃ")
			.replace("\\ffl", "ﬄ")
			.replace("\\ff", "ﬀ")
			.replace("\\fi", "ﬁ")
			.replace("\\fl", "ﬂ")
			.replace("\\st", "ﬆ")
			.replace("\\s", "ſ")
			.replace("\\ſt","ﬅ")
			;
	}
}
