/*
 * Static helpers for single-thread executors, threads and sleeping, elapsed-time measurement and
 * duration text, console printing, and Swing look-and-feel and font setup. The only shared mutable
 * state is printColumn, used by printDot, and the two directory strings. printStart and printDone
 * work as a pair: the time printStart returns is passed to printDone to report the elapsed time.
 */
package garrovel.common;

import java.awt.Font;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import garrovel.common.interfaces.Tester;

import unnamed.AppContext;
import unnamed.Diagnostics;
import unnamed.FontFile;

// Useful routines

public class Utils
{

    public static String BASE_DIR = "C:/OneDrive/";
    /**
     * Computed once when the class loads, so assigning BASE_DIR later does not change WORK_DIR.
     */
    public static String WORK_DIR = BASE_DIR + "Work/";

    public static Void nullValue()
    {
        // Gives a null typed as Void, for places that need a Void result.
        return null;
    }

    // A new executor of one thread, which runs its tasks in turn and ends after a second idle.
    public static Executor newExecutor()
    {
        // One core thread and at most one thread, with an unbounded queue: submissions are never
        // rejected and they run one after another in order.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    // The executor a background task runs on: a new one, as newExecutor gives.
    public static Executor runner()
    {
        // Each call builds a separate executor, so tasks handed to two different results can run
        // at the same time.
        return newExecutor();
    }

    public static Executor executor()
    {
        return newExecutor();
    }

    // Set the file.encoding system property to UTF-8.
    public static void enableEncodingUtf8()
    {
        // Only sets the property value; code that reads it afterward sees UTF-8.
        System.setProperty("file.encoding", "UTF-8");
    }

    // Return the simple name of a given java class.
    public static String simpleNameOf(Class c)
    {
        return c.getSimpleName();
    }

    // For testing purposes, a number of string samples.
    public static String[] testStrings()
    {
        return FontFile.sampleStrings();
    }

    // Start and return a Thread running the given Runnable.
    public static Thread startThread(Runnable r)
    {
        Thread t = new Thread(r);
        t.start();
        return t;
    }

    // s is a number of seconds.
    public static void sleepSeconds(double s)
    {
        // Converts to milliseconds and truncates, e.g. 1.5 gives 1500 ms. Values below 0.001 or
        // negative give 0, which does not sleep.
        sleepMillis((long) (s * 1e3));
    }

    // Sleep while the given condition holds.
    public static void sleepWhile(long millis, Tester condition)
    {
        // The condition is checked before each sleep, so it returns at once if the condition is
        // already false; the reaction delay is up to millis.
        while (condition.condition())
        {
            Utils.sleepMillis(millis);
        }
    }

    public static void sleepMillis(long t)
    {
        // Zero or negative durations skip the sleep; an interruption ends it early and prints its
        // stack trace.
        if (t > 0)
        {
            try
            {
                Thread.sleep(t);
            }
            catch (InterruptedException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    // Return the epoch time in millisec. An alias for System.currentTimeMillis().
    public static long currentTimeMillis()
    {
        return System.currentTimeMillis();
    }

    public static long elapsedMillis(long t)
    {
        long now = currentTimeMillis();
        // t is an epoch time in milliseconds, such as the value from currentTimeMillis or
        // printStart.
        return now - t;
    }

    public static double elapsedSeconds(long t)
    {
        long now = currentTimeMillis();
        return ((double) (now - t)) / 1e3;
    }

    public static double elapsedMinutes(long t)
    {
        long now = currentTimeMillis();
        return ((double) (now - t)) / 60000.0;
    }

    // Return a human-readable time duration.
    public static String formatDuration(long t0, long t1)
    {
        // The absolute difference is used, so argument order does not matter. Milliseconds are
        // dropped, e.g. 500 gives "0s".
        long t = Math.abs(t1 - t0);
        long SECOND = 1000;
        long MINUTE = 60 * SECOND;
        long HOUR = 60 * MINUTE;
        long DAY = 24 * HOUR;
        long days = t / DAY;
        t = t % DAY;
        long hours = t / HOUR;
        t = t % HOUR;
        long minutes = t / MINUTE;
        t = t % MINUTE;
        long seconds = t / SECOND;
        // Leading units are left out only while all larger ones are zero. For example, 90061000 ms
        // gives "1 day, 1h 1m 1s", while 3600000 gives "1h 0m 0s".
        return (days > 0 ? days + (days > 1 ? " days, " : " day, ") : "") +
                (hours < 1 && days < 1 ? "" : hours + "h ") +
                (minutes < 1 && hours < 1 && days < 1 ? "" : minutes + "m ") +
                (seconds + "s");
    }

    public static int printColumn = 0;

    public static void printDot()
    {
        System.out.print(".");
        // After every 100 dots a line break is printed and the column resets.
        if (++printColumn % 100 == 0)
        {
            System.out.println("");
            printColumn = 0;
        }
    }

    public static void printInline(Object o)
    {
        System.out.print(o == null ? "null" : o.toString());
    }

    // Print s at every <each>-th iteration.
    public static void printEvery(int it, int each, String s)
    {
        // each must be nonzero or the modulo throws; an iteration of 0 always prints.
        if (it % each == 0)
            printLine(s);
    }

    public static void printBlankLine()
    {
        System.out.println();
    }

    public static void printHello()
    {
        printLine("Hello");
    }

    public static void printLine(Object o)
    {
        // Prints "null" for a null object, and uses "\n" rather than the platform line separator.
        System.out.print(o == null ? "null\n" : o.toString() + "\n");
    }

    public static void copyArray(Object src, Object dst, int len)
    {
        // Copies the first len elements from index 0 to index 0; System.arraycopy throws if the
        // types are incompatible or len exceeds either array.
        System.arraycopy(src, 0, dst, 0, len);
    }

    public static long printStart()
    {
        printLine("> Start at " + AppContext.timestamp());
        long t0 = currentTimeMillis();
        return t0;
    }

    public static void printDone(long t0)
    {
        String t = formatShortDuration(currentTimeMillis() - t0);
        printLine("\n> Done at " + AppContext.timestamp() + " (" + t + " elapsed)");
    }

    public static void printBanner()
    {
        printLine(Diagnostics.report());
    }


    // Return a duration string; max resolution is seconds.
    public static String formatShortDuration(long t)
    {
        String s = "";
        // Durations under a second are shown in milliseconds, e.g. 123 gives "123ms".
        if (t < 1000)
            return t + "ms";
        // Whole seconds are broken down from the largest unit; for example, 3725000 ms gives 3725
        // s, which becomes "1h 2m 5s " with a trailing space. Units that are zero are left out,
        // except seconds.
        int rest = (int) (t / 1000);
        int DAY = 60 * 60 * 24;
        int HOUR = 60 * 60;
        int MIN = 60;
        int days = rest / DAY;
        if (days > 0)
        {
            s += days + "d ";
            rest -= DAY * days;
        }
        int hours = rest / HOUR;
        if (hours > 0)
        {
            s += hours + "h ";
            rest -= HOUR * hours;
        }
        int mins = rest / MIN;
        if (mins > 0)
        {
            s += mins + "m ";
            rest -= MIN * mins;
        }
        s += rest + "s ";
        return s;
    }


    public static void useSystemLookAndFeel()
    {
        try
        {
            // If this throws, the two steps after it are skipped and the exception is ignored.
            UIManager.setLookAndFeel(
                    UIManager.getSystemLookAndFeelClassName()); // system default
            // Dynamic layout re-lays out components while a window is being resized.
            Toolkit.getDefaultToolkit().setDynamicLayout(true);
            System.setProperty("sun.awt.noerasebackground", "true");
        }
        catch (Exception e)
        {
        }
    }

    // Change the default font for all Swing components.

    public static void setDefaultFont(Font font)
    {
        try
        {
            Enumeration keys = UIManager.getDefaults().keys();
            while (keys.hasMoreElements())
            {
                Object key = keys.nextElement();
                Object value = UIManager.get(key);
                // Only defaults whose value is a FontUIResource are replaced, so colours, borders
                // and other entries stay untouched.
                if (value instanceof FontUIResource)
                    UIManager.put(key, font);
            }
        }
        catch (Exception ex)
        {
            // A failure is logged as a warning and is not thrown to the caller.
            Log.warn(Utils.class, ".setDefaultFont - " + ex);
        }
    }

}
