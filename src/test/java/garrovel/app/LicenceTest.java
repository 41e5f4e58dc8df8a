package garrovel.app;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garrovel.common.reflect.Bean;

import unnamed.FileRef;

class LicenceTest
{
	@Test
	void writesBothFilesThatReadBackWithTheirChecksum(@TempDir Path dir)
	{
		Licence.main("-id=jo@ex.org", "-user=Jo", "-group=ex.org", "-months=6", "-path=" + dir);
		for (String name : new String[] { "Licence", "Jo@ex.org.xml" })
		{
			Licence read = new Licence();
			assertTrue(new Bean(read).load(new FileRef(dir + "/" + name)), name);
			assertEquals("jo@ex.org", read.id);
			assertEquals("6", read.months);
			assertEquals(Licence.checksum(read), read.checksum);
		}
		assertFalse(new Bean(new Licence()).load(new FileRef(dir + "/none.xml")));
	}
}
