package garrovel.common.collection;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class DocumentListTest {
	@Test
	void endsReadNullOnShortListsAndPollsShrinkIt() {
		DocumentList<String> list = new DocumentList<>();
		assertNull(list.first());
		assertNull(list.last());
		assertNull(list.pollLast());
		list.addAll3("a", "b", "c", "d", "e");
		assertEquals("c", list.third());
		list.pollEnds();
		assertEquals(List.of("b", "c", "d"), list);
		assertEquals(List.of("d", "c", "b"), list.descending());
		assertEquals("b", list.first());
		assertEquals("d", list.removeLast());
		assertThrows(IndexOutOfBoundsException.class, () -> new DocumentList<String>().removeFirst());
	}

	@Test
	void constructorsTakeItemsOrTheItemsOfAnIterable() {
		DocumentList<String> source = new DocumentList<>("x", "y");
		assertEquals(List.of("x", "y"), new DocumentList<>(source));
		assertEquals(List.of(source, source), new DocumentList<Object>(source, source));
		assertEquals(List.of("x", "y", "x"), new DocumentList<>(source).addIter3(List.of("x")));
	}

	@Test
	void itemListArrayIsTypedByItsItems() {
		assertEquals(String[].class, new ItemList<>("a", "b").array().getClass());
		assertEquals(List.of("a"), new ItemList<String>().include("a").include("a"));
	}
}
