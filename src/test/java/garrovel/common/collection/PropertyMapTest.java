package garrovel.common.collection;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PropertyMapTest {
	@Test
	void typedReadsFallBackWhenAbsentOrUnparsable() {
		PropertyMap props = new PropertyMap("threads", " 4 ", "delay", "soon", "scale", "2.5", "on", "TRUE", "odd");
		assertEquals(4, props.size());
		assertEquals(4, props.integer("threads", 1));
		assertEquals(7, props.integer("delay", 7));
		assertEquals(2.5, props.real("scale", 0), 0);
		assertTrue(props.bool("on", false));
		assertTrue(props.bool("delay", true));
		assertEquals("", props.trim("missing"));
	}

	@Test
	void writesKeepTheRulesOfTheirCallers() {
		PropertyMap props = new PropertyMap();
		assertEquals("a", props.need("k", "a"));
		assertEquals("a", props.need("k", "b"));
		props.putWithSplit(" session = x=1 ", '=');
		props.putWithSplit("flag", '=');
		assertEquals("x=1", props.get("session"));
		assertTrue(props.has("flag", "") && !props.has("k", "b"));
		assertTrue(props.isEmptyValue("flag") && props.isEmptyValue("none"));
		props.put64("xml", "<é a=\"1\"/>");
		assertNotEquals("<é a=\"1\"/>", props.get("xml"));
		assertEquals("<é a=\"1\"/>", props.get64("xml", null));
		PropertyMap copy = props.doUnfold(true).copy();
		copy.put("k", "c");
		assertEquals("a", props.get("k"));
		assertTrue(copy.unfold);
	}

	@Test
	void toJsonEscapesTextAndWritesNull() {
		PropertyMap props = new PropertyMap("q", "say \"hi\"\\\n");
		props.put("n", null);
		assertEquals("{\"q\":\"say \\\"hi\\\"\\\\\\u000a\",\"n\":null}", props.toJson());
	}
}
