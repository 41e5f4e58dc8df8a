package garrovel.app;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.ocd.resources.RS_OCD;

import unnamed.JsonObject3;
import unnamed.JsonParser3;

class Orpheus3Test
{
	@Test
	void writesTheDocumentAsJsonBesideIt(@TempDir Path dir) throws Exception
	{
		Path ocd = Files.copy(RS_OCD.WelcomeFile().toPath(), dir.resolve("w.ocd"));
		Orpheus3.main(ocd.toString());
		JsonObject3 json = (JsonObject3) new JsonParser3().parse(Files.readString(dir.resolve("w.json")));
		assertEquals(1, json.getList("pages").size());
		assertTrue(json.toString().contains("\"text\":\"Welcome\""), json.toString());
	}
}
