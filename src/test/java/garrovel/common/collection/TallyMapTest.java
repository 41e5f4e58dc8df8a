package garrovel.common.collection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TallyMapTest {
	@Test
	void recordCountsOneItemOutOfTheTotal() {
		// as ModelSurvey counts three tifs by model
		TallyMap models = new TallyMap();
		models.record("Zeutschel", 3);
		models.record("Kodak", 3);
		models.record("Kodak", 3);
		assertEquals(1, models.countOf("Zeutschel"));
		assertEquals(2, models.countOf("Kodak"));
		assertEquals("Kodak", models.top());
		assertEquals(0, ListMath.median(new DocumentList<>()));
	}
}
