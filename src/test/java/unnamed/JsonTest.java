/*
 * Checks the JSON readers and the reflection mapper: JsonParser3 parses and prints text, Json maps
 * objects both ways, JsonParser2 reads malformed text and JsonParser reads a file.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JsonTest
{
	@Test
	void parseAndPrint() throws Exception
	{
		String text = "{\"a\": [1, 2.5, \"x\\n\\u00e9\\\"\"], \"b\": {\"c\": null, \"d\": true}}";
		JsonObject3 json = (JsonObject3) new JsonParser3().parse(text);
		// Whole numbers come back as Long, so an Integer 1 would not be equal.
		assertEquals(1L, json.getList("a").get(0));
		assertEquals("x\n\u00e9\"", json.getList("a").get(2));
		// toString prints without spaces and escapes the newline and quote, but writes é as
		// itself.
		assertEquals("{\"a\":[1,2.5,\"x\\n\u00e9\\\"\"],\"b\":{\"c\":null,\"d\":true}}", json.toString());
		assertEquals(json, new JsonParser3().parse(json.format("  ")));
	}

	static class Player
	{
		String name;
		/**
		 * Transient, so toJson leaves it out, as the expected text shows.
		 */
		transient String skipped = "s";
		int[] times;
		List<Double> scores = new ArrayList<>();
		Map<String, Boolean> flags = new LinkedHashMap<>();
	}

	@Test
	void objectsToTextAndBack()
	{
		Player p = new Player();
		p.name = "Ann";
		p.times = new int[] { 500, 600 };
		p.scores.add(1.5);
		p.flags.put("left", true);
		String text = Json.toJson(p);
		assertEquals("{\"name\":\"Ann\",\"times\":[500,600],\"scores\":[1.5],\"flags\":{\"left\":true}}", text);
		Player back = Json.fromJson(text, Player.class);
		assertEquals(600, back.times[1]);
		assertEquals(1.5, back.scores.get(0));
		assertEquals(true, back.flags.get("left"));
		Session s = new Session();
		s.sides.selected = "Right";
		assertEquals("Right", Session.fromJson(s.toJson()).sides.selected, "a session, though Iterable, is an object");
		BodyTracker t = new BodyTracker(1);
		t.markers.put(7, new MarkerInfo());
		assertTrue(BodyTracker.fromJson(t.toJson()).markers.has(7), "map keys are read back as their type");
	}

	@Test
	void badJson()
	{
		JsonParseException e = assertThrows(JsonParseException.class, () -> new JsonParser3().parse("{\"a\": }"));
		// Position 7 counts from one: the '}' is the seventh character of {"a": }.
		assertTrue(e.getMessage().contains("'}' at 7"), e.getMessage());
		// JsonParser2 gives an empty result for bad input where JsonParser3 throws.
		assertTrue(JsonParser2.parse("{\"a\": tru}").isEmpty());
	}

	@Test
	void aDocumentKeepsTheDigitsOfItsNumbers(@TempDir File dir) throws Exception
	{
		File file = new File(dir, "n.json");
		// 16777217 is 2^24 + 1, the first integer a float cannot hold, so reading it must keep
		// every digit.
		Files.writeString(file.toPath(), "{\"id\": 16777217}");
		JsonObject json = (JsonObject) new JsonParser().parse(file);
		assertEquals(16777217, ((JsonNumber) json.getByName("id")).intValue());
	}
}
