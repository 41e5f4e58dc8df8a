package garrovel.app;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import garrovel.common.graphics.Color3;

class PreferencesTest
{
    @Test
    void keepsValuesBetweenRunsApartPerClient() throws Exception
    {
        Path dir = Files.createTempDirectory("prefs");
        String old = System.getProperty("garrovel.prefs");
        System.setProperty("garrovel.prefs", dir.toString());
        try
        {
            Preferences p = Preferences.load(PreferencesTest.class, "c1");
            p.put("n", (Object) 3);
            p.put("on", (Object) false);
            p.setLastFile("a/b.ocd");
            p.put("col", Color3.ORANGE_RED);
            Preferences q = Preferences.load(PreferencesTest.class, "c1");
            assertEquals(3, q.getInt("n", 0));
            assertFalse(q.get("on", true));
            assertEquals(2.5, q.get("x", 2.5));
            assertEquals("a/b.ocd", q.getLastFile(null));
            assertEquals(Color3.ORANGE_RED.getRGB(), q.get("col", Color3.BLACK).getRGB());
            assertSame(Color3.BLACK, q.getColor("none", Color3.BLACK));
            assertNull(Preferences.load(PreferencesTest.class, "c2").get("n"));
            assertTrue(Preferences.tempFile("t.ocd").getPath().startsWith(dir.toString()));
        }
        finally
        {
            if (old == null)
                System.clearProperty("garrovel.prefs");
            else
                System.setProperty("garrovel.prefs", old);
        }
    }
}
