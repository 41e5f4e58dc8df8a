package garrovel.common.statics;

import java.awt.Desktop;
import java.net.URI;

import garrovel.common.Log;

// Calls to the desktop of the system.

public class Native
{
    // Opens the address in the system's browser.
    public static void openURL(String url)
    {
        try
        {
            // Desktop may be unsupported and the text may not form a URI; either failure is only
            // logged.
            Desktop.getDesktop().browse(new URI(url));
        }
        catch (Exception ex)
        {
            Log.warn(Native.class, ".openURL - " + url + ": " + ex);
        }
    }
}
