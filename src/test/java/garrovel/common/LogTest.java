package garrovel.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import garrovel.common.interfaces.Loggable;

class LogTest
{
    @Test
    void passesRecordsFromTheLevelUpToTheGlobalListeners()
    {
        List<String> seen = new ArrayList<>();
        Loggable listener = new Loggable()
        {
            @Override
            public Loggable log(Object source, Object text, Level2 level)
            {
                seen.add(level + " " + Logger2.sourceName(source) + text);
                return this;
            }
        };
        Logger2.addGlobalListeners(listener);
        try
        {
            Log.setLevel("warn");
            Log.debug(this, ".a");
            Log.info(LogTest.class, ".b");
            Log.warn(this, ".c");
            Log.error("X", ".d");
            Log.setLevel(Level2.DEBUG);
            Log.debug(false, this, ".e");
            Log.debug(true, this, ".f");
            Log.setLevel((String) null);
            Log.debug(this, ".g");
            assertEquals(List.of("WARNING LogTest.c", "ERROR X.d", "DEBUG LogTest.f", "DEBUG LogTest.g"), seen);
        }
        finally
        {
            Logger2.removeGlobalListeners(listener);
            Log.setLevel(Level2.INFO);
        }
    }
}
