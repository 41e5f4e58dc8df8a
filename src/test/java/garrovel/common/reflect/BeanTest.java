package garrovel.common.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BeanTest
{
	public static class Card
	{
		public String id = "";
		public int months;
		public double rate;
		public transient String end = "kept";
	}

	@Test
	void storeAndLoad(@TempDir Path dir) throws Exception
	{
		Card card = new Card();
		card.id = "a&b@c";
		card.months = 12;
		card.rate = 0.25;
		card.end = "not stored";
		File file = dir.resolve("card.xml").toFile();
		assertTrue(new Bean(card).store(file));
		assertFalse(Files.readString(file.toPath()).contains("end="));

		Card read = new Card();
		assertTrue(new Bean(read).load(file));
		assertEquals("a&b@c", read.id);
		assertEquals(12, read.months);
		assertEquals(0.25, read.rate);
		assertEquals("kept", read.end);
		assertFalse(new Bean(read).load(dir.resolve("none.xml").toFile()));
	}
}
