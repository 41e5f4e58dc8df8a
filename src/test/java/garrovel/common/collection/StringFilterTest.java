package garrovel.common.collection;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class StringFilterTest {
	@Test
	void ignoreCaseAppliesToHeldAndLaterTexts() {
		StringFilter f = new StringFilter("Header", "footer").ignoreCase();
		assertTrue(f.contains("HEADER") && f.has("Footer"));
		f.add("Note");
		assertTrue(f.containsAny("x", "note"));
		assertFalse(f.accepts("x", 3));
		assertFalse(new StringFilter("Header").contains("header"));
	}

	@Test
	void reachableFromFollowsInsertionOrder() {
		StringFilter path = new StringFilter("a", "b", "c", "d");
		assertEquals(List.of("c", "d"), List.copyOf(path.reachableFrom("c")));
		assertTrue(path.reachableFrom("z").isEmpty());
	}

	@Test
	void addersDedupeAndSkipBlanks() {
		StringFilter f = new StringFilter();
		assertTrue(f.accept("a"));
		assertFalse(f.accept("a"));
		assertTrue(f.isDuplicate("a") && !f.isDuplicate("b"));
		f.add(true, "c", "", "  ");
		assertArrayEquals(new String[] { "a", "b", "c" }, f.array());
		assertEquals("a c", f.exclude(new StringFilter("b")).join(" "));
	}
}
