package garrovel.res.swiss;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The places of Swiss postcodes, from the shipped list. */
class NPATest
{
	@Test
	void findsThePlaceOfAPostcode()
	{
		NPA.NPAMap map = NPA.Map();
		assertEquals("Fribourg", map.city(1700, "?"));
		assertEquals("Biel/Bienne", map.city(2502, "?"));
		// An unknown postcode returns the fallback passed in.
		assertEquals("?", map.city(1, "?"));
	}
}
