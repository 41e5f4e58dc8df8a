/*
 * Captures console output in memory. redirect points both System.out and System.err at one shared
 * buffer. unredirect must then be called with that buffer: it restores the streams saved when the
 * class loaded and returns the captured text decoded as UTF-8.
 */
package garrovel.common;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

// Enhanced log.
// - can redirect System.out

public class Log3 extends Log
{
    public static PrintStream SYS_OUT = System.out;
    public static PrintStream SYS_ERR = System.err;

    public static synchronized ByteArrayOutputStream redirect()
    {

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(os);
        System.setOut(ps);
        System.setErr(ps);
        return os;
    }

    public static synchronized String unredirect(ByteArrayOutputStream os)
    {

        System.setOut(SYS_OUT);
        System.setErr(SYS_ERR);
        try
        {
            return os.toString("UTF8");
        }
        catch (UnsupportedEncodingException ex)
        {
            ex.printStackTrace();
            return "";
        }
    }
}
