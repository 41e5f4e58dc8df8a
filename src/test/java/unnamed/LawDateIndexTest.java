package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The issues of the official compilations as the shipped table, with its header only, gives them. */
class LawDateIndexTest {

	@Test
	void unknownIssuesGiveNoLastPageAndADateTheCitationReads() throws Exception {
		assertEquals(-1, LawDateIndex.articleEnd(2, 1999, 5));
		assertEquals(-1, LawDateIndex.rangeEnd(1, 53));
		assertEquals("01.01.1999", new VolumeCitation(LawDateIndex.normalizeDate("RU_1999_05.ocd"), "05").getPublicationDate());
	}
}
