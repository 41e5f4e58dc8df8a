/*
 * Writes a Validator with one item to a .val file and loads it back. The check covers the JSON
 * shape that loading expects: documents and pages as arrays, while a plain map stays an object.
 */
package garrovel.insight.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.FileIO;
import unnamed.FileRef;
import unnamed.Json;

class ValidatorTest {

	@Test
	void aSavedValidatorLoadsAgain(@TempDir Path dir) {
		Validator validator = new Validator("Check");
		// One document, page 2, and one item named "no index" with the value "1 2 3 4".
		validator.document("a_1975.ocd").page(2).item("no index", "1 2 3 4");
		FileRef file = new FileRef(dir.resolve("a_1975.val").toString());
		assertTrue(validator.write(file));
		// the documents and their pages are arrays, as populate reads them; a plain map stays an object
		assertTrue(FileIO.readText(file).contains("\"docs\":[{\"path\":\"a_1975.ocd\",\"pages\":[{\"page\":2,"));
		Map<String, String> map = new LinkedHashMap<>(Map.of("k", "v"));
		assertEquals("{\"k\":\"v\"}", Json.toJson(map));
		// The single item survives the round trip and is listed as [1-no index].
		assertEquals("[1-no index]", Validator.Load(file).items().toString());
	}
}
