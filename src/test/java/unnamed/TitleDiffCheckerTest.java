package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The titles of a German document matched with those of its French twin, page by page. */
class TitleDiffCheckerTest {

	@Test
	void eachTitleOfAPageIsKeptForMatching() {
		TitleDiffChecker checker = new TitleDiffChecker();
		checker.recordTitle(1, "Bundesgesetz über die Strassen", true);
		checker.recordTitle(1, "Verordnung über die Bahnen", true);
		checker.recordTitle(1, "Loi fédérale sur les routes", false);
		assertEquals(1, checker.sourceTitles.size());
		assertEquals(0, checker.targetTitles.size());
	}
}
