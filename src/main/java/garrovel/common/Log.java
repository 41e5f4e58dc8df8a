package garrovel.common;

// The application log: static entry points writing through a shared Logger2 (console and global
// listeners), filtered by a minimum level.

public class Log
{
    // Identifies this run in the logs and reports.
    public static final String ID = Long.toString(System.currentTimeMillis(), 36).toUpperCase();

    private static final Logger2 LOGGER = new Logger2("Log");
    /**
     * INFO by default, so debug records are dropped until the level is lowered.
     */
    private static Level2 level = Level2.INFO;

    // Records below the given level are dropped; null keeps the current level.
    public static void setLevel(Level2 l)
    {
        if (l != null)
            level = l;
    }

    // Takes a level name such as "DEBUG" or "warn"; null keeps the current level.
    public static void setLevel(String name)
    {
        setLevel(Level2.parseLenient(name));
    }

    public static void log(Object source, Object text, Level2 l)
    {
        // l must not be null; a null level throws here.
        if (l.isAtLeast(level))
            LOGGER.logAt(source, text, l);
    }

    public static void debug(Object source, Object text)
    {
        log(source, text, Level2.DEBUG);
    }

    // Logs only when the condition holds.
    public static void debug(boolean condition, Object source, Object text)
    {
        if (condition)
            debug(source, text);
    }

    public static void info(Object source, Object text)
    {
        log(source, text, Level2.INFO);
    }

    public static void warn(Object source, Object text)
    {
        log(source, text, Level2.WARNING);
    }

    public static void error(Object source, Object text)
    {
        log(source, text, Level2.ERROR);
    }
}
