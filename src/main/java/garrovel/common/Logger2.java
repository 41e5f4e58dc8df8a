/*
 * Formats log records as plain-text lines and writes them to a per-instance Appendable. It then
 * forwards the same call to the instance's listeners and to a static list shared by every Logger2.
 * The level helpers debug, info, warning, error and logIf all funnel into logAt, and one static
 * counter numbers the calls across all instances. log lets one Logger2 act as a listener of
 * another. Static helpers turn exceptions into text for messages.
 */
package garrovel.common;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import garrovel.common.collection.ItemList;
import garrovel.common.interfaces.Loggable;

// A logger writing formatted records to an output and forwarding them to listeners.

public class Logger2 implements Loggable
{
    /**
     * Holds both loggers added by register and listeners added by addGlobalListeners; every entry
     * receives the records of each logger that is not itself in the list.
     */
    private static ItemList<Loggable> loggers = new ItemList<>(); // registered loggers and global listeners
    public static Appendable defaultOutput = System.out;
    public static int counter = 0;
    private String name; // the source of records, often the class that logs
    /**
     * Copied from defaultOutput when the instance is built, so a later change to defaultOutput
     * affects only loggers created afterward.
     */
    private Appendable output = defaultOutput; // a console, text areas etc.
    private ItemList<Loggable> listeners = new ItemList<>(); // the listeners registered over the instance


    public Logger2(String n)
    {
        name = n;
    }

    public Logger2(Class c)
    {
        name = c.getName();
    }

    public Logger2(String n, Appendable o)
    {
        name = n;
        output = o;
    }

    public Logger2 append(String txt)
    {
        // A write failure prints its stack trace and is dropped; a null output writes nothing, and
        // this is returned either way for chaining.
        try
        {
            if (output != null)
                output.append(txt);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return this;
    }

    // Return a formatted entry.
    public static String formatEntry(int c, Object s, Object t, Level2 l)
    {
        // Each record starts with a newline, then the level symbol, a space, the source name and
        // the message, so consecutive records land on separate lines.
        return (
                "\n" + levelIcon(l) +
                " " + (s==null?"": sourceName(s)) +
                t);
    }

    public static String formatRecord(int c, Object s, Object t, Level2 l)
    {
        return formatEntry(c, s, t, l);
    }

    public static String sourceName(Object s)
    {
        if (s==null)
            return "";
        else if (s instanceof String)
            return (String) s;
        else
        {
            // A Class is named by itself and any other object by its runtime class; for example, a
            // Logger2 instance as the source gives "Logger2".
            Class s2 = s instanceof Class ? (Class) s : (Class) s.getClass();
            return s2.getSimpleName();
        }
    }


    // Log a message at the given level.
    public Logger2 logAt(Object s, Object e, Level2 f)
    {
        try
        {
            // Incremented before the record is formatted, so the first call across all loggers is
            // number 1.
            counter++;
            String text = formatRecord(counter, s, e, f);
            if (output != null)
                append(text);
            // Listeners receive the raw source, message and level, not the formatted text.
            for (Loggable l : listeners) {
                l.log(s, e, f); // custom listeners
            }
            // A registered logger skips this step: it is itself in the list, and calling its own
            // log would re-enter logAt endlessly.
            if (loggers != null && !loggers.contains(this))
                for (Loggable l : loggers) {
                    l.log(s, e, f); // global listeners
                }
        }
        catch (Exception ex)
        {
            // An exception from formatting or from a listener stops the remaining listeners, but
            // it never reaches the caller.
            ex.printStackTrace();
        }
        return this;
    }

    // Register this logger to the static list.
    public Logger2 register()
    {
        loggers.add(this);
        return this;
    }

    // Attach listeners to the global list.
    public static void addGlobalListeners(Loggable... loggables)
    {
        loggers.addItems(loggables);
    }

    // Remove listeners from the global list.
    public static void removeGlobalListeners(Loggable... loggables)
    {
        loggers.removeItems(loggables);
    }

    public void addListeners(Loggable... loggables)
    {
        listeners.addItems(loggables);
    }

    public void removeListeners(Loggable... loggables)
    {
        listeners.removeItems(loggables);
    }

    public void clearOutput()
    {
        // Later records are no longer written anywhere but still reach the listeners.
        if (output != null)
            output = null;
    }

    public Appendable getOutput()
    {
        return output;
    }

    public Logger2 setOutput(Appendable o)
    {
        output = o;
        return this;
    }

    public String getName()
    {
        return name;
    }

    // Log a debug message if condition is true.
    public Logger2 logIf(boolean condition, Object s, Object e) {
        // A false condition returns without incrementing the counter or notifying listeners.
        if (condition) return debug(s, e);
        return this;
    }


    public Logger2 debug(Object s, Object e)
    {
        return logAt(s, e, Level2.DEBUG);
    }

    public Logger2 info(Object s, Object e)
    {
        return logAt(s, e, Level2.INFO);
    }

    public Logger2 warning(Object s, Object e)
    {
        return logAt(s, e, Level2.WARNING);
    }

    public Logger2 warningWithTrace(Object s, Object e, Exception x)
    {
        // The message becomes, for example, "msg - stacktrace=" followed by one class.method entry
        // per line.
        return logAt(s, e + " - stacktrace="+Logger2.stackTraceOf(x), Level2.WARNING);
    }

    public Logger2 error(Object s, Object e)
    {
        return logAt(s, e, Level2.ERROR);
    }

    // A message without a source.
    public Logger2 error(String e)
    {
        // A single String argument resolves to this overload; the null source gives an empty
        // source name in the text.
        return error(null, e);
    }

    public Logger2 warning(String e)
    {
        return warning(null, e);
    }

    public static String stackTraceOf(Exception ex)
    {
        StringBuilder b = new StringBuilder();
        for (StackTraceElement e : ex.getStackTrace()) {
            // Only class and method names are kept, without files or line numbers, each on its own
            // line.
            b.append("\n").append(e.getClassName()).append(".").append(e.getMethodName());
        }
        return b.toString();
    }

    // Return the exception first 2 lines.
    public static String firstLines(Exception e)
    {
        String st = stackTraceText(e);
        String[] lines = st.split("\n");
        // The first two lines are joined with no separator between them.
        if (lines.length > 1)
            return lines[0] + lines[1];
        else
            return lines[0];
    }

    // Return a stacktrace printout.
    public static String stackTraceText(Exception e)
    {
        StringWriter s = new StringWriter();
        e.printStackTrace(new PrintWriter(s));
        return s.toString();
    }

    // Return the first 'count' stacktrace lines.
    public static String stackTraceHead(Exception e, int count)
    {
        String s = stackTraceText(e);
        int index = 0;
        // For "A\nB\nC" with count 2, index goes 0, 1, 3 and the result is "A\nB". If the text has
        // fewer lines than count, indexOf returns -1 and the whole text is returned.
        while (index > -1 && count > 0) {
            index = s.indexOf('\n',index + 1);
            count--;
        }
        if (index > 0)
            return s.substring(0, index);
        else
            return s;
    }

    @Override
    public Loggable log(Object s, Object e, Level2 f)
    {
        // Logging through this method makes this logger write and forward the record as its own.
        return logAt(s,e,f);
    }

    public static String levelIcon(Level2 l)
    {
        // Each level maps to its own fixed symbol string.
        switch (l)
        {
            case ERROR: return "\uD83D\uDFE5";
            case WARNING: return "\uD83D\uDFE7";
            case INFO: return "\uD83D\uDFE9";
            case DEBUG: return "\uD83D\uDFE6";
            default: return " ";
        }
    }
}
