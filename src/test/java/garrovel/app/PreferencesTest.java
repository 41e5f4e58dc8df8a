package garrovel.app;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import garrovel.common.graphics.Color3;

class PreferencesTest
{
    @Test
    void keepsValuesBetweenRunsApartPerClient() throws Exception
    {
        System.setProperty("garrovel.prefs", Files.createTempDirectory("prefs").toString());
        Preferences p = Preferences.load(PreferencesTest.class, "c1");
        p.put("n", (Object) 3);
        p.put("on", (Object) false);
        p.setLastFile("a/b.ocd");
        p.put("col", Color3.ORANGE_RED);
        Preferences q = Preferences.load(PreferencesTest.class, "c1");
        assertEquals(3, q.getInt("n", 0));
        assertFalse(q.get("on", true));
        assertEquals("a/b.ocd", q.getLastFile(null));
        assertEquals(Color3.ORANGE_RED.getRGB(), q.get("col", Color3.BLACK).getRGB());
        assertNull(Preferences.load(PreferencesTest.class, "c2").get("n"));
    }
}
