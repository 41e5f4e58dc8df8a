package garrovel.common.collection;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class DocumentListTest {
	@Test
	void endsReadNullOnShortListsAndPollsShrinkIt() {
		DocumentList<String> list = new DocumentList<>();
		assertNull(list.first());
		assertNull(list.pollLast());
		list.appendItems("a", "b", "c", "d", "e");
		list.pollEnds();
		assertEquals(List.of("b", "c", "d"), list);
		assertEquals(List.of("d", "c", "b"), list.descending());
		assertEquals("d", list.removeLast());
		assertThrows(IndexOutOfBoundsException.class, () -> new DocumentList<String>().removeFirst());
	}
}
