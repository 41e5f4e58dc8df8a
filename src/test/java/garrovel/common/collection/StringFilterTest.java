package garrovel.common.collection;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StringFilterTest {
	@Test
	void ignoreCaseAppliesToHeldAndLaterTextsAndAddersSkipRepeatsAndBlanks() {
		StringFilter f = new StringFilter("Header").ignoreCase();
		assertTrue(f.contains("HEADER"));
		f.add("Note");
		assertTrue(f.containsAny("x", "note"));
		assertFalse(new StringFilter("Header").contains("header"));
		StringFilter g = new StringFilter();
		assertTrue(g.accept("a"));
		assertFalse(g.accept("a"));
		g.add(true, "c", "", "  ");
		assertArrayEquals(new String[] { "a", "c" }, g.array());
	}
}
