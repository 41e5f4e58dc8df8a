package garrovel.common;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

// Number formatting and parsing, string tests and small pauses.

public class Decimals extends TextUtil
{
    // Numbers are formatted with a '.' decimal separator whatever the platform's locale, so what
    // is written as text reads back anywhere.
    public static void init()
    {
        // Sets the default for the whole JVM, for all later formatting that uses it.
        Locale.setDefault(Locale.Category.FORMAT, Locale.US);
    }

    // The text of a value, "" for null.
    public static String format(Object o)
    {
        return o == null ? "" : o.toString();
    }

    public static String formatValue(Object o)
    {
        return format(o);
    }

    // A number with the given count of decimals, e.g. format(2.345, 2) gives "2.35".
    public static String format(double d, int decimals)
    {
        return String.format(Locale.US, "%." + decimals + "f", d);
    }

    // The integer written in s, or def when there is none.
    public static int asInt(String s, int def)
    {
        try
        {
            // Surrounding space is trimmed; a decimal such as "3.5" or an int overflow gives def.
            return s == null ? def : Integer.parseInt(s.trim());
        }
        catch (NumberFormatException e)
        {
            return def;
        }
    }

    // True for an integer or a decimal number such as "-12" or "3.5".
    public static boolean isNumber(String s)
    {
        // A digit must follow any point: ".5" passes, "3." and "1e3" do not, nor do thousands
        // separators.
        return s != null && s.trim().matches("[-+]?\\d*\\.?\\d+");
    }

    // Null-safe equality.
    public static boolean equal(Object a, Object b)
    {
        return Objects.equals(a, b);
    }

    public static boolean same(Object a, Object b)
    {
        return equal(a, b);
    }

    public static boolean isEqual(Object a, Object b)
    {
        return equal(a, b);
    }

    // True for null or white space only.
    public static boolean isBlank(String s)
    {
        return !hasText(s);
    }

    public static boolean isSet(String s)
    {
        return !isEmpty(s);
    }

    public static boolean notEmpty(String s)
    {
        return !isEmpty(s);
    }

    public static boolean isPresent(String s)
    {
        return !isEmpty(s);
    }

    public static boolean isValid(String s)
    {
        return !isEmpty(s);
    }

    // True when s holds text; with trim, white space alone does not count.
    public static boolean isUsable(String s, boolean trim)
    {
        return trim ? hasText(s) : !isEmpty(s);
    }

    // True when s contains one of the words.
    public static boolean matchesAny(String s, String[] words)
    {
        if (s != null)
            for (String w : words)
                if (s.contains(w))
                    return true;
        return false;
    }

    // The space-separated references of own, followed by those of inherited that own lacks.
    public static String mergeRefs(String own, String inherited)
    {
        Set<String> refs = new LinkedHashSet<>();
        // For example, own "a b a" and inherited "b c" give "a b c"; null counts as no references.
        for (String s : (clean(own) + " " + clean(inherited)).trim().split("\\s+"))
            if (!s.isEmpty())
                refs.add(s);
        return String.join(" ", refs);
    }

    // s, or def when s is null or empty.
    public static String orDefault(String s, String def)
    {
        return isEmpty(s) ? def : s;
    }

    // v, or def when v is null.
    public static <T> T valueOr(T v, T def)
    {
        return v == null ? def : v;
    }

    public static void pause(double seconds)
    {
        Utils.sleepSeconds(seconds);
    }

    public static void sleep(long millis)
    {
        Utils.sleepMillis(millis);
    }

    // Waits on the monitor of lock, so a notify on it ends the wait early.
    public static void sleep(Object lock, long millis)
    {
        synchronized (lock)
        {
            try
            {
                // A millis of 0 waits until a notify; a negative one throws. An interrupt is
                // printed and swallowed, and the thread's interrupt flag stays cleared.
                lock.wait(millis);
            }
            catch (InterruptedException ex)
            {
                ex.printStackTrace();
            }
        }
    }
}
